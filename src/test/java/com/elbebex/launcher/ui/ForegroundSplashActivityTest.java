/*
 * Stocks a local ad server with start ads and sets splash and screen-ad config. It then starts
 * MainActivityICS and builds ForegroundSplashActivity from the intent the main screen started. The
 * test waits until the ad's views are filled, advances looper time to check the skip countdown,
 * clicks skip, and then searches the events the ad server recorded. tearDown clears the ad system
 * properties and AdInventory and stops the server, so no state carries into later tests.
 */
package com.elbebex.launcher.ui;

import static com.elbebex.wms.ads.HeardAdListener.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.wms.ads.server.AdInventory;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.elbebex.wms.ads.server.StartAds;
import com.lianshang.game.ad.R;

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

/** The splash the main screen starts: its ad with the skip countdown, ending on skip. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundSplashActivityTest {

    private Application app;
    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalAdServer().start();
        StartAds.stock(server);
        ConfigLoader.getInstance(app).updateConfig(new JSONObject(
                "{\"splash\":{\"time_load\":3000},\"screenad\":{\"switch\":1,\"interval\":0}}"));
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
     * Takes the main activity's started intents in order and skips any with no component or a
     * different class. It returns the splash built from the first intent naming
     * ForegroundSplashActivity. If none exists, the queue returns null and the loop throws.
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
    public void theSplashShowsItsAdCountsDownAndEndsOnSkip() throws Exception {
        MainActivityICS main = Robolectric.buildActivity(MainActivityICS.class).setup().get();
        ForegroundSplashActivity splash = startSplash(main);
        ViewGroup container = splash.findViewById(com.fenrovio.wifikey.wifilocating.R.id.splash_ad_view);
        // The ad loads asynchronously; the check waits until its headline view is present in the
        // splash container.
        await(() -> container.findViewById(R.id.ad_headline) != null);

        assertEquals("Fast Wi-Fi everywhere", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Open", ((TextView) container.findViewById(R.id.ad_call_to_action)).getText().toString());
        TextView skip = container.findViewById(R.id.txt_skip);
        // After 1100 ms of main looper time, the label must read "Skip 3" or "Skip 4", which
        // allows for either tick timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("Skip [34]"));
        assertFalse(splash.isFinishing());

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // After the skip, the server must have logged an adfill for the splash space and no
        // adinviewshow for the interstitial space.
        assertTrue(hasEvent("adfill", StartAds.SPLASH_SPACE));
        assertFalse(hasEvent("adinviewshow", StartAds.INTERSTITIAL_SPACE));
    }

    /**
     * Matches a recorded event only when both its "event" and "adspaceid" fields equal the
     * arguments.
     */
    private boolean hasEvent(String event, String space) {
        for (Map<String, String> e : server.events()) {
            if (event.equals(e.get("event")) && space.equals(e.get("adspaceid"))) {
                return true;
            }
        }
        return false;
    }
}
