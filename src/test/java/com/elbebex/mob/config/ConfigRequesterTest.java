/*
 * Checks that a config refresh answered with a non-numeric level leaves no thread dying with an
 * uncaught exception. A default uncaught-exception handler collects any crash while a
 * ConfigManager fetches from a local report server that serves level "high". The finally block
 * restores the previous handler, stops the server and clears the key properties, so later tests
 * see unchanged JVM state even when an assertion fails.
 */
package com.elbebex.mob.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elbebex.mob.server.LocalReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event SDK's config refresh on a server answer it cannot read (kept out of MobAgentTest, whose
 * test needs the app's first MobAgent start).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRequesterTest {

    @Test
    public void aConfigWithANonNumericLevelCrashesNoThread() throws Exception {
        System.setProperty("api.aesKey", "0123456789abcdef");
        System.setProperty("api.aesIv", "fedcba9876543210");
        System.setProperty("api.md5Key", "mob-md5-key");
        LocalReportServer bad = new LocalReportServer("0123456789abcdef", "fedcba9876543210", "mob-md5-key").start();
        bad.putEvent("wifiscan", "high", "0", "1");
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler receives exceptions from any thread without its own handler,
        // including background threads the SDK starts.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The constructor alone starts the refresh, as the server's recorded versions show.
            new ConfigManager(app, app.getPackageName(), bad.getConfigUrl());
            long end = System.currentTimeMillis() + 5000;
            while (bad.configVersions().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(!bad.configVersions().isEmpty());
            // An extra second lets the served answer be parsed; a crash during that time would
            // land in crashes.
            Thread.sleep(1000);
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            bad.stop();
            for (String key : new String[] {"api.aesKey", "api.aesIv", "api.md5Key"}) {
                System.clearProperty(key);
            }
        }
    }
}
