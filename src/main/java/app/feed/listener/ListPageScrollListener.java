package app.feed.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.ui.cells.VideoCell;
import com.raltarel.feed.ui.componets.ListPage;

/**
 * Starts autoplay video when scrolling stops, and requests the next page near the end of the list.
 */
public class ListPageScrollListener  extends RecyclerView.OnScrollListener {
    public final ListPage listPage;

    public ListPageScrollListener(ListPage listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        BLLog.d("onScrollStateChanged:" + newState);
        if (FeedConfig.isVideoAutoPlay() && newState == RecyclerView.SCROLL_STATE_IDLE) {
            View view = ListPage.findTopVideoCell(recyclerView);
            if (view != null) {
                VideoCell cell = (VideoCell) view;
                cell.startPlay();
            }

        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = recyclerView.getAdapter().getItemCount();
        int visible = layoutManager.findLastVisibleItemPosition();
        int childCount = recyclerView.getChildCount();

        if (ListPage.isLoadingMore(listPage)) {
            return;
        }
        // Start loading more shortly before the end of the list
        int skip = 3;
        // With 10 items, total becomes 7, so loading starts once position 8 or 9 is the last
        // visible.
        total = total - skip;
        if (visible > total && childCount > 0) {
            BLLog.d("loadmore");
            // The flag is set before the request so that repeated state changes do not request the
            // page twice.
            ListPage.setLoadingMore(listPage, true);
            ListPage.ItemAdapter.setLoadingStateFor(ListPage.getAdapter(listPage), 0);
            // The next page is the current page number plus one.
            ListPage.loadFeedFor(listPage, ListPage.getChannelItem(listPage).getTabId(), ListPage.getChannelItem(listPage).getID(), ListPage.getLoadMorePageNo(listPage) + 1, "loadmore");
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
    }
}
