/*
 * Turns activity resume and pause callbacks into per-activity timings and app-level foreground and
 * background switches, and passes both to every registered LifecycleListener. Each resume stores
 * start times under a name-and-hash key and raises a resumed counter. Each pause takes those times
 * back out to compute a duration and lowers the counter. Switches are not sent at once: they are
 * posted to a main-looper Handler with a 300 ms delay, and the opposite event removes the
 * still-queued message. Open and active times go to the SessionTracker. On the first resume after
 * start-up, a stored session that was never closed is reported as an abnormal background.
 */
package com.zennora.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Filled through AgentInitializer.addListener; each dispatch path iterates it in registration
     * order.
     */
    final List<LifecycleListener> listeners = new ArrayList();
    /**
     * Captured by the resume that starts foreground state; copied into openTs only when the
     * delayed foreground message actually runs.
     */
    private long pendingOpenTs;
    private long pendingOpenElapsed;
    /**
     * Start of the last dispatched foreground; both fields stay 0 until the first foreground
     * dispatch, and the background dispatch is skipped while they do.
     */
    private long openTs;
    private long openElapsed;
    /**
     * Wall and elapsed time of the pause that brought the resumed count to zero.
     */
    private long leaveTs;
    private long leaveElapsed;
    /**
     * True from the resume that starts foreground state until the pause that ends it, so each
     * schedule method queues at most one message per state change.
     */
    private boolean hasPendingSwitch;
    private Handler handler;
    /**
     * True until the first foreground dispatch; gates the abnormal-session check in onResumed and
     * is passed to onForeground.
     */
    private boolean isBoot = true;
    /**
     * Resumes minus pauses of tracked activities; clamped to zero if it ever goes negative.
     */
    private int resumedCount;
    private SessionTracker sessionTracker;
    /**
     * Both maps are keyed by buildKey, filled on resume and emptied for that key on pause.
     */
    private final Map<String, Long> startTimes = new HashMap();
    private final Map<String, Long> startElapsedTimes = new HashMap();

    ActivityLifecycleTracker(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
        // The handler uses the main looper, so dispatchSwitch always runs on the main thread,
        // whichever thread scheduled the message.
        this.handler = new Handler(Looper.getMainLooper(), new DispatchCallback());
        // When AgentInitializer's static pending flag is set, the named activity is fed through
        // onResumed as if it had just resumed, using the current times.
        if (AgentInitializer.hasPendingActivity) {
            this.onResumed(AgentInitializer.pendingActivityName, AgentInitializer.pendingHashCode);
        }

    }

    // foreground/background switches are delayed so that activity transitions cancel each other out
    private synchronized void scheduleForeground(long timestamp, long elapsed) {
        // Every resume is counted, but only the first one after foreground state ended records the
        // open time; with A then B resumed, pendingOpenTs keeps A's time.
        ++this.resumedCount;
        if (!this.hasPendingSwitch) {
            this.pendingOpenTs = timestamp;
            this.pendingOpenElapsed = elapsed;
            this.hasPendingSwitch = true;
            // Removing message 1 cancels a background switch queued by a pause less than 300 ms
            // earlier; message 0 later reaches dispatchSwitch(true).
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(0, 300L);
        }

    }

    /**
     * Acts only when the pause brings the count down to zero or below; while another tracked
     * activity is still resumed, nothing is scheduled.
     */
    private synchronized void scheduleBackground(long timestamp, long elapsed) {
        --this.resumedCount;
        if (this.resumedCount <= 0) {
            // A negative count means a pause had no matching resume; it is reset to zero so the
            // next resume brings it back to 1.
            if (this.resumedCount < 0) {
                Logger.error("#lifecycle# ActivityLifecycleCallbacks must be register before activity on resume!!!");
                this.resumedCount = 0;
            }

            if (this.hasPendingSwitch) {
                this.leaveTs = timestamp;
                this.leaveElapsed = elapsed;
                this.hasPendingSwitch = false;
                // A foreground message still waiting (resume and pause within 300 ms) is dropped
                // before the background message is queued.
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessageDelayed(1, 300L);
            }
        }
    }

    /**
     * Called from DispatchCallback on the main thread; true promotes the pending open time and
     * notifies onForeground, false reports the span from openTs to leaveTs.
     */
    protected void dispatchSwitch(boolean switchTo) {
        if (switchTo) {
            this.openTs = this.pendingOpenTs;
            this.openElapsed = this.pendingOpenElapsed;
            // Persisting the open time lets the next start-up spot a session that ended without a
            // background dispatch.
            this.sessionTracker.saveOpenTime(openTs, openElapsed);
            Logger.info("#lifecycle# [onSwitchToForeground] openTs[%s] isBoot[%s]", this.openTs, this.isBoot);
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                LifecycleListener listener = (LifecycleListener)iterator.next();
                listener.onForeground(this.openTs, this.isBoot);
            }

            // Cleared after the first foreground dispatch, so only that one carries isBoot true,
            // and the abnormal check in onResumed stops running.
            this.isBoot = false;
        } else {
            long tempLeaveTs = this.leaveTs;
            long tempLeaveElapsed = this.leaveElapsed;
            long tempOpenTs = this.openTs;
            // Both open values are still 0 before any foreground dispatch, so a background message
            // with nothing to close is ignored.
            if (tempOpenTs > 0L && this.openElapsed > 0L) {
                // The duration uses elapsed realtime, so wall-clock changes don't affect it:
                // openElapsed 10000 and leaveElapsed 70000 give 60000.
                Logger.info("#lifecycle# [onSwitchToBackground] openTs[%s] leaveTs[%s] duration[%s]", new Object[]{tempOpenTs, tempLeaveTs, tempLeaveElapsed - this.openElapsed});
                Iterator iterator = this.listeners.iterator();

                while(iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener)iterator.next();
                    listener.onBackground(this.openTs, tempLeaveTs, tempLeaveElapsed - this.openElapsed);
                }

                // The stored session times are cleared once this session has been reported as a
                // normal background.
                this.sessionTracker.clearAll();
            }
        }

    }

    /**
     * A null or empty name is dropped entirely: no timing, no count and no saved active time.
     */
    private void onResumed(String activityName, int hashCode) {
        if (!TextUtils.isEmpty(activityName)) {
            // Runs only before the first foreground dispatch. A stored session whose open time is
            // positive and differs from its leave time is reported as abnormal, with duration
            // taken from the stored elapsed values: open elapsed 5000 and leave elapsed 65000 give
            // 60000.
            if (this.isBoot && this.sessionTracker.hasLastSession()) {
                Pair<Long, Long> lastLeaveTs = this.sessionTracker.getLastLeaveTime();
                Pair<Long, Long> lastOpenTs = this.sessionTracker.getLastOpenTime();
                if (lastOpenTs.first > 0L && !lastOpenTs.first.equals(lastLeaveTs.first)) {
                    long duration = lastLeaveTs.second - lastOpenTs.second;
                    Logger.info("#lifecycle# [onSwitchToBackground(abnormal)] lastOpenTs[%s] lastLeaveTs[%s] duration[%s]", new Object[]{lastOpenTs.first, lastLeaveTs.first, duration});
                    Iterator iterator = this.listeners.iterator();

                    while(iterator.hasNext()) {
                        LifecycleListener listener = (LifecycleListener)iterator.next();
                        listener.onAbnormalBackground(lastOpenTs.first, lastLeaveTs.first, duration);
                    }
                }

                // Cleared whether or not an abnormal background was reported.
                this.sessionTracker.clearAll();
            }

            try {
                long timestamp = System.currentTimeMillis();
                long elapsed = SystemClock.elapsedRealtime();
                Logger.verbose("#lifecycle# [onResumed] %s#%s startTs[%s]", new Object[]{activityName, hashCode, timestamp});
                // The hash is part of the key, so two live instances of the same activity class
                // are timed separately.
                String key = this.buildKey(activityName, hashCode);
                this.startTimes.put(key, timestamp);
                this.startElapsedTimes.put(key, elapsed);
                Iterator iterator = this.listeners.iterator();

                while(iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener)iterator.next();
                    listener.onActivityResume(activityName, hashCode, timestamp);
                }

                // Listeners hear the resume before the count changes; the foreground switch itself
                // follows at least 300 ms later.
                this.scheduleForeground(timestamp, elapsed);
                this.sessionTracker.saveActiveTime(timestamp, elapsed);
            } catch (Throwable e) {
                // listener failures must not break the host activity
            }

        }
    }

    /**
     * Null and filtered activities never reach the counter, so they can neither start nor keep
     * foreground state.
     */
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }

        if (IgnoredActivityFilter.shouldIgnore(activity)) {
            return;
        }

        onResumed(getActivityName(activity), activity.hashCode());
    }

    public void onActivityPaused(Activity activity) {
        if (activity == null) {
            return;
        }

        if (IgnoredActivityFilter.shouldIgnore(activity)) {
            return;
        }

        try {
            String activityName = this.getActivityName(activity);
            int hashCode = activity.hashCode();
            String key = this.buildKey(activityName, hashCode);
            long endTimestamp = System.currentTimeMillis();
            long endElapsed = SystemClock.elapsedRealtime();
            // A pause with no stored resume reports a start time of -1 instead of failing.
            Long startTs = startTimes.remove(key);
            if (startTs == null) {
                Logger.warn("#lifecycle# No onResumed activity is found for onPaused, may be ActivityLifecycleCallbacks is not register before activity on resume.");
                startTs = -1L;
            }

            Long startElapsed = startElapsedTimes.remove(key);
            // Duration stays 0 without a stored start; resumed at elapsed 20000 and paused at
            // 23500 gives 3500.
            long duration = 0L;
            if (startElapsed != null && endElapsed != 0L) {
                duration = endElapsed - startElapsed;
            }

            Logger.verbose("#lifecycle# [onPaused] %s startTs[%s] endTs[%s]", new Object[]{key, startTs, endTimestamp});
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                LifecycleListener listener = (LifecycleListener)iterator.next();
                listener.onActivityPause(activityName, hashCode, startTs, endTimestamp, duration);
            }

            // Runs after the listeners, so they see the pause before any switch is scheduled.
            this.scheduleBackground(endTimestamp, endElapsed);
            this.sessionTracker.saveActiveTime(endTimestamp, endElapsed);
        } catch (Throwable e) {
            // listener failures must not break the host activity
        }

    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Unlike resume and pause, destroy is not run through IgnoredActivityFilter, so listeners also
     * hear about ignored activities.
     */
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }

        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener)iterator.next();
            listener.onActivityDestroy(this.getActivityName(activity), activity.hashCode());
        }

    }

    /**
     * getCanonicalName gives null for anonymous and local classes; such activities are then
     * skipped by the empty-name check in onResumed.
     */
    private String getActivityName(Activity activity) {
        return activity.getClass().getCanonicalName();
    }

    private String buildKey(String activityName,int hashCode) {
        return activityName + "#" + hashCode;
    }

    /**
     * Message 0 means foreground and any other what means background; returning true stops the
     * Handler from calling its own handleMessage.
     */
    class DispatchCallback implements Handler.Callback {
        private DispatchCallback() {
        }

        public boolean handleMessage(Message msg) {
            ActivityLifecycleTracker.this.dispatchSwitch(msg.what == 0);
            return true;
        }
    }
}
