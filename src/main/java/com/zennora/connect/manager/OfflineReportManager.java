package com.zennora.connect.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the connect tab's report uploads one after another, off the main thread.
 */
public class OfflineReportManager {

    private static final OfflineReportManager sInstance = new OfflineReportManager();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static OfflineReportManager getInstance() {
        return sInstance;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
