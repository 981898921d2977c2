package com.zennora.daemon.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

/**
 * The periodic keep-alive job: each run starts the message service (connect's MsgService, by its action)
 * if it is not running.
 */
public class SystemJobService extends JobService {

    static final String ACTION_MSG_SERVICE = "wifi.intent.action.STICKY_SERVICE";

    @Override
    public boolean onStartJob(JobParameters params) {
        startMsgService(this, "jobscheduler");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /** Starts the message service; false when the system refused or it is not in the app. */
    public static boolean startMsgService(Context context, String source) {
        Intent intent = new Intent(ACTION_MSG_SERVICE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("source", source);
        try {
            return context.startService(intent) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
