/*
 * Lays out four clickable labels in a row: an input label that stretches, the comment-count
 * bubble, the favourite control and share. The bar is the click listener of all four and passes
 * the clicked view on to the listener, which tells them apart by id. The count and the favourite
 * flag are kept in fields, so the getters return what the views show. The constructor starts them
 * at 0 and not favourite.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.comment.ICommentToolBarListener;

/**
 * The bar under a detail screen: the input field, the comment count bubble, favourite and share.
 * Each click goes to the listener with the child's id.
 */
public class CommentToolBar extends LinearLayout implements View.OnClickListener {

    public TextView inputView;
    public TextView bubbleView;
    public TextView likeView;
    public TextView shareView;
    public ICommentToolBarListener listener;
    public int commentCount;
    public boolean favorite;

    public CommentToolBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.araapp_framework_white_color);
        inputView = addChild(context, R.id.feed_cmt_toolbar_input, R.string.araapp_feed_comment_hint, 1.0f);
        // Text resource 0 means none, so the bubble starts empty until updateCommentCount writes
        // the number.
        bubbleView = addChild(context, R.id.feed_cmt_toolbar_bubble, 0, 0);
        likeView = addChild(context, R.id.feed_cmt_toolbar_like, R.string.araapp_feed_comment_fav, 0);
        shareView = addChild(context, R.id.feed_cmt_toolbar_share, R.string.araapp_feed_comment_share, 0);
        // These calls must come after the addChild calls, because they write to bubbleView and
        // likeView.
        updateCommentCount(0);
        setFavIcon(false);
    }

    private TextView addChild(Context context, int id, int text, float weight) {
        TextView view = new TextView(context);
        view.setId(id);
        // 0 stands for no string, and the label is then left without text.
        if (text != 0) {
            view.setText(text);
        }
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setOnClickListener(this);
        // A positive weight gets width 0 so the weight shares out the leftover space; with weight
        // 0 the label keeps its wrap_content width. The input label, weight 1.0, fills whatever
        // the other three leave.
        LayoutParams lp = new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.weight = weight;
        addView(view, lp);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onChildClickListener(v);
        }
    }

    public void setListener(ICommentToolBarListener listener) {
        this.listener = listener;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void updateCommentCount(int count) {
        commentCount = count;
        // The count is shown as it is, with no shortening: 1234 shows "1234" and -3 shows "-3".
        bubbleView.setText(String.valueOf(count));
    }

    public boolean isFavortie() {
        return favorite;
    }

    /** The favourite control is a solid shape: yellow when set, grey when not. */
    public void setFavIcon(boolean fav) {
        favorite = fav;
        // The selected state lets state-based drawables or colours on likeView follow the flag,
        // next to the solid background set below.
        likeView.setSelected(fav);
        likeView.setBackgroundColor(fav ? Color.rgb(0xFF, 0xC1, 0x07) : Color.LTGRAY);
    }
}
