package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.raltarel.feed.R;

/**
 * Shown in place of the comments when there are none; a tap opens the editor (the host decides).
 */
public class CommentEmptyCell extends TextView {

    public CommentEmptyCell(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText(R.string.araapp_feed_comment_empty);
    }
}
