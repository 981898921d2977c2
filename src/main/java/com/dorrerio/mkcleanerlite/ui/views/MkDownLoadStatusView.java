/*
 * Draws a rounded download-progress button in onDraw, in one of two modes selected by outlineMode.
 * Outline mode strokes a rounded border and centers the text in the same color. Filled mode clips
 * to a rounded rectangle, paints a background, then a fill bar sized by progress as a percentage,
 * then centered text. Colors and dimensions are read from resources once in initResources, and the
 * filled mode's clip path is cached until onSizeChanged drops it.
 */
package com.dorrerio.mkcleanerlite.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrerio.mkcleanerlite.R;

public class MkDownLoadStatusView extends FrameLayout {

    private Paint fillPaint;
    private Paint strokePaint;
    private String text;
    private int bgColor;
    private int fillColor;
    private int textColor;
    private int textSize;
    private float strokeWidth;
    private float cornerRadius;
    /**
     * When true, onDraw takes the stroked-border branch instead of the filled bar.
     */
    private boolean outlineMode;
    /**
     * Read as a percentage: the fill bar width is getWidth() * progress / 100, so 0 to 100 spans
     * an empty to a full bar.
     */
    private long progress;
    /**
     * Cached rounded clip for the filled mode; null means it is rebuilt at the next draw.
     */
    private Path clipPath;
    /**
     * Color of strokePaint, used for both the border and the text in outline mode.
     */
    private int initialTextColor;

    public MkDownLoadStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }


    public MkDownLoadStatusView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }


    private void initResources(Context context) {
        // Setting any background, even a transparent one, clears a ViewGroup's default
        // will-not-draw state so that onDraw runs.
        setBackgroundColor(Color.TRANSPARENT);
        initialTextColor = context.getResources().getColor(R.color.mk_ad_attach_progress_initial_text_light);
        bgColor = context.getResources().getColor(R.color.mk_ad_attach_progress_downloading_bg_light);
        fillColor = context.getResources().getColor(R.color.mk_ad_attach_progress_downloading_fill_light);
        textColor = context.getResources().getColor(R.color.mk_ad_attach_progress_downloading_text_light);
        // Pixel offsets are ints, stored as floats so the half-stroke insets in onDraw keep
        // fractions.
        strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.mk_download_progress_stroke_width);
        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.mk_download_progress_radius);
        textSize = context.getResources().getDimensionPixelOffset(R.dimen.mk_ad_attach_action_text_size);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setTextSize(textSize);
        strokePaint.setColor(initialTextColor);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setTextSize(textSize);
        fillPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any resize invalidates the cached clip, because that clip was built from the old width
        // and height.
        clipPath = null;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(outlineMode){
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            // Insets the border by half the stroke width because a stroke is centered on its path;
            // a 4 px stroke on a 200 px wide view spans x 2 to 198, so no part of it is cut off at
            // the edges.
            RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2,
                    getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);

            strokePaint.setStyle(Paint.Style.FILL);
            Rect rect = new Rect();
            strokePaint.getTextBounds(text, 0, text.length(), rect);
            // Subtracting the text bounds' center from the view's center puts the middle of the
            // glyphs at the middle of the view. Because bounds are measured relative to the
            // baseline, the result is the baseline position passed to drawText.
            int x = getWidth() / 2 - rect.centerX();
            int y = getHeight() / 2 - rect.centerY();
            canvas.drawText(text, x, y, strokePaint);
        }else {
            // The rounded clip path is built from the current size at the first draw after a size
            // change and reused afterwards.
            if(clipPath == null) {
                clipPath = new Path();
                RectF rectF = new RectF(0, 0, getWidth(), getHeight());
                clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            // The clip rounds the corners of both the background and the fill rectangles drawn
            // next.
            canvas.clipPath(clipPath);
            fillPaint.setColor(bgColor);
            RectF rectFBg = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRect(rectFBg, fillPaint);
            fillPaint.setColor(fillColor);
            // Long arithmetic truncated by integer division; for example, width 300 and progress
            // 40 give a 120 px bar.
            RectF rectFFill = new RectF(0, 0, getWidth() * progress / 100, getHeight());
            canvas.drawRect(rectFFill, fillPaint);
            // In filled mode, an empty or null text skips only the label; the bar is still drawn.
            if(!TextUtils.isEmpty(text)) {
                fillPaint.setColor(textColor);
                Rect rect = new Rect();
                fillPaint.getTextBounds(text, 0, text.length(), rect);
                int x = getWidth() / 2 - rect.centerX();
                int y = getHeight() / 2 - rect.centerY();
                canvas.drawText(text, x, y, fillPaint);
            }
        }

    }
}
