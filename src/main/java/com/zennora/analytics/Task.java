package com.zennora.analytics;

/**
 * A unit of work for the agent's executors. A failure inside runTask is logged and goes no further,
 * so one bad task never ends an executor thread.
 */
public abstract class Task implements Runnable {

    public abstract void runTask();

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
