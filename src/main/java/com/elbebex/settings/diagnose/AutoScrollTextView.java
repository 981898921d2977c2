/*
 * Text view that keeps its parent scroll view at the bottom whenever its size changes, and fills
 * its canvas with a fixed colour after drawing.
 */
package com.elbebex.settings.diagnose;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * TextView which can auto scroll to bottom
 */
public class AutoScrollTextView extends TextView {

    /**
     * Parent ScrollView
     */
    public ScrollView scrollView;

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fill is drawn after the text, so it lies over it.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x0efeffff);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scrollView != null) {
            // Scrolling to own height minus viewport height shows the last line; scrollView must
            // be assigned by the caller or nothing scrolls.
            scrollView.smoothScrollTo(0, getHeight() - scrollView.getHeight());
        }
    }

}
