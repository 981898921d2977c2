/*
 * On each scroll state change, may start the top video once the list comes to rest, and loads the
 * next feed page as the end nears. The page's loadingMore flag is set here before a load and
 * blocks any further load until it is cleared again.
 */
package app.feed.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.ui.cells.VideoCell;
import com.raltarel.feed.ui.componets.ListPageLocal;

public class ListPageScrollListener2 extends RecyclerView.OnScrollListener {
    public final ListPageLocal listPage;

    public ListPageScrollListener2(ListPageLocal listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        BLLog.d("onScrollStateChanged:" + newState);
        // Autoplay acts only when scrolling is idle, and the view found is cast to VideoCell.
        if (FeedConfig.isVideoAutoPlay() && newState == RecyclerView.SCROLL_STATE_IDLE) {
            View video = ListPageLocal.topVideoCell(recyclerView);
            if (video != null) {
                ((VideoCell)video).startPlay();
            }
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int childCount = recyclerView.getChildCount();
        if (listPage.loadingMore) {
            return;
        }
        // Triggers within the last two positions. With 20 items the bound is 17, so a last visible
        // position of 18 or 19 loads more.
        if (lastVisibleItem > totalItemCount - 3 && childCount > 0) {
            BLLog.d("loadmore");
            listPage.loadingMore = true;
            listPage.adapter.setFooterState(0);

            listPage.loadFeedList(listPage.channel.getTabId(),
                    listPage.channel.getID(), listPage.getLoadMorePageNo(), "loadmore");
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
    }
}
