/*
 * Drives phase 3 with v falling from stepWidth + dotSize/2 to 0. The block slides back left while
 * staying low. The short lines rise back and their end recovers, and the full-width lines move to
 * -v + trackStrokeWidth/2 with their start pushed right up to stepWidth + dotSize.
 */
package com.elbebex.feed.refresh.header;

import android.animation.ValueAnimator;

final class Phase3UpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TTRefreshView view;

	Phase3UpdateListener(TTRefreshView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		view.secondLayerTranslateY = (-
				(((Float) animation.getAnimatedValue()).floatValue()) +
				(view.trackStrokeWidth / 2));
		view.secondLayerStartOffset = (-
				(((Float) animation.getAnimatedValue())).floatValue() +
				(view.stepWidth) + (view.dotSize));
		view.firstLayerTranslateY = (((Float) animation.getAnimatedValue()).floatValue()
		);
		view.firstLayerEndOffset = -(view.firstLayerTranslateY);
		view.translateX = (((Float) animation.getAnimatedValue()).floatValue());
		view.translateY = ((view.stepWidth) + (view.dotSize / 2));

		// Once the block is back at x offset 0, phase 4 is posted to start after 200 ms.
		if (view.translateX == 0) {
			view.postDelayed(new Phase4StartTask(this), 200);
		}

		view.invalidate();
	}
}
