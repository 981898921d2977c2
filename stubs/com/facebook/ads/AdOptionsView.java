package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Audience Network's AdOptionsView: the "AdChoices" mark of a native ad.
 */
public class AdOptionsView extends LinearLayout {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        this(context, ad, layout, Orientation.HORIZONTAL, 0);
    }

    /**
     * Ignores the ad, layout, orientation-free sizing and icon size: a plain "AdChoices" text,
     * unlike Audience Network's tappable icon.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout, Orientation orientation,
            int iconSizeDp) {
        super(context);
        setOrientation(orientation == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
        TextView mark = new TextView(context);
        mark.setText("AdChoices");
        addView(mark);
    }
}
