/*
 * init wires the application context into the stores, registers this object for lifecycle events
 * when the context is an Application, and registers the upload triggers. The volatile initialized
 * flag it sets last gates the page and event calls. pageStarts and timedEvents keep start times by
 * name, so each end call pairs with the latest start of that name and consumes it. Page and
 * timed-event calls all funnel into trackEvent, which hands events to EventFacade under the
 * current session.
 */
package com.zennora.analytics;

import android.app.Application;
import android.content.Context;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The agent behind WkAnalyticsAgent. init starts the stores, the session tracking and the upload
 * triggers; the page, event and timed-event calls arrive on TaskExecutor threads and are dropped
 * until init has run. As the lifecycle listener it opens and keeps sessions on activity resume and
 * pause, and hands the foreground switches to TriggerManager.
 */
class AgentCore implements LifecycleListener {
    private Context context;
    private volatile boolean initialized;
    /**
     * Keyed by page name; a second start before the end overwrites the first time, and a null name
     * throws, as ConcurrentHashMap takes no null keys.
     */
    private final Map<String, Long> pageStarts = new ConcurrentHashMap<>();
    private final Map<String, Long> timedEvents = new ConcurrentHashMap<>();

    /**
     * Only the first call with a context takes effect.
     */
    synchronized void init(WkAnalyticsConfig config) {
        // Synchronized and checked here, so concurrent or repeated calls set up the stores once.
        if (initialized) {
            return;
        }
        if (config.mContext == null) {
            Logger.error("WkAnalyticsConfig has no context");
            // Returning without setting initialized leaves a later call with a context free to
            // start the agent.
            return;
        }
        context = config.mContext.getApplicationContext();
        AgentHolder.getInstance().init(context, config);
        SeqGenerator.getInstance().init(context);
        EventFacade.getInstance().init(context);
        SessionTracker2.getInstance().init(context);
        DailyRecorder.getInstance().init(context);
        ChannelManager.resolveChannel(config.mChannelId, context);
        // Without an Application context this object gets no lifecycle callbacks.
        if (context instanceof Application) {
            AgentInitializer.init((Application) context);
            AgentInitializer.getInstance().addListener(this);
        }

        TriggerManager triggers = TriggerManager.getInstance();
        EnumSet<TriggerManager.TriggerPolicy> uploads = EnumSet.of(TriggerManager.TriggerPolicy.PROCESS_START,
                TriggerManager.TriggerPolicy.GOTO_BACKGROUND, TriggerManager.TriggerPolicy.NETWORK_CONNECT,
                TriggerManager.TriggerPolicy.APP_CRASH, TriggerManager.TriggerPolicy.MAX_COUNT,
                TriggerManager.TriggerPolicy.MAX_DELAY);
        triggers.addTrigger(EventRecorder.getInstance(context), uploads);
        triggers.addTrigger(new FlushTrigger(context), uploads);
        triggers.addTrigger(AnalyticsManager.getInstance(context), uploads);
        // DailyRecorder reacts to three of the six upload policies, and InstallTracker to process
        // start alone.
        triggers.addTrigger(DailyRecorder.getInstance(), EnumSet.of(TriggerManager.TriggerPolicy.PROCESS_START,
                TriggerManager.TriggerPolicy.NETWORK_CONNECT, TriggerManager.TriggerPolicy.MAX_DELAY));
        triggers.addTrigger(new InstallTracker(context), EnumSet.of(TriggerManager.TriggerPolicy.PROCESS_START));
        // Set only after every store and trigger is registered, so another thread that sees it
        // true sees them set up.
        initialized = true;
        DeviceInfo.logDhid(context);
        // Fires PROCESS_START, which all five registered triggers listen for.
        triggers.onProcessStart(context);
    }

    void pageStart(String page, long time) {
        if (!initialized) {
            return;
        }
        pageStarts.put(page, time);
        Map<String, String> attributes = new HashMap<>();
        attributes.put("page", page);
        trackEvent(false, "pages", attributes, time, -1);
    }

    /**
     * An end without a start is reported with the page name alone.
     */
    void pageEnd(String page, long time) {
        if (!initialized) {
            return;
        }
        Map<String, String> attributes = new HashMap<>();
        attributes.put("page", page);
        Long start = pageStarts.remove(page);
        if (start != null) {
            attributes.put("start", String.valueOf(start));
            attributes.put("end", String.valueOf(time));
            // For example, a start at 1000 and an end at 4500 give dur 3500.
            attributes.put("dur", String.valueOf(time - start));
        }
        trackEvent(false, "pagee", attributes, time, -1);
    }

    /**
     * A user event named like a reserved one is sent with the "c_" prefix. A duration of 0 or more
     * goes along as "dur".
     */
    void trackEvent(boolean userDefined, String eventName, Map<String, String> params, long time, long duration) {
        if (!initialized) {
            Logger.warn("event[%s] dropped: WkAnalyticsAgent not started", eventName);
            return;
        }
        // Copying keeps the caller's map unchanged and turns a null map into an empty one.
        Map<String, String> attributes = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        if (duration >= 0) {
            attributes.put("dur", String.valueOf(duration));
        }
        String funId = userDefined ? DeviceInfo.escapeName(eventName) : eventName;
        EventFacade.getInstance().track(funId, attributes, SessionTracker2.getInstance().getSessionId(), time);
        TriggerManager.getInstance().onCountTrigger1();
    }

    void startTimedEvent(String eventName, long time) {
        // Not gated on init: the start is kept, and the end is dropped by trackEvent if the agent
        // still is not started.
        timedEvents.put(eventName, time);
    }

    void endTimedEvent(String eventName, long time) {
        Long start = timedEvents.remove(eventName);
        if (start != null) {
            // The event is stamped with the start time; a start at 2000 ended at 2750 gives time
            // 2000 and dur 750. An end without a start sends nothing.
            trackEvent(true, eventName, null, start, time - start);
        }
    }

    void onKillProcess(Context context) {
        if (!initialized) {
            return;
        }
        // The session is ended and the exit recorded before the terminal trigger runs.
        SessionTracker2.getInstance().forceEndSession();
        AgentInitializer.getInstance().recordExit();
        TriggerManager.getInstance().onAppTerminal();
    }

    @Override
    public void onForeground(long openTs, boolean isBoot) {
        // Only the boot foreground is passed on as the first activity start.
        if (isBoot) {
            TriggerManager.getInstance().onFirstActivityStart(context);
        }
    }

    @Override
    public void onBackground(long openTs, long leaveTs, long duration) {
        TriggerManager.getInstance().onGotoBackground();
    }

    @Override
    public void onAbnormalBackground(long openTs, long leaveTs, long duration) {
        TriggerManager.getInstance().onAppCrash();
    }

    @Override
    public void onActivityResume(String activityName, int hashCode, long timestamp) {
        SessionTracker2.getInstance().resumePage(activityName);
    }

    @Override
    public void onActivityPause(String activityName, int hashCode, long startTs, long endTs, long duration) {
        SessionTracker2.getInstance().onPause();
    }

    @Override
    public void onActivityDestroy(String activityName, int hashCode) {
        TriggerManager.getInstance().onActivityDestroy();
    }
}
