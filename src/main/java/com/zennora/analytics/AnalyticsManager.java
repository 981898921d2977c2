/*
 * Records analytics events and sends the current session event and a new-device event to the
 * server as soon as they occur, then resends their stored copies when triggered. Every recorded
 * event goes to EventStore. A session event is also persisted through EventStorage and sent as a
 * marked copy when no session has been uploaded yet today. Uploads run one batch at a time on a
 * single-thread executor. A successful session upload stores the time that later decides whether a
 * new day has begun. As a trigger source, it reports pending work while anything is persisted, and
 * onTrigger resends that data.
 */
package com.zennora.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class AnalyticsManager implements CountableTriggerable, DelayableTriggerable {
    private static volatile AnalyticsManager instance;

    private Context appContext;
    private ExecutorService executor;
    /**
     * Stays set while an upload task is queued or running, so at most one upload is outstanding at
     * any time.
     */
    private AtomicBoolean uploading = new AtomicBoolean(false);
    private AtomicBoolean firstRun = new AtomicBoolean(true);
    /**
     * Holds the latest event passed to recordEvent, and trackNewDay and isSameDay do nothing until
     * it is set. lastSession is set only after a session event uploads successfully, so null means
     * no session upload has succeeded in this process.
     */
    private AtomicReference<AnalyticsEvent> currentSession = new AtomicReference<>();
    private AtomicReference<AnalyticsEvent> lastSession = new AtomicReference<>();
    private EventStore eventStore;
    private EventStorage eventStorage;
    private long lastUploadTime = 0L;
    /**
     * Written by the upload thread and read by isSameDay on the caller's thread, which is why it
     * is volatile.
     */
    private volatile long lastSessionUploadTime = 0L;

    private AnalyticsManager(Context context) {
        this.appContext = context;
        eventStorage = new EventStorage(context);
        eventStore = EventStore.getInstance(context);
        // With a core size of 0 and an unbounded queue, the pool still starts one worker. Tasks
        // therefore run one after another, and the thread ends after 60 idle seconds.
        executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager(context);
                }
            }
        }
        return instance;
    }


    public synchronized void recordEvent(AnalyticsEvent event) {
        if (event == null) {
            return;
        }

        eventStore.saveEvent(event);

        currentSession.set(event);

        // The event is persisted and sent in three cases: this is the first call in the process,
        // no session upload has succeeded yet, or the last successful session upload happened on
        // another calendar day. For example, if a session upload succeeded at 09:00 today, a later
        // event only reaches EventStore.
        boolean lastCurrent = lastSession.get() != null;

        // skip only when a session was already uploaded today
        if (firstRun.get() || !lastCurrent || !isSameDay()) {
            if (firstRun.get()) {
                firstRun.set(false);
            }

            eventStorage.saveSessionEvent(event);

            uploadRealtime(event);
        }
    }

    public synchronized void onResume() {
        trackNewDay();
    }

    public synchronized void onPause() {
        trackNewDay();
    }

    /**
     * Builds a $new_deviceid event that carries the package's first-install and last-update times.
     * If the package info is null, nothing is recorded. If the lookup throws, the event is still
     * recorded with an empty attribute map.
     */
    public synchronized void trackNewDevice() {
        long seq = SeqGenerator.getInstance().nextSeq();
        long ts = System.currentTimeMillis();
        String sid = SessionTracker2.getInstance().getSessionId();
        HashMap<String, String> attr = new HashMap<>();
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            if (packageInfo == null) {
                return;
            }
            attr.put("fiTs", String.valueOf(packageInfo.firstInstallTime));
            attr.put("luTs", String.valueOf(packageInfo.lastUpdateTime));
        } catch (Throwable ignore) {
        }
        AnalyticsEvent event = new AnalyticsEvent(appContext, "$new_deviceid", attr, ts, seq, sid);
        eventStorage.saveNewInstallEvent(event);
        eventStore.saveEvent(event);
        uploadRealtime(event);
    }

    /**
     * Marks the current event with newday=1, then persists and sends it. This happens only when an
     * earlier session upload succeeded on a day before today. onResume and onPause both run this
     * check.
     */
    synchronized private void trackNewDay() {
        if (currentSession.get() == null) {
            return;
        }

        if (lastSession.get() == null || isSameDay()) {
            return;
        }

        currentSession.get().putExtra("newday", "1");
        eventStorage.saveSessionEvent(currentSession.get());
        uploadRealtime(currentSession.get());
    }

    /**
     * Compares the year and the day of the year in the default time zone. For example, 23:50 on
     * day 100 against 00:10 on day 101 gives a day difference of 1, so the method returns false.
     * The reference time is lastSessionUploadTime, not a field of lastSession.
     */
    private boolean isSameDay() {
        if (lastSession.get() == null || currentSession.get() == null) {
            return false;
        }

        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(lastSessionUploadTime);

        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(System.currentTimeMillis());

        int yearDiff = currentCal.get(Calendar.YEAR) - lastCal.get(Calendar.YEAR);
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - lastCal.get(Calendar.DAY_OF_YEAR);
        return yearDiff == 0 && dayDiff == 0;
    }

    private void uploadEvents(final List<AnalyticsEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }

        // A call made while another upload is outstanding drops its events. Any persisted copies
        // stay in EventStorage, where onTrigger can find them.
        if (uploading.get()) {
            return;
        }

        uploading.set(true);

        try {
            executor.execute(new Task() {
                @Override
                public void runTask() {
                    try {
                        boolean ok = CoreEventUploader.uploadEvents(events, appContext);
                        // Recorded whether or not the upload succeeded, so getLastTriggerTime
                        // reports the last attempt.
                        lastUploadTime = System.currentTimeMillis();
                        if (ok) {
                            // On success, each session event updates the day reference and removes
                            // the persisted session. A new-device event removes its persisted copy
                            // instead.
                            for (AnalyticsEvent event : events) {
                                if (event.isSessionEvent()) {
                                    lastSessionUploadTime = System.currentTimeMillis();
                                    lastSession.set(event);
                                    eventStorage.clearSessionEvent();
                                } else if (event.isNewDeviceEvent()) {
                                    eventStorage.clearNewInstallEvent();
                                }
                            }
                        }
                    } finally {
                        uploading.set(false);
                    }
                }
            });
        } catch (Throwable e) {
            // If the executor rejects the task, the flag is cleared here so later uploads are not
            // blocked forever.
            uploading.set(false);
        }
    }

    private void uploadRealtime(AnalyticsEvent event) {
        if (event == null) {
            return;
        }
        // Events sent right away are marked rt=1, while resends from onTrigger are marked rt=2.
        AnalyticsEvent rtEvent = event.copy();
        rtEvent.putExtra("rt", "1");
        List<AnalyticsEvent> events = new ArrayList<>();
        events.add(rtEvent);
        uploadEvents(events);
    }


    @Override
    synchronized public int getPendingCount() {
        // Reports 1 while either persisted event exists, which meets the threshold of 1, so any
        // persisted data counts as due.
        return (eventStorage.hasStoredEvents()) ? 1 : 0;
    }

    @Override
    synchronized public int getCountThreshold() {
        return 1;
    }

    @Override
    synchronized public void onTrigger(TriggerManager.TriggerPolicy policy) {
        // Loads both persisted events and marks each one rt=2. It skips any that are missing and
        // sends the rest in a single batch.
        if (!eventStorage.hasStoredEvents()) {
            return;
        }
        List<AnalyticsEvent> events = new ArrayList<>();
        final AnalyticsEvent sessionEvent = eventStorage.loadSessionEvent();
        if (sessionEvent != null) {
            sessionEvent.putExtra("rt", "2");
            events.add(sessionEvent);
        }
        AnalyticsEvent newInstallEvent = eventStorage.loadNewInstallEvent();
        if (newInstallEvent != null) {
            newInstallEvent.putExtra("rt", "2");
            events.add(newInstallEvent);
        }
        uploadEvents(events);
    }

    @Override
    synchronized public long getLastTriggerTime() {
        return lastUploadTime;
    }

    @Override
    synchronized public long getTriggerInterval() {
        return 60000;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
