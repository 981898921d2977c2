/*
 * Measures elapsed realtime since start; stop returns 0 if start was never called and can be
 * called repeatedly, always measuring from the same start.
 */
package com.zennora.analytics;

import android.os.SystemClock;

public class ElapsedTimer {
    private long startTime;

    public ElapsedTimer() {
    }

    public void start() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    public long stop() {
        return this.startTime == 0L ? 0L : SystemClock.elapsedRealtime() - this.startTime;
    }
}
