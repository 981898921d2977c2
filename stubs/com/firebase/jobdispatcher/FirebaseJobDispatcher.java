package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher (firebase-jobdispatcher is not served): it schedules through its driver;
 * without Google Play services there is no driver and schedule() answers SCHEDULE_RESULT_NO_DRIVER_AVAILABLE.
 */
public final class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;
    public static final int SCHEDULE_RESULT_NO_DRIVER_AVAILABLE = 2;

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return driver.isAvailable() ? SCHEDULE_RESULT_UNKNOWN_ERROR : SCHEDULE_RESULT_NO_DRIVER_AVAILABLE;
    }
}
