package com.raltarel.feed.comment.ui.cells;

import com.raltarel.feed.comment.model.CommentItem;

/**
 * A list cell that shows one comment row.
 */
public interface ICommentCell {
    CommentItem getItem();

    void updateItem(CommentItem item);
}
