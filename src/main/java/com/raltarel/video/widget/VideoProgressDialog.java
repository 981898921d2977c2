package com.raltarel.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

/**
 * The dialog a fullscreen drag shows: the volume, the brightness or the seek target, each with a
 * bar of its percent.
 */
public class VideoProgressDialog extends Dialog {

    private final TextView textView;
    private final ProgressBar progressBar;

    public static VideoProgressDialog createDialog(Context context) {
        return new VideoProgressDialog(context);
    }

    private VideoProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = BLDensity.dp2px(16.0f);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xcc000000);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        layout.addView(textView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(BLDensity.dp2px(120.0f),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public void setVolume(int percent) {
        show(getContext().getString(R.string.araapp_video_volume, percent), percent);
    }

    public void setBright(int percent) {
        show(getContext().getString(R.string.araapp_video_brightness, percent), percent);
    }

    /** deltaX above 0 seeks forward. */
    public void setProgress(float deltaX, String seekTime, String totalTime, int percent) {
        show((deltaX > 0 ? ">> " : "<< ") + seekTime + " / " + totalTime, percent);
    }

    private void show(String text, int percent) {
        textView.setText(text);
        progressBar.setProgress(Math.max(0, Math.min(100, percent)));
        if (!isShowing()) {
            show();
        }
    }
}
