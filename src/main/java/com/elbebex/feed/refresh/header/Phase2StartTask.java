/*
 * Runnable posted when phase 1 ends; it starts the phase 2 animator only if the view is still
 * refreshing and the animator exists.
 */
package com.elbebex.feed.refresh.header;

final class Phase2StartTask implements Runnable {
	final Phase1UpdateListener listener;

	Phase2StartTask(Phase1UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.view.refreshing && listener.view.phase2Animator != null) {
			listener.view.phase2Animator.start();
		}
	}
}
