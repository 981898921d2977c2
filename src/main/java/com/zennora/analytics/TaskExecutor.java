/*
 * Runs tasks on a shared thread pool that is created lazily and created again if it has been shut
 * down. Any failure while creating the pool or submitting the task is logged instead of thrown.
 */
package com.zennora.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private final static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is one less than the CPU count, kept between 2 and 4: 8 CPUs give 4 and 2 CPUs
     * give 2. The maximum is 2n+1, so 8 CPUs give 17.
     */
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int maxPoolSize = cpuCount * 2 + 1;
    private static volatile ExecutorService executor;

    public TaskExecutor() {
    }

    public static void execute(Task task) {
        try {
            // The executor field is volatile and checked again inside the class lock, so racing
            // callers share one new pool.
            if (executor == null || executor.isShutdown()) {
                synchronized(TaskExecutor.class) {
                    if (executor == null || executor.isShutdown()) {
                        // The LinkedBlockingQueue is unbounded, so tasks wait in the queue rather
                        // than being rejected for lack of capacity.
                        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                                60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
                    }
                }
            }

            executor.execute(task);
        } catch (Throwable e) {
            Logger.infoThrowable(e);
        }

    }
}
