/*
 * Loads the next page of article comments once the list is scrolled to its very last item while
 * the comment bar is shown. Every scroll callback is logged, and state changes do nothing else.
 */
package app.feed.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.ui.componets.ArticleBottomView;

public class ArticleBottomScrollListener extends RecyclerView.OnScrollListener {

    public final ArticleBottomView bottomView;

    public ArticleBottomScrollListener(ArticleBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        BLLog.d("onScrollStateChanged:" + newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
        if (bottomView.isCommentBarVisible()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int childCount = recyclerView.getChildCount();
            // The test needs an exact match: with 20 items it passes only when position 19 is the
            // last visible one. A childCount above zero rules out a list with nothing laid out.
            if (lastVisibleItem == totalItemCount - 1 && childCount > 0) {
                BLLog.d("loadmore");
                this.bottomView.commentLoading = true;

                // Asks for the page after the view's current comment page, and the adapter is then
                // told to redraw.
                this.bottomView.loadCommentList(this.bottomView.getNews(), this.bottomView.getCommentPage()+1);
                this.bottomView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
