/*
 * Checks that Logger sends errors to the printers added to it until reset clears them. A context
 * whose package manager throws makes AppInfo's version lookups fail, log the error and return
 * fallback values.
 */
package com.zennora.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // without the app's start: its analytics agent keeps the app's version and logs
public class LoggerTest {

    /**
     * Wraps the application but throws on every package-manager request, pushing AppInfo into its
     * error paths.
     */
    private final Context broken = new ContextWrapper(RuntimeEnvironment.getApplication()) {
        @Override
        public PackageManager getPackageManager() {
            throw new IllegalStateException("no package manager");
        }
    };

    @After
    public void tearDown() {
        Logger.reset();
    }

    @Test
    public void errorsReachTheAddedPrintersUntilReset() {
        Logger.reset();
        Logger.addListener(new LogcatPrinter());

        assertEquals("err", AppInfo.getVersionName(broken));
        // Logged while the printer is attached; the single-entry check below shows LogcatPrinter
        // does not print debug messages.
        Logger.debug("skipped by the logcat printer");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WkAnalytics");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).msg.startsWith("get version name error\njava.lang.IllegalStateException: no package manager"));

        // After reset no printer is attached, so the failed version-code lookup adds no entry and
        // the count stays at 1.
        Logger.reset();
        assertEquals(-999, AppInfo.getVersionCode(broken));
        assertEquals(1, ShadowLog.getLogsForTag("WkAnalytics").size());
    }
}
