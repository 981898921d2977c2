/*
 * Handles pull-to-refresh on a ListPageLocal by asking it to load its channel's feed with the pull
 * page number and the "pull" tag, taking every value from the page itself.
 */
package app.feed.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltarel.feed.ui.componets.ListPageLocal;

public class ListPageRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final ListPageLocal listPage;

    public ListPageRefreshListener2(ListPageLocal listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onRefresh() {
        listPage.loadFeedList(listPage.channel.getTabId(),
                listPage.channel.getID(), listPage.getPullPageNo(), "pull");
    }
}
