package com.zennora.daemon.nativedaemon;

import android.content.Context;

import com.zennora.daemon.job.SystemJobService;

/**
 * Keeps the message service up from the main process: the monitor starts it once per process.
 */
public final class DaemonManager {

    private static DaemonManager sInstance;

    private final Context mContext;
    private boolean mStarted;

    private DaemonManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DaemonManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DaemonManager(context);
        }
        return sInstance;
    }

    public synchronized void startMonitorInMainProcess() {
        if (!mStarted) {
            mStarted = SystemJobService.startMsgService(mContext, "daemon");
        }
    }
}
