package app.feed.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.ui.componets.GridPage;

/**
 * Requests the next grid page when the scroll state changes near the end of the list. onScrolled
 * only logs.
 */
public class GridPageScrollListener extends RecyclerView.OnScrollListener {

    public final GridPage gridPage;

    public GridPageScrollListener(GridPage gridPage) {
        this.gridPage = gridPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        BLLog.d("onScrollStateChanged:" + newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int total = recyclerView.getAdapter().getItemCount();
        // The last visible position comes from GridPage, so the layout manager is not cast to a
        // linear one.
        int visible = GridPage.findLastVisiblePosition(layoutManager);
        int childCount = recyclerView.getChildCount();

        if (GridPage.isLoading(gridPage)) {
            return;
        }
        // Start loading more shortly before the end of the list
        int skip = 3;
        // With 30 items, total becomes 27, so loading starts once position 28 is visible.
        total = total - skip;
        if (visible > total && childCount > 0) {
            BLLog.d("loadmore");
            GridPage.setLoading(gridPage, true);
            // The next page is the current page number plus one.
            GridPage.requestFeedOf(gridPage, GridPage.getChannelItem(gridPage).getTabId(), GridPage.getChannelItem(gridPage).getID(), GridPage.getLoadMorePageNo(gridPage) + 1, "loadmore");
        }
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
    }
}
