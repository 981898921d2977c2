package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's JobParameters (firebase-jobdispatcher is not served): the running job.
 */
public interface JobParameters {
    String getTag();
}
