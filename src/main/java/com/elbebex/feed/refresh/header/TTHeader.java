/*
 * The header is a centered horizontal row: a 24dp TTRefreshView, then a text view indented by half
 * that size. SmartRefreshLayout drives it through onPull during a drag, onRefreshing when a
 * refresh starts and onFinish when it ends. All five text fields start empty, so the title stays
 * blank unless the caller fills them.
 */
package com.elbebex.feed.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh header: the TTRefreshView drawing and a line of text that follows the pull
 * (pull down, release, refreshing, finished or failed).
 */
public class TTHeader extends LinearLayout {
    public String pullDownText = "";
    public String releaseText = "";
    public String refreshingText = "";
    public String failText = "";
    public String finishText = "";

    private final TTRefreshView refreshView;
    private final TextView titleView;

    public TTHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        refreshView = new TTRefreshView(context, null);
        addView(refreshView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setPadding(size / 2, 0, 0, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** percent is the pulled distance over the trigger distance. */
    public void onPull(float percent) {
        // Progress is capped at 1 even though the pull can go past the trigger.
        refreshView.setProgress(Math.min(1f, percent));
        // The text flips at percent 1, the same point at which the layout starts a refresh on
        // release.
        titleView.setText(percent >= 1f ? releaseText : pullDownText);
    }

    public void onRefreshing() {
        refreshView.setRefreshing(true);
        titleView.setText(refreshingText);
    }

    public void onFinish(boolean success) {
        // Stopping the spin and clearing progress lets the next pull start from an empty drawing.
        refreshView.stopRefreshing();
        refreshView.setProgress(0f);
        titleView.setText(success ? finishText : failText);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }
}
