/*
 * Draws three stroked rings centred in the view. start runs a repeating 0 to 1 animation that
 * stores the phase and redraws. onDraw sizes and fades each ring from that phase. Detaching
 * cancels the animation, and start must be called again afterwards.
 */
package com.share.masterkey.android.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The receiver screen's background: rings that grow from the centre and fade out, drawn while
 * start() runs the animation.
 */
public class WaveView extends View {
    /**
     * The rings are spread evenly over one cycle, each offset by 1/RINGS of it.
     */
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // An opaque colour; onDraw overrides the alpha for each ring.
        paint.setColor(0xFF1E88E5);
    }

    public void start() {
        // A second start while running is ignored, so no second animator is created.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One cycle lasts 2400 ms and repeats until cancelled.
        animator.setDuration(2400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the updates that would keep invalidating a detached view.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Phase 0.5 gives fractions 0.5, 0.833 and 0.167; each ring's radius is that share of
            // half the shorter side, and its alpha is 255*(1-fraction), e.g. 127 at 0.5, so rings
            // fade as they grow.
            float fraction = (phase + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
    }
}
