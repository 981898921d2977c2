/*
 * Checks the event SDK as the app starts it, against a local report server that serves a config
 * for two events at version 7 and records reported events. The server is started in @BeforeClass,
 * and its URLs and key strings are set as system properties before the test's application is
 * created, which is when the SDK first fetches config. The test waits for the saved config file
 * and reads it back through a fresh ConfigManager. It then reports a pageview and a connect-tab
 * jump and expects only the jumptofeed event on the server.
 */
package com.elbebex.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elbebex.mob.config.ConfigManager;
import com.elbebex.mob.server.LocalReportServer;
import com.zennora.connect.manager.ConnMobEventManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The event SDK as the app starts it (LauncherApp calls MobAgent.init): the first config refresh
 * is saved and read back, and the connect tab's "jumptofeed" reaches the local report server.
 */
@RunWith(RobolectricTestRunner.class)
public class MobAgentTest {

    private static LocalReportServer server;

    @BeforeClass
    public static void servers() throws Exception {
        System.setProperty("api.aesKey", "0123456789abcdef");
        System.setProperty("api.aesIv", "fedcba9876543210");
        System.setProperty("api.md5Key", "mob-md5-key");
        server = new LocalReportServer("0123456789abcdef", "fedcba9876543210", "mob-md5-key").start();
        // The argument after the name is read back as the level: 1 for wifiscan, 0 for pageview.
        server.putEvent("wifiscan", "1", "0", "1");
        server.putEvent("pageview", "0", "0", "1");
        server.setVersion(7);
        System.setProperty("mob.config.url", server.getConfigUrl());
        System.setProperty("mob.report.url", server.getReportUrl());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void configIsSavedAndReadBackAndJumpToFeedIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK saves the fetched config under this name in the app's private files; the file
        // appearing shows the first refresh finished.
        File saved = app.getFileStreamPath("EventReportConfig.json");
        waitFor(saved::isFile);
        // Exactly one config request was made, and it sent version 0, the value before any config
        // was saved.
        assertEquals(List.of("0"), server.configVersions());
        // This URL is not expected to answer, so the values checked below come from the saved
        // file.
        ConfigManager readBack = new ConfigManager(app, app.getPackageName(), "http://127.0.0.1:9/unused");
        assertEquals(7, readBack.getVersion());
        assertEquals(1, readBack.getConfig("wifiscan").getLevel());
        assertEquals(0, readBack.getConfig("pageview").getLevel());
        // jumptofeed has a config even though the server served only wifiscan and pageview, while
        // an unknown name gives null.
        assertNotNull(readBack.getConfig("jumptofeed"));
        assertNull(readBack.getConfig("unknown"));

        // pageview has level 0, and the single-event assertion below shows it is not sent.
        MobAgent.reportEvent("pageview");
        ConnMobEventManager.GoNewsTabReport report = new ConnMobEventManager.GoNewsTabReport();
        report.ssid = "CafeNet";
        report.bssid = "00:11:22:33:44:55";
        ConnMobEventManager.getInstance().mobEventGonewsTab(report);
        // Waits for the first event, then 200 ms more, so a late second event would still fail the
        // size check.
        waitFor(() -> !server.events().isEmpty());
        Thread.sleep(200);
        assertEquals(1, server.events().size());
        JSONObject event = server.events().get(0);
        assertEquals("jumptofeed", event.getString("funId"));
        assertEquals("CafeNet", new JSONObject(event.getString("ext")).getString("ssid"));
        assertTrue(Long.parseLong(event.getString("cts")) > 0);
    }

    /**
     * Polls every 20 ms for up to 5 s, then asserts the condition, so a timeout fails the test
     * instead of returning quietly.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
