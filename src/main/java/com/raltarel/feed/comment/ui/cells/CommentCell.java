package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.ui.widget.ExpandableTextView;

/**
 * One comment row: the avatar (a solid square, blue for others and green for one's own), name,
 * text, time, like count, reply count, and report (others' comments) or delete (one's own).
 * A tap on like flips the item's liked flag and count before the listener hears of it, so the
 * like task sends the new state.
 */
public class CommentCell extends LinearLayout implements ICommentCell, View.OnClickListener {

    public CommentItem item;
    public ICommentCellChild childListener;
    public View avatarView;
    public TextView nameView;
    public ExpandableTextView contentView;
    public TextView timeView;
    public TextView likeView;
    public TextView replyView;
    public TextView reportView;
    public TextView deleteView;

    public CommentCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        avatarView = new View(context);
        addView(avatarView, new LayoutParams(dp(32), dp(32)));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        body.setPadding(pad, 0, 0, 0);
        LayoutParams bodyLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        bodyLp.weight = 1.0f;
        addView(body, bodyLp);

        nameView = new TextView(context);
        nameView.setTextColor(Color.GRAY);
        body.addView(nameView);
        contentView = new ExpandableTextView(context);
        body.addView(contentView);

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        body.addView(actions);
        timeView = addAction(actions, View.NO_ID);
        replyView = addAction(actions, View.NO_ID);
        likeView = addAction(actions, R.id.feed_cmt_like);
        reportView = addAction(actions, R.id.feed_cmt_report);
        reportView.setText(R.string.araapp_feed_comment_report);
        deleteView = addAction(actions, R.id.feed_cmt_delete);
        deleteView.setText(R.string.araapp_feed_comment_delete);
    }

    private TextView addAction(LinearLayout parent, int id) {
        TextView view = new TextView(getContext());
        view.setPadding(0, 0, dp(12), 0);
        if (id != View.NO_ID) {
            view.setId(id);
            view.setOnClickListener(this);
        }
        parent.addView(view);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public CommentItem getItem() {
        return item;
    }

    public void setChildListener(ICommentCellChild listener) {
        childListener = listener;
    }

    @Override
    public void updateItem(CommentItem item) {
        this.item = item;
        if (item == null) {
            return;
        }
        avatarView.setBackgroundColor(item.isSelf() ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0x21, 0x96, 0xF3));
        nameView.setText(item.getUserName());
        contentView.setText(item.getContent());
        timeView.setText(item.getDate() > 0 ? DateUtils.getRelativeTimeSpanString(item.getDate()) : "");
        replyView.setText(getResources().getString(R.string.araapp_feed_comment_replies, item.getReplyCount()));
        replyView.setVisibility(item.getReplyCount() > 0 ? VISIBLE : GONE);
        updateLike();
        reportView.setVisibility(item.isSelf() ? GONE : VISIBLE);
        deleteView.setVisibility(item.isSelf() ? VISIBLE : GONE);
    }

    private void updateLike() {
        likeView.setText(getResources().getString(R.string.araapp_feed_comment_like, item.getLikeCount()));
        likeView.setSelected(item.isLiked());
        likeView.setTextColor(item.isLiked() ? Color.RED : Color.GRAY);
    }

    @Override
    public void onClick(View v) {
        if (item == null) {
            return;
        }
        if (v.getId() == R.id.feed_cmt_like) {
            item.setLiked(!item.isLiked());
            item.setLikeCount(Math.max(0, item.getLikeCount() + (item.isLiked() ? 1 : -1)));
            updateLike();
        }
        if (childListener != null) {
            childListener.onCellChildClickListener(v, this);
        }
    }
}
