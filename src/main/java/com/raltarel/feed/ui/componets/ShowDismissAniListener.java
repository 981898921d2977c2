package com.raltarel.feed.ui.componets;

import android.view.View;
import android.view.animation.Animation;

/**
 * Puts a view into the given visibility for an animation: VISIBLE as it starts (a view sliding
 * in), any other value once it ends (a view sliding out).
 */
public class ShowDismissAniListener implements Animation.AnimationListener {

    public final View view;
    public final int visibility;

    public ShowDismissAniListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (visibility == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (visibility != View.VISIBLE) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
