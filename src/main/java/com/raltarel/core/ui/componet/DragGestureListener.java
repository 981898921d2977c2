/*
 * Turns gesture callbacks from the drag layout's detector into content moves. Scrolls place the
 * content at the finger's offset, and flings pass a distance to settle.
 */
package com.raltarel.core.ui.componet;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltarel.core.BLLog;

class DragGestureListener extends GestureDetector.SimpleOnGestureListener {

	final VerticalDragLayout layout;

	DragGestureListener(VerticalDragLayout verticalDragLayout) {
		this.layout = verticalDragLayout;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		BLLog.d("onFling: " + velocityY + "," + velocityX + " " + e1 + "," + e2);
		int dis = (int) FlingToDistance.getSplineFlingDistance((int) velocityY);
		if (velocityY < 0) {
			dis = -dis;
		}
		BLLog.d("distance=" + dis);
		layout.settle(dis);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// This is the total travel since the down event, not the per-call delta, so the content
		// tracks the finger: a 40 px drag down gives top 40.
		int top = (int) (e2.getY() - e1.getY());
		layout.layoutContent(top);
		return true;
	}
}
