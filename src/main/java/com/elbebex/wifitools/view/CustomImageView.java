/*
 * Draws three bitmaps, decoded once from resources, on top of each other: the bottom track first,
 * then the progress strip, then the result overlay last. The bottom and the overlay are drawn at
 * the origin through the bottom bitmap's bounds; the progress strip goes from progressSrc into
 * progressDst.
 */
package com.elbebex.wifitools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elbebex.wifitools.R;

public class CustomImageView extends View {
    private Bitmap progressBitmap;
    private Bitmap progressBottomBitmap;
    private Bitmap resultBitmap;

    private Rect bounds;
    private Rect progressSrc, progressDst;
    private Paint paint;
    private int inset;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    private void initResources() {
        // 2 dp converted to whole pixels: at density 3.0 this is 6 px.
        inset = (int) (2 * getResources().getDisplayMetrics().density);
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.speed_result_progress);
        progressBottomBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.speed_result_progress_bottom);
        resultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.speed_result);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Used as both source and destination, so the overlay is drawn through the bottom bitmap's
        // width and height at the origin.
        bounds = new Rect(0, 0, progressBottomBitmap.getWidth(), progressBottomBitmap.getHeight());
        progressDst = new Rect(0, 0, progressBitmap.getWidth(), progressBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(progressBottomBitmap, bounds, bounds, paint);
        // When progressSrc is null, Canvas draws the whole bitmap scaled into progressDst.
        canvas.drawBitmap(progressBitmap, progressSrc, progressDst, paint);
        canvas.drawBitmap(resultBitmap, bounds, bounds, paint);
    }

}
