package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's Constraint (firebase-jobdispatcher is not served): the run conditions.
 */
public final class Constraint {
    public static final int ON_UNMETERED_NETWORK = 1;
    public static final int ON_ANY_NETWORK = 2;
    public static final int DEVICE_CHARGING = 4;

    private Constraint() {
    }
}
