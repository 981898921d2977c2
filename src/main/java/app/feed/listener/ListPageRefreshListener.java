package app.feed.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltarel.feed.ui.componets.ListPage;

public class ListPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ListPage listPage;

    public ListPageRefreshListener(ListPage listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests the refresh page number of the current channel, tagged "pull".
        ListPage.loadFeedFor(listPage, ListPage.getChannelItem(listPage).getTabId(), ListPage.getChannelItem(listPage).getID(), ListPage.readPullPageNo(listPage), "pull");
    }
}
