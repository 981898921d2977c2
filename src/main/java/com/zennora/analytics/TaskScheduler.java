/*
 * Runs delayed tasks on one shared pool of three minimum-priority threads named "st:0", "st:1" and
 * so on. The pool and the singleton are each created lazily under a class-level lock. schedule2
 * cancels a pending task before scheduling its replacement, so a caller that keeps the returned
 * future and passes it back gets only its latest task run.
 */
package com.zennora.analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskScheduler {

    private static ScheduledExecutorService scheduler;

    private static synchronized ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(3, new PriorityThreadFactory(Thread.MIN_PRIORITY));
        }
        return scheduler;
    }

    private static TaskScheduler instance;
    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    /**
     * Cancels the given future with interruption if it has not finished, then schedules runnable
     * after j milliseconds; pass null on the first call. The returned future is what the caller
     * hands back on the next call.
     */
    public final ScheduledFuture schedule2(ScheduledFuture scheduledFuture, Runnable runnable, long j) {
        if (!(scheduledFuture == null || scheduledFuture.isDone())) {
            scheduledFuture.cancel(true);
        }
        return getScheduler().schedule(runnable, j, TimeUnit.MILLISECONDS);
    }

    /**
     * Static, so thread numbers keep increasing across every factory instance.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger();
    static class PriorityThreadFactory implements ThreadFactory {

        private int priority;

        PriorityThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            int number = threadCounter.getAndIncrement();
            Thread thread = new Thread(r, "st:" + number);
            thread.setPriority(priority);
            return thread;
        }
    }
}
