/*
 * Draws a rounded button that starts as a blue outline and fills from the left in solid blue as
 * progress rises. Three drawables share one corner radius: the outline, a translucent gray track,
 * and the solid fill. setProgress switches the background to the gray track and redraws. onDraw
 * paints the fill at a width proportional to progress over max, and reaching max turns the whole
 * background solid.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class WkFeedAttachProgressButton extends View {

    /**
     * Expected in min..max. setProgress raises anything at or below 5 to 5.
     */
    public int progress;
    public int max = 100;
    public int min = 0;
    public GradientDrawable progressDrawable;
    public GradientDrawable progressBgDrawable;
    public Drawable normalDrawable;

    /**
     * Must be set before the drawable factories run, because each one reads it when it is built.
     */
    public float cornerRadius;

    public WkFeedAttachProgressButton(Context context) {
        super(context);
        initDrawables(context, null);
    }

    public WkFeedAttachProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context, attrs);
    }

    public WkFeedAttachProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context, attrs);
    }

    private GradientDrawable getProgressDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(Color.argb(255, 2, 133, 240));
        return drawable;
    }

    private GradientDrawable getProgressDrawableBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(Color.argb(100, 160, 160, 160));
        return drawable;
    }

    private Drawable getNormalDrawable() {
        GradientDrawable gradientDrawable_normal = new GradientDrawable();
        gradientDrawable_normal.setCornerRadius(cornerRadius);
        // The outline stroke works out to 2 px, in the same blue as the fill.
        gradientDrawable_normal.setStroke(String.valueOf(2).equals("") ? 1 : Integer.valueOf(String.valueOf(2)),
                Color.argb(255, 2, 133, 240));
        return gradientDrawable_normal;
    }

    /**
     * Restores the padding after the background swap, so changing drawables never shifts the
     * content.
     */
    private void setBackgroundCompat(Drawable drawable) {
        int pL = getPaddingLeft();
        int pT = getPaddingTop();
        int pR = getPaddingRight();
        int pB = getPaddingBottom();

        setBackgroundDrawable(drawable);

        this.setPadding(pL, pT, pR, pB);
    }

    /**
     * Sets the radius to 10 px first, then builds the drawables and shows the outline. The
     * attributes are not read.
     */
    public final void initDrawables(Context context, AttributeSet attrs) {
        cornerRadius = 10;
        progressDrawable = getProgressDrawable();
        progressBgDrawable = getProgressDrawableBg();
        normalDrawable = getNormalDrawable();
        progressDrawable.setCornerRadius(cornerRadius);
        progressBgDrawable.setCornerRadius(cornerRadius);
        setBackgroundCompat(normalDrawable);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Goes back to the outline look. Progress 0 makes onDraw skip the fill.
     */
    public void initState() {
        setBackgroundCompat(normalDrawable);
        this.progress = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The fill is drawn only for progress above min and up to max. For example, 40 on a 300 px
        // wide view fills 120 px.
        if (progress > min && progress <= max) {
            float rate = (float) getProgress() / max;
            int width = (int) (rate * getMeasuredWidth());
            progressDrawable.setBounds(0, 0, width, getMeasuredHeight());
            progressDrawable.draw(canvas);

            if (progress == max) {
                setBackgroundCompat(progressDrawable);
            }
        }

        super.onDraw(canvas);

    }

    public void setDownloadIngBg() {
        setBackgroundCompat(progressBgDrawable);
    }

    /**
     * A value of 5 or less becomes 5, so a started download always shows a sliver of fill. Values
     * above max are kept but never drawn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress <= 5) {
            this.progress = 5;
        }

        setBackgroundCompat(progressBgDrawable);
        invalidate();

        // At max the solid fill becomes the background, so the full button stays blue even without
        // the onDraw pass.
        if (this.progress == max) {
            setBackgroundCompat(progressDrawable);
        }
    }
}
