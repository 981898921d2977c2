package com.raltarel.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

/**
 * The player's top bar: a back button (shown in fullscreen), the title and, in fullscreen, the
 * battery level.
 */
public class VideoControlTopView extends LinearLayout {

    private final ImageView backBtn;
    private final TextView titleView;
    private final TextView batteryView;
    private boolean listMode;
    private boolean portrait = true;

    public VideoControlTopView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = BLDensity.dp2px(12.0f);
        setPadding(pad, 0, pad, 0);

        backBtn = new ImageView(context);
        backBtn.setImageResource(R.drawable.araapp_video_back);
        backBtn.setContentDescription(context.getString(R.string.araapp_video_back));
        addView(backBtn, new LayoutParams(BLDensity.dp2px(32.0f), BLDensity.dp2px(32.0f)));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        params.leftMargin = pad;
        addView(titleView, params);

        batteryView = new TextView(context);
        batteryView.setTextColor(Color.WHITE);
        addView(batteryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        update();
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    /** Battery level in percent. */
    public void setBatteryLevel(int level) {
        batteryView.setText(getContext().getString(R.string.araapp_video_battery, level));
    }

    /** In a list the title is left to the cell, so the bar shows it only in fullscreen. */
    public void setListMode(boolean listMode) {
        this.listMode = listMode;
        update();
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        update();
    }

    private void update() {
        backBtn.setVisibility(portrait ? GONE : VISIBLE);
        batteryView.setVisibility(portrait ? GONE : VISIBLE);
        titleView.setVisibility(listMode && portrait ? INVISIBLE : VISIBLE);
    }
}
