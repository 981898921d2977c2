/*
 * Points ConfigLoader at a local config server and takes a MapConf, then starts a local probe and
 * runs a network check. When the check succeeds, the configs must reload, so the MapConf already
 * held picks up the served value. The url properties are process-wide, so tearDown clears them and
 * stops both servers.
 */
package com.elbebex.launcher.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.LocalConfigServer;
import com.elbebex.core.config.MapConf;
import com.elbebex.core.server.LocalApiServer;
import com.elbebex.core.wifi.AccessPointHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternetReceiverTest {

    private LocalConfigServer server;
    private LocalApiServer probe;

    @After
    public void tearDown() {
        System.clearProperty(ConfigLoader.URL_PROPERTY);
        System.clearProperty("netcheck.url");
        server.stop();
        probe.stop();
    }

    @Test
    public void anOnlineInternetCheckReloadsTheConfigs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new LocalConfigServer().start();
        server.put("map", new JSONObject().put("daily_increase", 7));
        System.setProperty(ConfigLoader.URL_PROPERTY, server.getUrl());
        MapConf map = ConfigLoader.getInstance(app).getConfig(MapConf.class);
        // The held MapConf starts at 350000, not the served 7. The value can therefore only change
        // through the reload that the check triggers.
        assertEquals(350000, map.getDailyIncrease());

        probe = new LocalApiServer("0123456789abcdef", "fedcba9876543210", "md5");
        probe.start();
        System.setProperty("netcheck.url", probe.getProbeUrl());
        AccessPointHelper.getInstance().checkNetwork(null);
        // The reload completes off the test thread. The loop polls up to 500 times, 10 ms apart,
        // idling the main looper each round so posted callbacks run, and stops as soon as the
        // value reads 7.
        for (int i = 0; i < 500 && map.getDailyIncrease() != 7; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, map.getDailyIncrease());
    }
}
