/*
 * Tests the analytics pipeline end to end against local AnalyticsServer instances, with the AES
 * key, IV and signing key passed as system properties once before all tests. The launcher,
 * EventStore and recorders are shared across the process, so the tests build on each other in name
 * order. Each test that sets "analytics.url" clears it and stops its servers in a finally block.
 * find scans stored events by funId and session id, and await polls a callable until it returns
 * non-null, so each condition returns true or null.
 */
package com.elbebex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.elbebex.analytics.task.AnalyticsLauncher;
import com.zennora.analytics.AgentSettings;
import com.zennora.analytics.AnalyticsEvent;
import com.zennora.analytics.DailyRecorder;
import com.zennora.analytics.EventRecorder;
import com.zennora.analytics.EventStore;
import com.zennora.analytics.FlushTrigger;
import com.zennora.analytics.RecordStore;
import com.zennora.analytics.TriggerManager;
import com.zennora.analytics.server.AnalyticsServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The agent is one per process and keeps the Application it was started with, so the session test,
 * which needs the lifecycle callbacks of its own Application, runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyticsAgentTest {
    /**
     * Sixteen characters give a 128-bit AES key and an IV the size of an AES block.
     */
    private static final String AES_KEY = "0123456789abcdef";
    private static final String AES_IV = "fedcba9876543210";
    private static final String MD5_KEY = "md5-test-key";

    @BeforeClass
    public static void settings() {
        System.setProperty("analytics.aesKey", AES_KEY);
        System.setProperty("analytics.aesIv", AES_IV);
        System.setProperty("analytics.md5Key", MD5_KEY);
    }

    @Test
    public void a_activityResumeOpensASessionThatClosesAfterThePauseTimesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsLauncher.getInstance(app).start();
        EventStore store = EventStore.getInstance(app);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        controller.get().setContentView(new TextView(controller.get()));
        controller.start().resume();
        // Resuming the first activity is expected to store a "sessions" event.
        AnalyticsEvent opened = await(() -> find(store, "sessions", null, null));

        controller.pause();
        // A zero continue time makes the earlier pause count as timed out at the next resume; the
        // finally block sets it back to -1 so later tests are unaffected.
        AgentSettings.setSessionContinueMillis(0);
        try {
            // The short sleep makes sure some time passes after the pause, beyond the zero limit.
            Thread.sleep(5);
            controller.resume();
            // The closing "sessione" event carries the opened session's sid, and its ext JSON
            // holds the start and end times.
            AnalyticsEvent closed = await(() -> find(store, "sessione", opened.sid, null));
            JSONObject ext = new JSONObject(closed.ext);
            assertTrue(ext.getLong("end") >= ext.getLong("start"));
            // Looks for a new "sessions" event whose sid differs from the first one.
            AnalyticsEvent next = await(() -> find(store, "sessions", null, opened.sid));
            assertNotEquals(opened.sid, next.sid);
        } finally {
            AgentSettings.setSessionContinueMillis(-1);
        }
    }

    @Test
    public void b_eventIsStoredUploadedAndRemovedOnlyAfterTheServerAccepts() throws Exception {
        AnalyticsServer server = new AnalyticsServer(AES_KEY, AES_IV, MD5_KEY);
        // This server checks signatures with a different key, so uploads to it are not expected to
        // be accepted.
        AnalyticsServer refusing = new AnalyticsServer(AES_KEY, AES_IV, "another-key");
        try {
            System.setProperty("analytics.url", refusing.start());
            Application app = RuntimeEnvironment.getApplication();
            AnalyticsLauncher.getInstance(app).start();
            EventStore store = EventStore.getInstance(app);
            EventRecorder recorder = EventRecorder.getInstance(app);
            // The recorder's trigger time is -1 until the launcher has run it once.
            await(() -> recorder.getLastTriggerTime() != -1 ? true : null);

            AnalyticsAgent.getInstance().onEvent("qrgenfal", "no pwd");
            await(() -> find(store, "qrgenfal", null, null));

            // A change in the trigger time shows the background flush has run against the refusing
            // server, and the event must still be in the store.
            long before = recorder.getLastTriggerTime();
            Thread.sleep(5);
            TriggerManager.getInstance().onGotoBackground();
            await(() -> recorder.getLastTriggerTime() != before ? true : null);
            assertNotNull(find(store, "qrgenfal", null, null));

            // Once the URL points to the accepting server, the next flush is expected to remove
            // the event from the store.
            System.setProperty("analytics.url", server.start());
            TriggerManager.getInstance().onGotoBackground();
            await(() -> find(store, "qrgenfal", null, null) == null ? true : null);
            JSONObject sent = null;
            for (JSONObject event : server.getEvents()) {
                if ("qrgenfal".equals(event.getString("funId"))) {
                    sent = event;
                }
            }
            assertNotNull(sent);
            // The event's ext field is itself a JSON string, whose own "ext" holds the text passed
            // to onEvent.
            assertEquals("no pwd", new JSONObject(sent.getString("ext")).getString("ext"));
            assertTrue(refusing.getEvents().isEmpty());
        } finally {
            System.clearProperty("analytics.url");
            server.stop();
            refusing.stop();
        }
    }

    @Test
    public void c_dailyReportOfTheSameDayLastMonthIsSentAgain() throws Exception {
        AnalyticsServer server = new AnalyticsServer(AES_KEY, AES_IV, MD5_KEY);
        try {
            System.setProperty("analytics.url", server.start());
            AnalyticsLauncher.getInstance(RuntimeEnvironment.getApplication()).start();
            Calendar lastMonth = Calendar.getInstance();
            // A report time exactly one month back is expected to make the process-start trigger
            // send "dcdau".
            lastMonth.add(Calendar.MONTH, -1);
            DailyRecorder.getInstance().saveReportTime(lastMonth.getTimeInMillis());

            DailyRecorder.getInstance().onTrigger(TriggerManager.TriggerPolicy.PROCESS_START);
            await(() -> {
                for (JSONObject event : server.getEvents()) {
                    if ("dcdau".equals(event.getString("funId"))) {
                        return true;
                    }
                }
                return null;
            });
        } finally {
            System.clearProperty("analytics.url");
            server.stop();
        }
    }

    @Test
    public void d_aTextRecordThatIsNotJsonLeavesTheOthersOfItsFileToBeSent() throws Exception {
        AnalyticsServer server = new AnalyticsServer(AES_KEY, AES_IV, MD5_KEY);
        try {
            System.setProperty("analytics.url", server.start());
            Application app = RuntimeEnvironment.getApplication();
            AnalyticsLauncher.getInstance(app).start();
            RecordStore records = EventStore.getInstance(app).getRecordStore();
            // The middle record is not valid JSON; the two valid records around it must still be
            // sent and the record files emptied.
            records.write("{\"funId\":\"txtok\",\"seq\":\"9001\"}");
            records.write("{not json");
            records.write("{\"funId\":\"txtok2\",\"seq\":\"9002\"}");

            new FlushTrigger(app).onTrigger(TriggerManager.TriggerPolicy.PROCESS_START);
            await(() -> records.listFiles().isEmpty() ? true : null);
            List<String> sent = new ArrayList<>();
            for (JSONObject event : server.getEvents()) {
                sent.add(event.getString("funId"));
            }
            assertTrue(sent.contains("txtok"));
            assertTrue(sent.contains("txtok2"));
        } finally {
            System.clearProperty("analytics.url");
            server.stop();
        }
    }

    /**
     * A null sid or otherSid means no filter on that side; otherSid skips events of that session.
     * The first match in loadEvents order is returned, or null.
     */
    private static AnalyticsEvent find(EventStore store, String funId, String sid, String otherSid) {
        for (AnalyticsEvent event : store.loadEvents()) {
            if (funId.equals(event.funId) && (sid == null || sid.equals(event.sid))
                    && (otherSid == null || !otherSid.equals(event.sid))) {
                return event;
            }
        }
        return null;
    }

    /**
     * Calls the condition every 20 ms for up to ten seconds and returns its first non-null value;
     * otherwise it fails with an AssertionError.
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
