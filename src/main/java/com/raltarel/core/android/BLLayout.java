package com.raltarel.core.android;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Layout params made in one call.
 */
public class BLLayout {

    public static FrameLayout.LayoutParams createFrameLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }
}
