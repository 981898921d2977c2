package com.elbebex.wifitools.speedtest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Horizontal bar on a logarithmic scale from 0 to 100 MB/s. Each update writes the speed into the
 * speed and unit views and moves the point to the matching spot.
 */
public class SpeedProgressBar extends ProgressBar {
    static final int MAX = 1000;
    private static final double MAX_KBPS = 100 * 1024;

    private TextView speedText;
    private TextView unitText;

    public SpeedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(MAX);
    }

    public void init(TextView speed, TextView unit) {
        this.speedText = speed;
        this.unitText = unit;
        setProgress(0);
        speedText.setText("0");
        unitText.setText("k/s");
    }

    /**
     * @param bytesPerSecond the measured speed
     * @param isFinal true for the final result, false for a per-second tick
     */
    public void update(int bytesPerSecond, SpeedTestPoint point, boolean isFinal) {
        int kbps = Math.max(0, bytesPerSecond / 1024);
        if (kbps < 1024) {
            speedText.setText(String.valueOf(kbps));
            unitText.setText("k/s");
        } else {
            speedText.setText(String.format(java.util.Locale.US, "%.1f", kbps / 1024f));
            unitText.setText("M/s");
        }
        int progress = toProgress(kbps);
        setProgress(progress);
        point.moveTo(progress / (float) MAX, getWidth());
        if (isFinal) {
            setSecondaryProgress(progress);
        }
    }

    static int toProgress(int kbps) {
        if (kbps <= 0) {
            return 0;
        }
        double fraction = Math.log1p(kbps) / Math.log1p(MAX_KBPS);
        return (int) Math.round(Math.min(1d, fraction) * MAX);
    }
}
