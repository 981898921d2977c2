package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.raltarel.feed.R;

/**
 * Shown in place of the comments when they failed to load; a tap retries (the host decides).
 */
public class CommentErrorCell extends TextView {

    public CommentErrorCell(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText(R.string.araapp_feed_comment_error);
    }
}
