/*
 * Keeps one app-wide analytics session and reports its start and end as events. The session's id,
 * last active time and start time live both in atomic fields and in a private SharedPreferences
 * file. init must run first: it stores the context, ends any session left in preferences on a
 * worker task and counts stored events on another. resumePage, onPause and getSessionId log an
 * error and do nothing useful before init. resumePage starts a new session when none exists or the
 * app stayed in the background past the session timeout, and both resumePage and onPause stamp the
 * last active time. An empty id and a time of -1 mean unset.
 */
package com.zennora.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionTracker2 {

    private static final SessionTracker2 INSTANCE = new SessionTracker2();

    /**
     * Set only at the end of init; it prevents a second init and gates resumePage, onPause and
     * getSessionId.
     */
    private boolean initialized = false;

    private final AtomicReference<String> sessionId = new AtomicReference<>("");
    private final AtomicReference<String> lastSessionId = new AtomicReference<>("");
    private final AtomicLong lastActiveTime = new AtomicLong(-1);
    private final AtomicBoolean inForeground = new AtomicBoolean(false);

    /**
     * True until the first session since this instance was created is recorded; only that session
     * carries isBoot=1.
     */
    private boolean bootPending = true;

    /**
     * Holds the count from EventStore.countEvents once the task in fetchRemoteConfig has run;
     * while it is still -1, the boot session leaves out rc.
     */
    private int remoteConfig = -1;

    private Context context;

    private volatile SharedPreferences prefs;

    private SessionTracker2() {

    }

    public static SessionTracker2 getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context ctx) {
        if (initialized) {
            return;
        }
        context = ctx;
        checkSession();
        fetchRemoteConfig(ctx);
        initialized = true;
    }

    private void fetchRemoteConfig(final Context ctx) {
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                EventStore store = EventStore.getInstance(ctx);
                int remoteConfig = store.countEvents();
                SessionTracker2.this.remoteConfig = remoteConfig;
            }
        });
    }

    private SharedPreferences getPrefs() {
        // Double-checked locking on the volatile field opens the preferences file once, using the
        // context stored by init.
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(
                            "__wk_agent_session", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public final void resumePage(String pageName) {
        if (!initialized) {
            Log.e("WkAnalyticsAgent", "WkAnalyticsAgent not initialize!!！");
            return;
        }

        // The session is checked before inForeground is set, because isSessionExpired treats a
        // foreground app as never expired.
        trackPage(pageName, false);
        inForeground.set(true);
        updateLastActive();
        AnalyticsManager.getInstance(context).onResume();
    }

    public final synchronized void updateLastActive() {
        lastActiveTime.set(System.currentTimeMillis());
        saveLastActiveTime(lastActiveTime.get());
    }

    public final void onPause() {
        if (!initialized) {
            Log.e("WkAnalyticsAgent", "WkAnalyticsAgent not initialize!!！");
            return;
        }
        AnalyticsManager.getInstance(context).onPause();
        // Stamping before inForeground is cleared makes the background time, and so the session
        // timeout, count from this pause.
        updateLastActive();
        inForeground.set(false);
    }

    public final synchronized String getSessionId() {
        if (!initialized) {
            Log.e("WkAnalyticsAgent", "WkAnalyticsAgent not initialize!!！");
            // Before init the id is a fixed string of nines; with no stored session it is a string
            // of zeros instead.
            return "99999999999999999999999999999999";
        }
        String localSessionId = loadSessionId();
        if (!TextUtils.isEmpty(localSessionId)) {
            return localSessionId;
        }
        return "00000000000000000000000000000000";
    }

    public final synchronized void forceEndSession() {
        endSession(true);
    }

    private void checkSession() {
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                // Runs off the calling thread: a session left in preferences by an earlier run is
                // ended and reported with its stored last active time.
                endSession(false);
            }
        });
    }

    private synchronized void endSession(boolean forced) {
        String endSessionId = loadSessionId();
        long activeTime = getLastActiveTime();
        // A forced end uses the current time as the end, so it reports even when no last active
        // time is stored.
        if (forced) {
            activeTime = System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(endSessionId)) {
            return;
        }
        if (activeTime == -1) {
            return;
        }

        // The active time and the id are cleared in memory and in preferences, so the next
        // trackPage finds no session and starts one.
        lastActiveTime.set(-1);
        saveLastActiveTime(-1);

        sessionId.set("");
        saveSessionId("");

        long startTime = readSessionStartTime();

        Map<String, String> attributes = new HashMap<>();
        // Without a stored start time the sessione event carries no attributes. Example: start
        // 1000 and end 61000 give dur 60000. The event is tagged with the id of the session being
        // ended.
        if (startTime != -1) {
            attributes.put("start", String.valueOf(startTime));
            attributes.put("end", String.valueOf(activeTime));
            attributes.put("dur", String.valueOf(activeTime - startTime));
        }
        EventFacade.getInstance().track("sessione",
                attributes, endSessionId,
                System.currentTimeMillis());
    }

    public final synchronized String getLastSessionId() {
        String localSessionId = loadSessionId();
        // Returns the live id when there is one, otherwise the id last cached in memory, which
        // outlives endSession clearing the current id.
        if (!TextUtils.isEmpty(localSessionId)) {
            lastSessionId.set(localSessionId);
        }
        return lastSessionId.get();
    }


    private synchronized Pair<Boolean, String> trackPage(String pageName, boolean isExtra) {
        String currentSessionId = loadSessionId();
        boolean created = false;
        // The old session is ended first, so its sessione event goes out with the old id before
        // startNewSession replaces it.
        if (isSessionExpired() || TextUtils.isEmpty(currentSessionId)) {
            // need end currentSession
            endSession(false);

            currentSessionId = startNewSession(pageName, isExtra);
            created = true;
        }
        return Pair.create(created, currentSessionId);
    }

    private synchronized String startNewSession(String pageName, boolean isExtra) {
        String newId = generateSessionId();
        // generateSessionId has just set lastActiveTime to now, so this reads the new session's
        // start time.
        long startTime = lastActiveTime.get();
        Map<String, String> attributes = new HashMap<>();

        if (bootPending) {
            attributes.put("isBoot", "1");

            if (remoteConfig != -1) {
                attributes.put("rc", String.valueOf(remoteConfig));
            }
        }
        if (!TextUtils.isEmpty(pageName)) {
            attributes.put("page", pageName);
        }
        if (isExtra) {
            attributes.put("isExtra", "1");
        }
        // Free space is added, as a formatted size, only when StorageUtil reports low storage.
        if (StorageUtil.isLowStorage()) {
            long free = StorageUtil.getFreeDataSpace();
            attributes.put("freeSpace", StorageUtil.formatFileSize(context, free));
        }
        long seq = SeqGenerator.getInstance().nextSeq();
        AnalyticsEvent event = new AnalyticsEvent(context, "sessions",
                attributes, startTime, seq, newId);
        AnalyticsManager.getInstance(context).recordEvent(event);

        // Cleared after recording, so later sessions in this process carry neither isBoot nor rc.
        bootPending = false;

        return newId;
    }

    private synchronized String loadSessionId() {
        String currentId;
        // Memory wins over preferences; a stored id is cached on first read, and null is returned
        // when neither holds one.
        if (!TextUtils.isEmpty(sessionId.get())) {
            currentId = sessionId.get();
        } else {
            String prefId = readSessionId();
            if (!TextUtils.isEmpty(prefId)) {
                sessionId.set(prefId);
                currentId = sessionId.get();
            } else {
                currentId = null;
            }
        }

        return currentId;
    }

    private synchronized boolean isSessionExpired() {
        if (inForeground.get()) {
            //  在前台不需要关注是否过期
            return false;
        }
        long now = System.currentTimeMillis();
        // Example with a 30000 ms timeout: last active 100000 and now 140000 give 130000 < 140000,
        // so the session has expired. A stored time of -1 counts as expired once now exceeds the
        // timeout.
        return getLastActiveTime() + AgentSettings.getSessionTimeoutMillis() < now;
    }

    private synchronized long getLastActiveTime() {
        if (lastActiveTime.get() != -1) {
            return lastActiveTime.get();
        } else {
            long prefLastActive = readLastActiveTime();
            if (prefLastActive != -1) {
                lastActiveTime.set(prefLastActive);
            }
            return prefLastActive;
        }
    }

    private synchronized String generateSessionId() {
        // A random UUID without hyphens gives 32 hex characters; the id, last active time and
        // start time are then written with commit, which writes synchronously.
        sessionId.set(UUID.randomUUID().toString().replace("-", ""));
        lastSessionId.set(sessionId.get());
        saveSessionId(sessionId.get());
        long now = System.currentTimeMillis();
        lastActiveTime.set(now);
        saveLastActiveTime(lastActiveTime.get());
        saveSessionStartTime(now);
        return sessionId.get();
    }

    private synchronized boolean saveSessionId(String id) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("current", id);
        return editor.commit();
    }

    private synchronized boolean saveSessionStartTime(long time) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("__e", time);
        return editor.commit();
    }

    private synchronized boolean saveLastActiveTime(long time) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("lastActive", time);
        return editor.commit();
    }

    private synchronized String readSessionId() {
        String sessionId = getPrefs().getString("current", null);
        return sessionId;
    }

    private synchronized long readLastActiveTime() {
        long lastActive = getPrefs().getLong("lastActive", -1);
        return lastActive;
    }

    private synchronized long readSessionStartTime() {
        long startTime = getPrefs().getLong("__e", -1);
        return startTime;
    }
}
