package com.elbebex.monitor;

/**
 * Counts the app's pages in the foreground: a page calls onFragmentStart when shown and
 * onFragmentStop when hidden.
 */
public class ForegroundMonitor {

    private static final ForegroundMonitor sInstance = new ForegroundMonitor();
    private int mStarted;

    public static ForegroundMonitor getInstance() {
        return sInstance;
    }

    public synchronized void onFragmentStart() {
        mStarted++;
    }

    public synchronized void onFragmentStop() {
        if (mStarted > 0) {
            mStarted--;
        }
    }

    public synchronized boolean isForeground() {
        return mStarted > 0;
    }
}
