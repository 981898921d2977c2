/*
 * Covers the config loader: the app registers named configs, which are filled from JSON, saved so
 * a fresh loader reads them back, and mirrored into KeyValueStore. The second test loads from a
 * local config server, which happens only while loading is enabled. Loads finish in the background
 * and are announced with a local broadcast, which the test counts through waitForLoads. The last
 * test checks how range strings on the abtest config decide whether a feature is on.
 */
package com.elbebex.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** The config store: registered configs, their JSON across restarts, and loading from the server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    private Application app;
    private LocalConfigServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ConfigLoader.registerAppConfigs(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(ConfigLoader.URL_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aRegisteredConfigTakesItsJsonAndKeepsItAfterARestart() throws Exception {
        ConfigLoader loader = ConfigLoader.getInstance(app);
        MapConf map = loader.getConfig(MapConf.class);
        // Before any update the defaults apply: daily increase 350000, no map switch and a
        // show-map limit of 2; BaseConfig was never registered, so getConfig returns null.
        assertEquals(350000, map.getDailyIncrease());
        assertNull(KeyValueStore.getMapSwitch(app));
        assertEquals(2, KeyValueStore.getShowMapLimit(app));
        assertNull(loader.getConfig(BaseConfig.class));

        // The test expects " true " to be stored trimmed as "true", times_after_one_key 4 to
        // become the show-map limit, and dailylimit to be kept as raw JSON.
        loader.updateConfig(new JSONObject("{\"map\":{\"use_map\":\" true \",\"daily_increase\":1200,"
                + "\"times_after_one_key\":4},\"dailylimit\":{\"count\":3},\"bad\":5}"));
        // The MapConf fetched before the update already shows the new value, so callers holding a
        // config see later updates.
        assertEquals(1200, map.getDailyIncrease());
        assertEquals("true", KeyValueStore.getMapSwitch(app));
        assertEquals(4, KeyValueStore.getShowMapLimit(app));

        // A new loader on the same context, with only map registered, reads back what the first
        // one saved; it still reports two configs, so the number-valued "bad" entry is not one of
        // them.
        ConfigLoader restarted = new ConfigLoader(app);
        restarted.register("map", MapConf.class);
        MapConf again = restarted.getConfig(MapConf.class);
        assertEquals(1200, again.getDailyIncrease());
        assertEquals("true", again.getUseMap());
        assertEquals(3, restarted.getJSONObject("dailylimit").optInt("count"));
        assertEquals(2, restarted.getConfigs().size());
    }

    @Test
    public void loadFetchesWhatChangedOnTheConfigServerOnceEnabled() throws Exception {
        server = new LocalConfigServer().start();
        server.put("map", new JSONObject().put("daily_increase", 7));
        System.setProperty(ConfigLoader.URL_PROPERTY, server.getUrl());
        final AtomicInteger loaded = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded.incrementAndGet();
            }
        }, new IntentFilter(ConfigLoader.ACTION_LOADED));
        ConfigLoader loader = ConfigLoader.getInstance(app);
        loader.setEnabled(false);

        // With loading disabled this load sends no broadcast, checked after a short sleep and a
        // looper idle.
        loader.load(true);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, loaded.get());

        // Enabling on its own is expected to start a load, since no further load call comes before
        // the wait.
        loader.setEnabled(true);
        waitForLoads(loaded, 1);
        assertEquals(7, loader.getConfig(MapConf.class).getDailyIncrease());

        // The map value is changed locally to 9 and the server gains a splash entry; the next load
        // is expected to bring the splash config while keeping the local 9 rather than the
        // server's unchanged 7.
        loader.updateConfig(new JSONObject("{\"map\":{\"daily_increase\":9}}"));
        server.put("splash", new JSONObject().put("time_load", 500));
        loader.load(true);
        waitForLoads(loaded, 2);
        assertEquals(500, loader.getConfig(WifiSplashConf.class).timeLoad());
        assertEquals(9, loader.getConfig(MapConf.class).getDailyIncrease());
    }

    @Test
    public void abTestGroupsFollowTheDeviceBucket() throws Exception {
        // An empty range and 0-99 both match the device while 100 does not; before any abtest
        // config, the foreground service is on and the list UI is off.
        assertTrue(ABTestingConf.isMatched(""));
        assertTrue(ABTestingConf.isMatched("0-99"));
        assertFalse(ABTestingConf.isMatched("100"));
        assertTrue(ABTestingConf.isForegroundServiceEnabled());
        assertFalse(ABTestingConf.isListUIEnabled());

        ConfigLoader.getInstance(app).updateConfig(
                new JSONObject("{\"abtest\":{\"listui\":\"99-0\",\"foreground\":\"\"}}"));
        assertTrue(ABTestingConf.isListUIEnabled());
        assertFalse(ABTestingConf.isForegroundServiceEnabled());
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper so the broadcasts
     * arrive; the count must then be exactly equal, so an extra load also fails.
     */
    private static void waitForLoads(AtomicInteger loaded, int count) throws InterruptedException {
        for (int i = 0; i < 500 && loaded.get() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, loaded.get());
    }
}
