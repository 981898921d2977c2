/*
 * Turns tracked calls into sequenced events and either stores them in EventStore or, in realtime
 * debug mode, sends each one at once. It is a trigger target both by count, firing at 10 stored
 * events, and by elapsed interval; each trigger submits an UploadTask that drains the store, and
 * onFinished records when that pass ended. A background size check stops all further recording
 * once stored data reaches the limit, and the check runs again after an upload pass empties the
 * store.
 */
package com.zennora.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventRecorder implements UploadTask.UploadCallback, CountableTriggerable, DelayableTriggerable {

	/**
	 * volatile so the double-checked creation in getInstance publishes a fully built recorder; the
	 * context from the first call is kept for good.
	 */
	private static volatile EventRecorder instance = null;

	private long lastTime = -1;
	private AtomicBoolean firstBoot = new AtomicBoolean(true);
	private AtomicBoolean overQuota = new AtomicBoolean(false);

	private Context mContext;
	private EventStore eventStore;

	private EventRecorder(Context context) {
		this.mContext = context;
		eventStore = EventStore.getInstance(context);
	}

	public static EventRecorder getInstance(Context paramContext) {
		if (instance == null) {
			synchronized (EventRecorder.class) {
				if (instance == null) {
					instance = new EventRecorder(paramContext);
				}
			}
		}
		return instance;
	}

	public final void record(String funId, Map<String, String> extraInfoMap, String extKV, long ts) {
		if (overQuota.get()) {
			return;
		}

		// getAndSet lets only the first recorded event of the process carry "isBoot"=1, even with
		// concurrent callers; the caller's map is changed in place.
		if (firstBoot.getAndSet(false)) {
			if (extraInfoMap == null) {
				extraInfoMap = new HashMap<String, String>();
			}
			extraInfoMap.put("isBoot", "1");
		}

		AnalyticsEvent event = new AnalyticsEvent(mContext, funId, extraInfoMap, ts, SeqGenerator.getInstance().nextSeq(), extKV);

		if (AgentSettings.realtimeDebug) {
			HttpSender.send(event, mContext);
		} else {
			eventStore.saveEvent(event);
			checkStorageQuota();
		}
	}

	private void checkStorageQuota() {
		// The check runs as a task, so overQuota lags behind the latest save and events recorded
		// meanwhile are still accepted.
		TaskExecutor.execute(new Task() {
			@Override
			public void runTask() {
				long size = StorageUtil.getDataSize(mContext);
				// recording stops once stored data reaches 100 MB
				overQuota.set(size >= 104857600L);
			}
		});
	}

	@Override
	public final void onTrigger(TriggerManager.TriggerPolicy policy) {
		UploadExecutor.submit(new UploadTask(eventStore, EventRecorder.this, mContext));
	}

	@Override
	public final long getLastTriggerTime() {
		return lastTime;
	}

	@Override
	public final void onFinished(boolean dataDeleted) {
		// Set whether or not the pass succeeded, so the interval trigger waits a full interval
		// after any upload attempt.
		lastTime = System.currentTimeMillis();
		if (dataDeleted) {
			checkStorageQuota();
		}
	}

	@Override
	public final long getTriggerInterval() {
		return AgentSettings.getEventIntervalMillis();
	}

	@Override
	public final int getPendingCount() {
		return eventStore.countEvents();
	}

	@Override
	public final int getCountThreshold() {
		return 10;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

}
