/*
 * Drains the event store batch by batch: each loaded batch goes to EventUploader.sendEvents with
 * deduplication on and is deleted only after a successful send. The callback gets true once the
 * store is empty and false at the first failed batch, which stays stored for a later pass.
 */
package com.zennora.analytics;

import android.content.Context;

import java.util.List;

public class UploadTask extends Task {

	private EventStore eventStore;
	private UploadCallback callback;
	private Context context;

	public UploadTask(EventStore eventStore, UploadCallback callback, Context context) {
		this.eventStore = eventStore;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void runTask() {
		uploadAll();
	}

	interface UploadCallback {
		void onFinished(boolean dataDeleted);
	}

	private void uploadAll() {
		while (true) {
			List<AnalyticsEvent> events = eventStore.loadEvents();
			if (events == null || events.size() == 0) {
				if (callback != null) {
					// true means the loop reached an empty store, including when it was empty from
					// the start.
					callback.onFinished(true);
				}
				return;
			} else {
				if (EventUploader.sendEvents(events, context, true)) {
					eventStore.deleteEvents(events);
				} else {
					if (callback != null) {
						callback.onFinished(false);
					}
					return;
				}
			}
		}
	}

}
