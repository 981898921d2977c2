/*
 * Checks that a splash screen whose ad is late for its configured load time finishes, and that the
 * interstitial is shown afterwards. setUp starts a local ad server stocked by StartAds and pushes
 * a config with a splash time_load of 1 and the screen ad switched on with interval 0. tearDown
 * clears the system properties and the ad inventory and stops the server, so each test starts from
 * empty state. The test drives the main looper by hand and polls the server's recorded events for
 * an in-view show of the interstitial.
 */
package com.elbebex.launcher.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.wms.ads.server.AdInventory;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.elbebex.wms.ads.server.StartAds;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** A splash whose ad is late for its load time ends at that time, and the interstitial opens then. */
@RunWith(RobolectricTestRunner.class)
public class SplashTimeoutTest {

    private Application app;
    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalAdServer().start();
        StartAds.stock(server);
        // The small time_load is what lets the splash already be finishing after only 10 ms of
        // looper time. Interval 0 puts no gap before the interstitial.
        ConfigLoader.getInstance(app).updateConfig(new JSONObject(
                "{\"splash\":{\"time_load\":1},\"screenad\":{\"switch\":1,\"interval\":0}}"));
    }

    @After
    public void tearDown() {
        for (String key : new String[] {"ad.config.url", "ad.server.url", SplashAdState.SPACE_ID_PROPERTY}) {
            System.clearProperty(key);
        }
        AdInventory.clear();
        server.stop();
    }

    /**
     * MainActivityICS may start other activities first, so this skips each started intent,
     * including implicit ones with no component, until one names ForegroundSplashActivity. If the
     * queue runs empty first, getNextStartedActivity yields null and the loop throws.
     */
    private ForegroundSplashActivity startSplash(MainActivityICS main) {
        Intent splash;
        do {
            splash = shadowOf(main).getNextStartedActivity();
        } while (splash.getComponent() == null
                || !ForegroundSplashActivity.class.getName().equals(splash.getComponent().getClassName()));
        return Robolectric.buildActivity(ForegroundSplashActivity.class, splash).setup().get();
    }

    @Test
    public void aSplashAdLateForItsLoadTimeEndsTheSplashAndTheInterstitialOpens() throws Exception {
        MainActivityICS main = Robolectric.buildActivity(MainActivityICS.class).setup().get();
        ForegroundSplashActivity splash = startSplash(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(splash.isFinishing());
        // The event reaches the server asynchronously, so the loop both advances the paused main
        // looper and sleeps in real time. It fails once 30 s of wall-clock time pass.
        long end = System.currentTimeMillis() + 30_000;
        while (!interstitialOpened()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * True only for an adinviewshow event on the interstitial ad space with src g. Shows on other
     * spaces or from other sources don't count.
     */
    private boolean interstitialOpened() {
        for (Map<String, String> event : server.events()) {
            if ("adinviewshow".equals(event.get("event")) && StartAds.INTERSTITIAL_SPACE.equals(event.get("adspaceid"))
                    && "g".equals(event.get("src"))) {
                return true;
            }
        }
        return false;
    }
}
