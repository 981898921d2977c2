package com.zennora.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs uploads one at a time, in submission order, on a single thread.
 */
public class UploadExecutor {
    private static ExecutorService executor;

    public static void submit(Task task) {
        try {
            synchronized (UploadExecutor.class) {
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
            executor.execute(task);
        } catch (Throwable e) {
            Logger.infoThrowable(e);
        }
    }
}
