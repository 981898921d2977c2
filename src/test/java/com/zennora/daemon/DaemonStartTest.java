/*
 * Checks that the keep-alive job is scheduled from served config and that its run starts the
 * message service. A LocalConfigServer serves a jobscheduler entry with the switch on and an
 * interval of 900, and its URL reaches ConfigLoader through a system property before the
 * application starts. The test polls JobScheduler for job 101 and checks its service, period and
 * persistence. It then calls SystemJobService.onStartJob directly and reads the service intent it
 * started.
 */
package com.zennora.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.LocalConfigServer;
import com.zennora.daemon.job.SystemJobService;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The keep-alive job from the app's start: nothing is scheduled until the config server turns the job on, then
 * job 101 runs every configured interval and its run starts the message service.
 */
@RunWith(RobolectricTestRunner.class)
public class DaemonStartTest {

    private static LocalConfigServer server;

    /**
     * Runs once before the class, so the property is already set when Robolectric creates the
     * application for the test.
     */
    @BeforeClass
    public static void configServer() throws Exception {
        server = new LocalConfigServer().start();
        server.put("jobscheduler", new JSONObject().put("switch", 1).put("interval", 900));
        System.setProperty(ConfigLoader.URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stop() {
        // Clears the property before stopping the server, so no later test class loads config from
        // a server that is gone.
        System.clearProperty(ConfigLoader.URL_PROPERTY);
        server.stop();
    }

    @Test
    public void configuredJobIsScheduledAtTheStartAndItsRunStartsTheMessageService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        // Scheduling is not done by the time the application is up, so the loop polls up to 200
        // times at 20 ms, about four seconds, idling the main looper each round.
        for (int i = 0; i < 200 && job == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            job = scheduler.getPendingJob(101);
        }
        assertEquals(SystemJobService.class.getName(), job.getService().getClassName());
        // The served interval of 900 is in seconds: 900 × 1000 gives the 900,000 ms period.
        assertEquals(900_000L, job.getIntervalMillis());
        assertTrue(job.isPersisted());

        SystemJobService service = Robolectric.setupService(SystemJobService.class);
        // onStartJob gets null JobParameters; the only check is the service intent it starts.
        service.onStartJob(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("wifi.intent.action.STICKY_SERVICE", started.getAction());
        assertEquals(app.getPackageName(), started.getPackage());
        assertEquals("jobscheduler", started.getStringExtra("source"));
    }
}
