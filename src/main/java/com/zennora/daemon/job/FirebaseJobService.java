package com.zennora.daemon.job;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * The keep-alive job as Firebase JobDispatcher runs it: starts the message service.
 */
public class FirebaseJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        SystemJobService.startMsgService(this, "firebasejob");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
