/*
 * Runnable posted when phase 2 ends; it starts the phase 3 animator only if the view is still
 * refreshing and the animator exists.
 */
package com.elbebex.feed.refresh.header;

final class Phase3StartTask implements Runnable {
	final Phase2UpdateListener listener;

	Phase3StartTask(Phase2UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.view.refreshing && listener.view.phase3Animator != null) {
			listener.view.phase3Animator.start();
		}
	}
}
