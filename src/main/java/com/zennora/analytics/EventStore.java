/*
 * Saves analytics events to the SQLite database "wkagent_ce.db" through DbEventStore, and writes
 * them to a file-based RecordStore when database inserts keep failing. saveEvent queues its work
 * on one background thread, while loading, counting and deleting run on the caller's thread. Both
 * stores are created lazily under locks and shared by the singleton.
 */
package com.zennora.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventStore {
    private static volatile EventStore instance;
    private static volatile ExecutorService executor;

    /**
     * The executor is recreated if it has been shut down. Because it runs a single thread, events
     * are written in the order saveEvent was called. Errors from submitting are logged, and the
     * event is then dropped.
     */
    private static void executeTask(Task task) {
        try {
            if (executor == null || executor.isShutdown()) {
                synchronized (EventStore.class) {
                    if (executor == null || executor.isShutdown()) {
                        executor = Executors.newSingleThreadExecutor();
                    }
                }
            }
            executor.execute(task);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    private Context context;
    private volatile RecordStore eventStore;
    private volatile DbEventStore dbStore;

    private EventStore(Context context) {
        this.context = context;
        new AnalyticsEvent();
    }

    /**
     * The Context from the first call is kept. Contexts passed later are ignored.
     */
    public static EventStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore(context);
                }
            }
        }
        return instance;
    }

    public final RecordStore getRecordStore() {
        if (eventStore == null) {
            synchronized (this) {
                if (eventStore == null) {
                    RecordConfig config = new RecordConfig();
                    config.maxBytes = 32 * 1024;
                    config.maxAgeMillis = 60 * 1000;
                    config.maxRecords = 20;
                    config.recorderDir = "tr007";
                    config.baseDir = "wk.data";
                    eventStore = new RecordStore(context, config);
                }
            }
        }
        return eventStore;
    }

    /**
     * updateTable runs once, when the store is created, to align table "_a" with the columns
     * declared in AnalyticsEvent.
     */
    private DbEventStore getDbStore() {
        if (dbStore == null) {
            synchronized (EventStore.class) {
                if (dbStore == null) {
                    dbStore = new DbEventStore(context, "wkagent_ce.db");
                    boolean customEventUpdateResult = dbStore.updateTable(AnalyticsEvent.class);

                    Logger.debug("customEventUpdateResult[%s]", customEventUpdateResult);
                }
            }
        }
        return dbStore;
    }

    // 连续写库失败次数，达到3次后改为写入文件
    private AtomicInteger failureCount = new AtomicInteger(0);

    public final void saveEvent(final AnalyticsEvent event) {
        // The flag is attached on the caller's thread, so it reflects the moment of saving.
        // putExtra ignores it for database-loaded events.
        event.putExtra("rb", DeviceFlags.getEnvFlags(context).toHexString());
        executeTask(new Task() {
            @Override
            public void runTask() {
                // After three consecutive failed saves, every later save goes straight to the
                // file. Only a successful insert resets the counter, and file mode skips inserts,
                // so file mode lasts for the rest of the process.
                boolean useTestRecorder = (failureCount.get() >= 3);
                Logger.debug("save custom event[%s], useTestRecorder = %s",
                        event, useTestRecorder);
                if (AgentSettings.dbFailureMock || useTestRecorder) {
                    getRecordStore().write(event.toJsonObject().toString());
                    return;
                }

                int count = -1;
                try {
                    // An insert that returns -1 is retried once. A positive count clears the
                    // failure counter.
                    count = getDbStore().insert(event);
                    if (count == -1) {
                        count = getDbStore().insert(event);
                    }

                    if (count > 0 && failureCount.get() > 0) {
                        failureCount.set(0);
                    }

                } catch (Throwable e) {
                    Logger.error(e);
                    count = -1;
                }

                // The event is written to the file when both attempts return -1 or throw, so it is
                // kept. For example, after the third such failure the next save bypasses the
                // database entirely.
                if (count == -1) {
                    failureCount.incrementAndGet();
                    getRecordStore().write(event.toJsonObject().toString());
                }
            }
        });
    }

    /**
     * Passes the always-true selection "1", the seq column "_d" and 20 to DbEventStore.query, so
     * no event field filters the result.
     */
    public final List<AnalyticsEvent> loadEvents() {
        return getDbStore().query(AnalyticsEvent.class,
                "1", "_d", 20);
    }

    public final int countEvents() {
        return getDbStore().count(AnalyticsEvent.class);
    }

    /**
     * Matches rows by seq. Events with seq 5 and 6 produce _d in ('5','6'). An empty list returns
     * early, which keeps an empty "in ()" from being sent. A -1 result is retried once and then
     * logged as fatal.
     */
    public final void deleteEvents(List<AnalyticsEvent> events) {
        if (events == null || events.size() == 0) {
            return;
        }

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("_d").append(" in (");

        String prefix = "";
        for (AnalyticsEvent event : events) {
            whereClause.append(prefix);
            prefix = ",";
            whereClause.append("'").append(event.seq + "").append("'");
        }
        whereClause.append(")");
        int rows = getDbStore().delete("_a", whereClause.toString(), null);
        if (rows == -1) {
            rows = getDbStore().delete("_a", whereClause.toString(), null);
            if (rows == -1) {
                Logger.fatal("delete events error!");
            }
        }
    }
}
