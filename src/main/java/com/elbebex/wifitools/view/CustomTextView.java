/*
 * A TextView that counts to an integer by animating its text. currentValue keeps the last number
 * shown, so each animateTo continues from where the previous animation stopped, even if it was cut
 * short.
 */
package com.elbebex.wifitools.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    private ValueAnimator animator;
    private int currentValue;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cancels any running animation and counts from currentValue: showing 40, animateTo(100, 500)
     * counts 40 to 100 over 500 ms; the first call starts from 0.
     */
    public void animateTo(int value, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(currentValue, value);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                // Keeps the number in step with the text so a later animation starts from the
                // value shown.
                currentValue = Integer.parseInt(arg0.getAnimatedValue().toString());
                setText(arg0.getAnimatedValue().toString());
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            // Removing the listeners keeps a late update from changing the text.
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }
}
