package com.raltarel.feed.comment.ui.cells;

import android.view.View;

/**
 * Receives clicks on a comment cell's inner views (like, report, delete).
 */
public interface ICommentCellChild {
    void onCellChildClickListener(View view, ICommentCell cell);
}
