/*
 * Runnable posted when phase 4 ends; it starts the phase 1 animator only if the view is still
 * refreshing and the animator exists.
 */
package com.elbebex.feed.refresh.header;

final class Phase1StartTask implements Runnable {
	final Phase4UpdateListener listener;

	Phase1StartTask(Phase4UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.view.refreshing && listener.view.phase1Animator != null) {
			listener.view.phase1Animator.start();
		}
	}
}
