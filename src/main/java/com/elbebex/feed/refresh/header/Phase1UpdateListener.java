/*
 * Drives phase 1 with v rising from 0 to stepWidth + dotSize/2. The block moves right by v, and
 * the short lines move down by v while their start stretches left by v + dotSize/2. The full-width
 * lines rise while their end pulls back by the same amount.
 */
package com.elbebex.feed.refresh.header;

import android.animation.ValueAnimator;

final class Phase1UpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TTRefreshView view;

	Phase1UpdateListener(TTRefreshView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		view.secondLayerTranslateY = (-
				(((Float) animation.getAnimatedValue()).floatValue()) / 1 +
				(view.lineSpacing / 2) -
				(view.trackStrokeWidth / 2)
		);
		view.secondLayerEndOffset = (-
				(((Float) animation.getAnimatedValue()).floatValue()) -
				(view.dotSize / 2)
		);
		view.firstLayerTranslateY = (((Float) animation.getAnimatedValue()).floatValue()
		);
		view.firstLayerStartOffset = -(view.firstLayerTranslateY + (view.dotSize / 2)
		);
		view.translateX = (((Float) animation.getAnimatedValue()).floatValue());

		// This matches once v reaches its end value, and phase 2 then starts 200 ms later.
		if (view.translateX == ((view.stepWidth) + (view.dotSize / 2))) {
			view.postDelayed(new Phase2StartTask(this), 200);
		}
		view.invalidate();
	}
}
