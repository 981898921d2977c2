package app.feed.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltarel.feed.ui.componets.GridPage;

public class GridPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GridPage gridPage;

    public GridPageRefreshListener(GridPage gridPage) {
        this.gridPage = gridPage;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests the refresh page number of the current channel, tagged "pull".
        GridPage.requestFeedOf(gridPage, GridPage.getChannelItem(gridPage).getTabId(), GridPage.getChannelItem(gridPage).getID(), GridPage.pullPageNoOf(gridPage), "pull");
    }
}
