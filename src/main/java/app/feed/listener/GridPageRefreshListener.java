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
        GridPage.requestData(gridPage, GridPage.getChannel(gridPage).getTabId(), GridPage.getChannel(gridPage).getID(), GridPage.getRefreshPageNo(gridPage), "pull");
    }
}
