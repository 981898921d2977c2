/*
 * Runnable posted when phase 3 ends; it starts the phase 4 animator only if the view is still
 * refreshing and the animator exists.
 */
package com.elbebex.feed.refresh.header;

final class Phase4StartTask implements Runnable {
	final Phase3UpdateListener listener;

	Phase4StartTask(Phase3UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.view.refreshing && listener.view.phase4Animator != null) {
			listener.view.phase4Animator.start();
		}
	}
}
