/*
 * Drives phase 2 with v rising from 0 to stepWidth + dotSize/2. The block is held right and moves
 * down by v. The full-width lines' end grows back to full length, and the short lines' end pulls
 * left by v + dotSize/2.
 */
package com.elbebex.feed.refresh.header;

import android.animation.ValueAnimator;

final class Phase2UpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TTRefreshView view;

	Phase2UpdateListener(TTRefreshView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		view.secondLayerEndOffset = ((((Float) animation.getAnimatedValue()).floatValue() -
				(view.stepWidth) - (view.dotSize / 2)
		));

		view.firstLayerEndOffset = -(((Float) animation.getAnimatedValue()).floatValue() +
				(view.dotSize / 2)
		);
		view.translateX = ((view.stepWidth) + (view.dotSize / 2));
		view.translateY = (((Float) animation.getAnimatedValue()).floatValue());

		// This matches at the end value, and phase 3 is then posted to start after 200 ms.
		if (view.translateY == ((view.stepWidth) + (view.dotSize / 2))) {
			view.postDelayed(new Phase3StartTask(this), 200);
		}

		view.invalidate();
	}
}
