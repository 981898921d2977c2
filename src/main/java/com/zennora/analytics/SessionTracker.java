package com.zennora.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

/**
 * Keeps the times of the foreground stretch in progress in the "__wk_agent_lifecycle" preferences:
 * when it opened, when an activity was last resumed or paused, and when the process exited. Each
 * time is a pair of wall time and elapsed time. ActivityLifecycleTracker clears them after a
 * normal background switch, so times found at the next start tell of a process that ended in the
 * foreground.
 */
public class SessionTracker {
    private static SessionTracker instance;
    private final SharedPreferences prefs;

    private SessionTracker(Context context) {
        this.prefs = context.getSharedPreferences("__wk_agent_lifecycle", Context.MODE_PRIVATE);
    }

    public static synchronized SessionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new SessionTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void saveOpenTime(long timestamp, long elapsed) {
        save("open", timestamp, elapsed);
    }

    public void saveActiveTime(long timestamp, long elapsed) {
        save("active", timestamp, elapsed);
    }

    public void saveExitTime(long timestamp, long elapsed) {
        save("exit", timestamp, elapsed);
    }

    public boolean hasLastSession() {
        return prefs.contains("open_ts");
    }

    public Pair<Long, Long> getLastOpenTime() {
        return read("open");
    }

    /**
     * The exit time when one was saved, else the last active time, else the open time.
     */
    public Pair<Long, Long> getLastLeaveTime() {
        if (prefs.contains("exit_ts")) {
            return read("exit");
        }
        if (prefs.contains("active_ts")) {
            return read("active");
        }
        return read("open");
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    private void save(String name, long timestamp, long elapsed) {
        prefs.edit().putLong(name + "_ts", timestamp).putLong(name + "_elapsed", elapsed).commit();
    }

    private Pair<Long, Long> read(String name) {
        return Pair.create(prefs.getLong(name + "_ts", 0L), prefs.getLong(name + "_elapsed", 0L));
    }
}
