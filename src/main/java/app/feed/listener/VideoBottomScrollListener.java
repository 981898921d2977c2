/*
 * Reports which items in the video's bottom list are shown, and loads more comments. Reporting
 * runs whenever scrolling comes to rest and on the first layout. Loading the next comment page
 * runs on any state change, but only when the view allows more comments and the last item is in
 * view.
 */
package app.feed.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.ui.componets.VideoBottomView;

public class VideoBottomScrollListener extends RecyclerView.OnScrollListener {

    public final VideoBottomView bottomView;

    public VideoBottomScrollListener(VideoBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        BLLog.d("onScrollStateChanged:" + newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            VideoBottomView.reportItemsShow(recyclerView);
        }

        if (this.bottomView.canLoadMoreComments()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int childCount = recyclerView.getChildCount();
            // Needs the exact last position: with 15 items, the last visible position must be 14.
            if (lastVisibleItem == totalItemCount - 1 && childCount > 0) {
                BLLog.d("loadmore");
                this.bottomView.commentRequesting = true;

                this.bottomView.requestCommentList(this.bottomView.videoItem, this.bottomView.commentPage + 1);
                this.bottomView.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
        // RecyclerView calls onScrolled with both deltas zero after a layout pass changes the
        // visible range, so this catches the first display before any scroll state change happens.
        if (dx == 0 && dy == 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            BLLog.i("First access RecyclerView");
            VideoBottomView.reportItemsShow(recyclerView);
        }
    }

}
