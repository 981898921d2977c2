/*
 * A vertical, white-backed panel that stacks a 44dp comment title bar above a CommentDetailView,
 * which fills the rest of the height. The title bar's close button and an unhandled back press
 * both hide the whole panel with GONE; nothing is removed or cleared. load() passes the feed and
 * comment straight to the inner view, so setupViews must have built it first, which every
 * constructor does. onBackPressed lets the inner view handle back first and reports the event as
 * consumed in every case.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.comment.ICommentTitleBarListener;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.model.FeedItem;

public class VideoCommentDetailView extends LinearLayout {

    /**
     * Created once in setupViews and reused for every load; it is null only before setupViews has
     * run.
     */
    public CommentDetailView commentDetailView;

    public VideoCommentDetailView(Context context) {
        super(context);

        setupViews(context);
    }

    public VideoCommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupViews(context);
    }

    public VideoCommentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews(context);
    }

    public final void setupViews(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);
        setOrientation(VERTICAL);

        CommentTitleBar titleBar = new CommentTitleBar(context);
        titleBar.setListener(new ICommentTitleBarListener() {
            @Override
            public void onChildClickListener(View view) {
                // Only the close button reacts; clicks on any other title-bar child are ignored
                // here.
                if (view.getId() == R.id.feed_cmt_titlebar_close) {
                    VideoCommentDetailView.this.setVisibility(View.GONE);
                }
            }
        });
        // dp2px turns the 44dp height into pixels so the bar is the same physical size on every
        // screen density.
        addView(titleBar, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                BLDensity.dp2px(44.0F)));

        commentDetailView = new CommentDetailView(context);
        // With MATCH_PARENT in a vertical LinearLayout, this child takes the height left under the
        // title bar.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(commentDetailView, lp);
    }

    public void load(FeedItem feedItem, CommentItem commentItem) {
        BLLog.d("load feedItem:%s, commentItem:%s", feedItem, commentItem);
        commentDetailView.load(feedItem, commentItem);
    }

    /**
     * If the inner view does not consume back, the panel hides itself; the return is true either
     * way, so back never passes on to the caller.
     */
    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        boolean handle = commentDetailView.onBackPressed();
        if (!handle) {
            this.setVisibility(GONE);
        }
        return true;
    }
}
