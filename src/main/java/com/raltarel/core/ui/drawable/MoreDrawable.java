/*
 * Renders a 44 dp three-stroke icon whose strokes fold together and rotate by up to 180 degrees as
 * currentRotation moves between 0 and 1. setRotation records the target and, for an animated
 * change, sets elapsed and lastTime. Each draw call then adds the wall-clock time since the last
 * frame and eases currentRotation along a decelerate curve. draw keeps requesting frames with
 * invalidateSelf until progress equals the target, at most 300 ms after the last elapsed reset.
 */
package com.raltarel.core.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.raltarel.core.android.BLDensity;

public class MoreDrawable extends Drawable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Progress between the flat three strokes (0) and the folded shape (1).
     */
    private float currentRotation;
    /**
     * Set when a morph starts from 1, so the return turns the opposite way.
     */
    private boolean reversed = false;
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();
    private float targetRotation;
    private long lastTime;

    /**
     * Time into the 300 ms morph; frames add to it and 300 or more snaps to the target.
     */
    private int elapsed;
    private int color;

    public MoreDrawable() {
        color = 0xffffffff;
        paint.setColor(color);
        paint.setStrokeWidth(BLDensity.dp2px(2));
    }

    @Override
    public int getIntrinsicWidth() {
        return BLDensity.dp2px(44);
    }

    @Override
    public int getIntrinsicHeight() {
        return BLDensity.dp2px(44);
    }

    @Override
    public void draw(Canvas canvas) {
        // Advancing only while off target lets a finished icon draw without scheduling new frames.
        if (currentRotation != targetRotation) {
            if (lastTime != 0) {
                long newTime = System.currentTimeMillis();
                long dt = newTime - lastTime;
                elapsed += dt;
                if (elapsed >= 300) {
                    currentRotation = targetRotation;
                } else {
                    // Rising follows target*(1-(1-t)^2) and falling follows (1-t)^2. At t 0.5
                    // those give 0.75 toward 1 and 0.25 toward 0.
                    if (currentRotation < targetRotation) {
                        currentRotation = targetRotation * interpolator.getInterpolation(elapsed / 300.0f);
                    } else {
                        currentRotation = 1 - interpolator.getInterpolation(elapsed / 300.0f);
                    }
                }
            }
            lastTime = System.currentTimeMillis();
            invalidateSelf();
        }
        canvas.save();
        // Strokes are drawn around the icon's centre, so the rotation pivots there.
        canvas.translate(getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
        int rotation;
        if (reversed) {
            rotation = -180;
        } else {
            rotation = 180;
        }
        canvas.rotate(currentRotation * rotation);

        // The middle stroke shortens at its right end by up to 3 dp as progress reaches 1.
        canvas.drawLine(-BLDensity.dp2px(9), 0, BLDensity.dp2px(9) - currentRotation * BLDensity.dp2px(3), 0, paint);

        float translateY = BLDensity.dp2px(5) * (1 - Math.abs(currentRotation)) - Math.abs(currentRotation) * BLDensity.dp2px(0.5f);
        float translateX = BLDensity.dp2px(9) - Math.abs(currentRotation) * BLDensity.dp2px(2.5f);

        // The outer strokes' left ends move 7.5 dp right and 2 dp outward at full progress, while
        // their right ends close toward the centre line.
        float translateY2 = BLDensity.dp2px(5) + BLDensity.dp2px(2) * Math.abs(currentRotation);
        float translateX2 = -BLDensity.dp2px(9) + BLDensity.dp2px(7.5f) * Math.abs(currentRotation);

        canvas.drawLine(translateX2, -translateY2, translateX, -translateY, paint);
        canvas.drawLine(translateX2, translateY2, translateX, translateY, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setRotation(float rotation, boolean animated) {
        lastTime = 0;
        if (currentRotation == 1) {
            reversed = true;
        } else if (currentRotation == 0) {
            reversed = false;
        }
        lastTime = 0;
        // Falling uses the inverse of (1-t)^2, so from 0.25 elapsed starts at 150 ms and the
        // remaining frames continue the curve without a jump.
        if (animated) {
            // Starts elapsed where the eased curve gives the current progress. Rising from 0.4 begins at about 67 ms.
            elapsed = currentRotation < rotation ? (int) ((1 - Math.sqrt(1 - currentRotation)) * 300) : (int) ((1 - Math.sqrt(currentRotation)) * 300);
            lastTime = System.currentTimeMillis();
        } else {
            // Without animation the icon jumps straight to the new progress, and the next draw
            // finds nothing to advance.
            currentRotation = rotation;
        }

        targetRotation = rotation;
        invalidateSelf();
    }

}
