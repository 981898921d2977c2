package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentLoadingItem;

/**
 * The row under the comments: "loading" while a page loads, "tap to load more" when more pages
 * remain, nothing once all are there.
 */
public class CommentLoadingCell extends TextView implements ICommentCell {

    public CommentItem item;

    public CommentLoadingCell(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public CommentItem getItem() {
        return item;
    }

    @Override
    public void updateItem(CommentItem item) {
        this.item = item;
        int state = item instanceof CommentLoadingItem ? ((CommentLoadingItem) item).getState()
                : CommentLoadingItem.STATE_LOADING;
        if (state == CommentLoadingItem.STATE_LOADING) {
            setText(R.string.araapp_feed_comment_loading);
        } else if (state == CommentLoadingItem.STATE_LOAD_FAILED) {
            setText(R.string.araapp_feed_comment_more);
        } else {
            setText("");
        }
    }
}
