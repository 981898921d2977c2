/*
 * Overlay drawn over the camera preview. It dims everything outside a framing rectangle, draws
 * four corner bitmaps and a laser line sweeping down, and puts a status text below. The rectangle
 * is computed once, on first draw, from the display width and the static measuredHeight set in
 * onMeasure. The scanner calls startScanAnimation and stopScanAnimation. Each animation frame
 * updates animatedFraction and redraws only the frame area.
 */
package com.share.masterkey.android.newui.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.share.scanner.camera.preview.ScanIndicator;
import com.share.masterkey.android.R;

public final class ViewfinderView extends View implements ScanIndicator {

    /**
     * Updated in onMeasure with the measured height of this view.
     */
    public static int measuredHeight = 0;

    private int maskColor;
    private int textColor;
    private int textOffset;
    private Rect scanRect = new Rect();
    private Bitmap cornerBottomLeft;
    private Bitmap cornerBottomRight;
    private Bitmap cornerTopLeft;
    private Bitmap cornerTopRight;
    private Bitmap laserBitmap;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float animatedFraction;
    private ValueAnimator animator;
    private String statusText;
    private float textSize;
    private float textWidth;
    private Rect framingRect;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The alpha bytes give black at about 50% opacity (0x7F) and white at about 75% (0xBF).
        maskColor = Color.parseColor("#7F000000");
        textColor = Color.parseColor("#BFFFFFFF");
        // The casts require these drawables to be bitmap drawables.
        cornerBottomLeft = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_zx_lb)).getBitmap();
        cornerBottomRight = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_zx_rb)).getBitmap();
        cornerTopLeft = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_zx_lt)).getBitmap();
        cornerTopRight = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_zx_rt)).getBitmap();
        laserBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_zx_laser)).getBitmap();
        statusText = getResources().getText(R.string.msg_default_status).toString();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        // Measured once here at 13sp, and reused to centre the text on every draw.
        textWidth = paint.measureText(statusText);
        textOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        paint.setColor(maskColor);

        // Built only once, so later size or orientation changes do not move the frame.
        if (framingRect == null) {
            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            // The height comes from this view's measured height, not the display height.
            screenSize.y = measuredHeight;
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // Example: width 1080 and widthPixels 1080 give clampSize(1080, 615), where 675 is
            // capped to 615, so left is (1080-615)/2 = 232. A measured height of 1600 with
            // heightPixels 2160 gives clampSize(1600, 621) = 621, so top is (1600-621)/2 = 489.
            int swofSquareSize = clampSize(screenSize.x, (int) (0.57 * metrics.widthPixels));
            int swofHeight = clampSize(screenSize.y, (int) (0.2875 * metrics.heightPixels));
            int swofLeftOffset = (screenSize.x - swofSquareSize) / 2;
            int swofTopOffset = (screenSize.y - swofHeight) / 2;
            // Lifts the frame 30dp above centre.
            swofTopOffset-= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    30, metrics);

            framingRect = new Rect(swofLeftOffset, swofTopOffset,
                    swofLeftOffset + swofSquareSize,
                    swofTopOffset + swofHeight);

        }

        // 画扫描框外的阴影部分
        canvas.drawRect(0, 0, width, framingRect.top, paint);
        // The right and bottom edges count as inclusive, so each band starts one pixel past the
        // frame and the bands meet its edges.
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom
                + 1, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width,
                framingRect.bottom + 1, paint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

        // 画扫描框边上的角
        canvas.drawBitmap(cornerTopLeft, framingRect.left, framingRect.top, null);
        // Each corner bitmap is aligned inside the frame, with the same inclusive +1 on right and
        // bottom.
        canvas.drawBitmap(cornerTopRight, framingRect.right - cornerTopRight.getWidth() + 1, framingRect.top, null);
        canvas.drawBitmap(cornerBottomLeft, framingRect.left, framingRect.bottom - cornerBottomLeft.getHeight() + 1, null);
        canvas.drawBitmap(cornerBottomRight, framingRect.right - cornerBottomRight.getWidth() + 1, framingRect.bottom - cornerBottomRight.getHeight() + 1, null);


        // 绘制动态的扫描线
        scanRect.left = framingRect.left;
        scanRect.right = framingRect.right;
        scanRect.top = (int) (framingRect.top + (framingRect.bottom - framingRect.top) * animatedFraction);
        scanRect.bottom = scanRect.top + laserBitmap.getHeight();
        // The laser bitmap is stretched to the full frame width.
        canvas.drawBitmap(laserBitmap, null, scanRect, null);

        // 画扫描框下面的字
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // Centred horizontally, with the baseline 30dp below the frame.
        canvas.drawText(statusText, (width / 2) - (textWidth / 2), framingRect.bottom + textOffset, paint);
    }

    @Override
    public void startScanAnimation() {
        // The animator is built once and reused on later calls.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.0f, 0.99f);
            // Sweeps linearly from 0 to 0.99 over 2500 ms and repeats forever, restarting from the
            // top.
            animator.setDuration(2500).setRepeatCount(-1);

            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedFraction = (float) animation.getAnimatedValue();
                    if (framingRect != null) {
                        // The 6-pixel margin covers the corner bitmaps at the edges; nothing is
                        // redrawn until the frame exists.
                        postInvalidate(framingRect.left - 6, framingRect.top - 6,
                                framingRect.right + 6, framingRect.bottom + 6);
                    }
                }
            });
            animator.start();
        } else {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    @Override
    public void stopScanAnimation() {
        if (animator != null) {
            // Cancelling leaves animatedFraction at its last value, so the line stays where it
            // stopped.
            animator.cancel();
        }
    }

    /**
     * Returns 5/8 of the screen size, never below 240 and otherwise capped at maxSize. The 240
     * floor is checked first, so it wins even when maxSize is smaller: a size of 300 gives 187,
     * which becomes 240.
     */
    private static int clampSize(int screenSize, int maxSize) {
        int size = (int) (screenSize * 5.0f / 8.0f);
        if (size <= 240) {
            return 240;
        } else if (size >= maxSize) {
            return maxSize;
        }
        return size;
    }
}
