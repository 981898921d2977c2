package app.comment.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLLog;
import com.raltarel.feed.comment.ui.components.CommentDetailView;

/**
 * Loads the next comment page when the list is scrolled to its last item.
 */
public class CommentScrollListener extends RecyclerView.OnScrollListener {

    public final CommentDetailView detailView;

    public CommentScrollListener(CommentDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        BLLog.d("onScrollStateChanged:" + newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BLLog.d("onScrolled:" + dx + " " + dy + " state:" + recyclerView.getScrollState());
        // Nothing is requested while a load runs, after the last page, or when there are no
        // comments.
        if (CommentDetailView.isLoading(detailView)) {
            return;
        }
        if (CommentDetailView.isLoadFinished(detailView)) {
            return;
        }
        if (CommentDetailView.getTotalCount(detailView) == 0) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = recyclerView.getAdapter().getItemCount();
        int visible = layoutManager.findLastVisibleItemPosition();
        int childCount = recyclerView.getChildCount();
        // Load the next page once the last item becomes visible
        if (visible == total - 1 && childCount > 0) {
            BLLog.d("loadmore");
            // The flag is set before the request so that further scroll events do not ask for the
            // same page again.
            CommentDetailView.setLoading(detailView, true);
            // The next page is the current page number plus one.
            CommentDetailView.requestComments(detailView, CommentDetailView.getNewsItem(detailView), CommentDetailView.getCommentItem(detailView), CommentDetailView.getPageNo(detailView) + 1);
            CommentDetailView.getListAdapter(detailView).notifyDataSetChanged();
        }
    }
}
