/*
 * Drives phase 4 with v falling to 0. The block moves back up to its rest spot, and the start
 * offsets of both line groups shrink to 0.
 */
package com.elbebex.feed.refresh.header;

import android.animation.ValueAnimator;

final class Phase4UpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TTRefreshView view;

	Phase4UpdateListener(TTRefreshView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		view.secondLayerStartOffset = (((Float) animation.getAnimatedValue()).floatValue());
		view.firstLayerStartOffset = -(((Float) animation.getAnimatedValue())).floatValue();
		view.translateY = (((Float) animation.getAnimatedValue())).floatValue();
		view.translateX = 0;
		// At 0 the loop wraps around, and phase 1 restarts 200 ms later.
		if (view.translateY == 0) {
			view.postDelayed(new Phase1StartTask(this), 200);
		}
		view.invalidate();
	}
}
