/*
 * Sends a "dcdau" event at most about once per calendar day, using a file that holds the time of
 * the last successful send in milliseconds. onTrigger checks isReportedToday, locks a
 * ProcessFileLock on that file's path, builds the event and hands it to HttpSender; the callback
 * saves the new time on success and releases the lock either way. lastReportTime keeps the attempt
 * time in memory so getLastTriggerTime can answer without reading the file. init must run before
 * any trigger, because every file path is built from the stored context.
 */
package com.zennora.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

public final class DailyRecorder implements DelayableTriggerable {

	private static final DailyRecorder INSTANCE = new DailyRecorder();
	private Context context;
	private boolean initialized = false;
	/**
	 * -1 means no send was attempted in this process; it is set to the attempt time, not the
	 * success time, so a failed send still counts for trigger timing.
	 */
	private long lastReportTime = -1;

	private static final String FILE_DCDAU = "__wk_agent_dcdau";

	private DailyRecorder() {

	}

	public static DailyRecorder getInstance() {
		return INSTANCE;
	}

	public final void init(Context context) {
		if (!initialized) {
			this.context = context;
			initialized = true;
		}
	}

	@Override
	public final synchronized void onTrigger(TriggerManager.TriggerPolicy policy) {
		Logger.verbose("DailyRecorder trigger: policy = %s", policy);
		if (isReportedToday()) {
			Logger.verbose("DailyRecorder already report dcdau today");
		} else {
			// The lock stays held across the asynchronous send and is released in the callback,
			// whether the send succeeds or fails.
			final ProcessFileLock lock = getLockFile();
			lock.lock();
			final AnalyticsEvent event = buildDcdauEvent();

			lastReportTime = System.currentTimeMillis();
			HttpSender.send(event, context, new HttpSender.SendCallback() {
				@Override
				public void onResult(boolean success) {
					if (success) {
						saveReportTime(System.currentTimeMillis());
					}
					lock.release();
				}
			});
		}
	}

	private AnalyticsEvent buildDcdauEvent() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("netmode", NetworkTypeHelper.getNetworkType(context));
		params.put("rt", "1");
		params.put("rb", DeviceFlags.getEnvFlags(context).toHexString());

		long now = System.currentTimeMillis();
		return new AnalyticsEvent(context, "dcdau", params, now, 0, null);
	}

	/**
	 * Returns false when nothing is recorded, and always during hours 0 and 23, so a send is tried
	 * in those hours even if one already went out.
	 */
	private boolean isReportedToday() {
		long lastTime = readLastReportTime();
		if (lastTime == -1) {
			return false;
		} else {
			Calendar now = Calendar.getInstance();
			int hour = now.get(Calendar.HOUR_OF_DAY);

			if (hour == 0 || hour == 23) {
				return false;
			} else {
				Calendar record = Calendar.getInstance();
				record.setTimeInMillis(lastTime);

				// Year times 1000 plus day of year gives one comparable number, e.g. day 45 of
				// 2024 becomes 2024045; since day of year is at most 366, two different dates
				// never map to the same number.
				int nowDate = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
				int recordDate = record.get(Calendar.YEAR) * 1000 + record.get(Calendar.DAY_OF_YEAR);
				return nowDate == recordDate;
			}
		}
	}

	@Override
	public final synchronized long getLastTriggerTime() {
		// Prefers the in-memory attempt time; before the first attempt in this process it falls
		// back to the last saved success time, or -1 if there is none.
		if (lastReportTime != -1) {
			return lastReportTime;
		} else {
			return readLastReportTime();
		}
	}

	@Override
	public final synchronized long getTriggerInterval() {
		return AgentSettings.getUploadIntervalMillis();
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	private ProcessFileLock getLockFile() {
		String tag = context.getFilesDir() + File.separator + FILE_DCDAU;
		ProcessFileLock lock = new ProcessFileLock(tag);
		return lock;
	}

	public synchronized final long readLastReportTime() {
		long reportTime = -1;
		String tag = context.getFilesDir() + File.separator + FILE_DCDAU;
		ProcessFileLock lock = new ProcessFileLock(tag);
		lock.lock();

		try {
			String ldu = FileUtils.readFile(tag);
			// Yields -1 when the read gives empty text; a read or parse error is logged and also
			// leaves -1.
			if (!TextUtils.isEmpty(ldu)) {
				reportTime = Long.parseLong(ldu);
			}
		} catch (Throwable e) {
			Logger.debug(e);
		} finally {
			lock.release();
		}

		return reportTime;
	}

	public synchronized final void saveReportTime(long time) {
        String tag = context.getFilesDir() + File.separator + FILE_DCDAU;
        ProcessFileLock lock = new ProcessFileLock(tag);
        lock.lock();

        try {
            // The time is written as decimal text, the form readLastReportTime parses back with
            // Long.parseLong.
            FileUtils.writeFile(tag, String.valueOf(time));
        } catch (Throwable e) {
            Logger.debug(e);
        } finally {
            lock.release();
        }
	}
}
