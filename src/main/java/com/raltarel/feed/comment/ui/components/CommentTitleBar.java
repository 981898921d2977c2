/*
 * Draws a title centred in a FrameLayout, with a close label pinned to the end edge. A tap on the
 * close label passes the clicked view to the listener's onChildClickListener. The listener can
 * tell the close label apart by its fixed id, and with no listener set the tap is ignored.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.comment.ICommentTitleBarListener;

/**
 * The title of the comment detail panel with its close control.
 */
public class CommentTitleBar extends FrameLayout {

    public TextView titleView;
    public TextView closeView;
    public ICommentTitleBarListener listener;

    public CommentTitleBar(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setText(R.string.araapp_feed_comment_detail_title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeView = new TextView(context);
        // The id is what the shared child-click listener checks to know that the close control
        // fired.
        closeView.setId(R.id.feed_cmt_titlebar_close);
        closeView.setText(R.string.araapp_feed_comment_close);
        closeView.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels, for example 36 px at density 3.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        closeView.setPadding(pad, 0, pad, 0);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildClickListener(v);
                }
            }
        });
        // END puts the label on the right in left-to-right layouts and on the left in
        // right-to-left ones. MATCH_PARENT height gives it the bar's full height as a tap area.
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setListener(ICommentTitleBarListener listener) {
        this.listener = listener;
    }
}
