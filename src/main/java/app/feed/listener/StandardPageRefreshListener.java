package app.feed.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltarel.feed.ui.componets.ListPageStandard;

public class StandardPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ListPageStandard standardPage;

    public StandardPageRefreshListener(ListPageStandard standardPage) {
        this.standardPage = standardPage;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for the refresh page number, not the next one, and tags the request
        // "pull" instead of "loadmore".
        ListPageStandard.accessRequestFeedPage(standardPage, ListPageStandard.accessChannel(standardPage).getTabId(), ListPageStandard.accessChannel(standardPage).getID(), ListPageStandard.accessPullPageNo(standardPage), "pull");
    }
}
