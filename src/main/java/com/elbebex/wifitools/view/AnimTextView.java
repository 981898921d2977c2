/*
 * A TextView whose alpha is animated. startBlinking pulses the alpha in an endless loop; fadeOut
 * fades from the current alpha to zero in 100 ms; cancelAnimation stops whichever is running.
 * animatedAlpha holds the last applied value, so a fade continues from wherever the blink left
 * off.
 */
package com.elbebex.wifitools.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class AnimTextView extends TextView {
    private ValueAnimator animator;
    private float animatedAlpha;

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startBlinking() {
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(1600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                animatedAlpha = Float.parseFloat(arg0.getAnimatedValue().toString());
                setAlpha(animatedAlpha);
            }
        });
        animator.setEvaluator(new TypeEvaluator() {

            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                // The start and end values are ignored: alpha = |1.4·fraction − 0.7| + 0.3 gives
                // 1.0 at 0, 0.3 at 0.5 and 1.0 at 1, so each 1600 ms cycle dims and brightens with
                // no jump at the repeat.
                return (float) (Math.abs(fraction * 1.4 - 0.7) + 0.3);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void fadeOut() {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the last blink alpha; if startBlinking never ran, animatedAlpha is 0 and the
        // fade stays at 0.
        animator = ValueAnimator.ofFloat(animatedAlpha, 0f);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                animatedAlpha = Float.parseFloat(arg0.getAnimatedValue().toString());
                setAlpha(animatedAlpha);
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            // Removing the listeners keeps a late update from changing the alpha after the cancel.
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

}
