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
            View view = ListPageStandard.findAutoPlayVideoCell(recyclerView);
            if (view != null) {
                VideoCell cell = (VideoCell) view;
                cell.startPlay();
            }

        }

        // Play state is updated on every state change and every scroll, whether or not autoplay is
        // on.
        ListPageStandard.updateVideoPlayState(recyclerView);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = recyclerView.getAdapter().getItemCount();
        int visible = layoutManager.findLastVisibleItemPosition();
        int childCount = recyclerView.getChildCount();

        // Nothing is requested while a load is running.
        if (ListPageStandard.isLoading(standardPage)) {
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
            ListPageStandard.setLoading(standardPage, true);
            ListPageStandard.ItemAdapter.setLoadMoreState(ListPageStandard.getItemAdapter(standardPage), 0);
            ListPageStandard.requestData(standardPage, ListPageStandard.getChannel(standardPage).getTabId(), ListPageStandard.getChannel(standardPage).getID(), ListPageStandard.getNextPageNo(standardPage), "loadmore");
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
        ListPageStandard.updateVideoPlayState(recyclerView);
    }
}
