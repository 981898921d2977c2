/*
 * A TextView that paints a fixed color over itself after the normal draw. When linked to a
 * ScrollView through the public field, it scrolls that view to the end whenever its own size
 * changes.
 */
package com.elbebex.settings.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

public class AutoScrollTextView extends TextView {
    /**
     * Set by the owner; while null, size changes cause no scrolling.
     */
    public ScrollView scrollView;
    private Context context;

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int color = 0x0EFEFFFF;
        canvas.drawColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // The scroll target is the text height minus the viewport height, e.g. 900 − 600 = 300,
        // which puts the last line at the bottom edge.
        super.onSizeChanged(w, h, oldW, oldH);
        // Keep the end of the text in view when the text grows
        if (scrollView != null)
            scrollView.smoothScrollTo(0, getHeight() - scrollView.getHeight());
    }

}
