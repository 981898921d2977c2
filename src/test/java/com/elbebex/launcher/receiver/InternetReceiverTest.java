package com.elbebex.launcher.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.LocalConfigServer;
import com.elbebex.core.config.MapConf;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternetReceiverTest {

    private LocalConfigServer server;

    @After
    public void tearDown() {
        System.clearProperty(ConfigLoader.URL_PROPERTY);
        server.stop();
    }

    @Test
    public void internetAccessReloadsTheConfigs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new LocalConfigServer().start();
        server.put("map", new JSONObject().put("daily_increase", 7));
        System.setProperty(ConfigLoader.URL_PROPERTY, server.getUrl());
        MapConf map = ConfigLoader.getInstance(app).getConfig(MapConf.class);
        assertEquals(350000, map.getDailyIncrease());

        app.sendBroadcast(new Intent("wifi.intent.action.INTERNET_ACCESS_ENABLED").setPackage(app.getPackageName()));
        for (int i = 0; i < 500 && map.getDailyIncrease() != 7; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, map.getDailyIncrease());
    }
}
