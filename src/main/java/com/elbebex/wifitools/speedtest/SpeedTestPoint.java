package com.elbebex.wifitools.speedtest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The marker that rides along the speed bar at the current speed.
 */
public class SpeedTestPoint extends View {

    public SpeedTestPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Centres the marker at the given fraction (0..1) of the given track width. */
    public void moveTo(float fraction, int trackWidth) {
        setTranslationX(fraction * trackWidth - getWidth() / 2f);
    }
}
