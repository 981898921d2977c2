/*
 * Stops the pager from taking horizontal drags over a SeekBar: reporting a SeekBar as scrollable
 * makes ViewPager leave the gesture to it, and every other view uses the default check.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

public class FeedViewPager extends ViewPager {
    public FeedViewPager(Context context) {
        super(context);
    }

    public FeedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        if (view instanceof SeekBar) {
            return true;
        }
        return super.canScroll(view, checkV, dx, x, y);
    }
}
