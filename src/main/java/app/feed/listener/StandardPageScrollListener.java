package app.feed.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.ui.cells.VideoCell;
import com.raltarel.feed.ui.componets.ListPageStandard;

/**
 * Starts autoplay video when scrolling stops, and requests the next page near the end of the list.
 */
public class StandardPageScrollListener extends RecyclerView.OnScrollListener {
    public final ListPageStandard standardPage;

    public StandardPageScrollListener(ListPageStandard standardPage) {
        this.standardPage = standardPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        BLLog.d("onScrollStateChanged:" + newState);
        // Autoplay is checked only when the list comes to rest, not during a scroll.
        if (FeedConfig.isVideoAutoPlay() && newState == RecyclerView.SCROLL_STATE_IDLE) {
            View view = ListPageStandard.accessTopVideoCell(recyclerView);
            if (view != null) {
                VideoCell cell = (VideoCell) view;
                cell.startPlay();
            }

        }

        // Play state is updated on every state change and every scroll, whether or not autoplay is
        // on.
        ListPageStandard.accessReportItemsShown(recyclerView);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = recyclerView.getAdapter().getItemCount();
        int visible = layoutManager.findLastVisibleItemPosition();
        int childCount = recyclerView.getChildCount();

        // Nothing is requested while a load is running.
        if (ListPageStandard.accessLoadingMore(standardPage)) {
            return;
        }
        // Start loading more shortly before the end of the list
        int skip = 3;
        // With 20 items, total becomes 17, so loading starts once position 18 or later is the last
        // visible.
        total = total - skip;
        if (visible > total && childCount > 0) {
            BLLog.d("loadmore");
            // The loading flag and footer state are set before the request, so later state changes
            // don't start another one.
            ListPageStandard.accessSetLoadingMore(standardPage, true);
            ListPageStandard.ItemAdapter.accessSetLoadingState(ListPageStandard.accessAdapter(standardPage), 0);
            ListPageStandard.accessRequestFeedPage(standardPage, ListPageStandard.accessChannel(standardPage).getTabId(), ListPageStandard.accessChannel(standardPage).getID(), ListPageStandard.accessLoadMorePageNo(standardPage), "loadmore");
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
        ListPageStandard.accessReportItemsShown(recyclerView);
    }
}
