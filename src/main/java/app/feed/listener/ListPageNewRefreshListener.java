/*
 * Reloads a ListPageNew feed on a pull-to-refresh gesture. It requests the pull page number for
 * the channel's tab and ID and tags the request as a pull.
 */
package app.feed.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltarel.feed.ui.componets.ListPageNew;

public class ListPageNewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ListPageNew listPage;

    public ListPageNewRefreshListener(ListPageNew listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onRefresh() {
        ListPageNew.requestFeedFor(this.listPage, ListPageNew.getChannelItem(this.listPage).getTabId(),
                ListPageNew.getChannelItem(this.listPage).getID(), ListPageNew.getPullPageNoOf(this.listPage), "pull");
    }
}
