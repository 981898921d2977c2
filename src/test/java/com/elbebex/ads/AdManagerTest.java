/*
 * Runs AdManager against a LocalAdServer started for each test, whose URL reaches the code through
 * the "appstore-host" system property, with discover slots set through ConfigLoader. The network
 * type is faked through the shadow ConnectivityManager, so loadAds can be tried on mobile and then
 * on Wi-Fi. Background loads are awaited by sleeping and idling the main looper. tearDown stops
 * the server, clears the property and empties AdInventory, so no entries carry over into the next
 * test.
 */
package com.elbebex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.wms.ads.server.AdInventory;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The discover and settings ads through AdManager: app-list rows and Facebook ads on Wi-Fi, the settings banner. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Application app;
    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalAdServer().start();
        System.setProperty("appstore-host", server.getUrl());
        // With this slots value, the first test expects two app-list rows and two loaded
        // callbacks.
        ConfigLoader.getInstance(app).updateConfig(new JSONObject("{\"discover\":{\"slots\":\"fwgw\"}}"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("appstore-host");
        AdInventory.clear();
    }

    @Test
    public void loadAdsOnWifiOnlyFillsTheDiscoverRowsAndShowBannerLoadsTheBanner() throws Exception {
        // Three apps are offered, but only the first two are expected to appear as discover rows.
        server.putApp("3", "Notes", "com.example.notes", "http://c/3", "http://i/3", "30", "Install", "http://a/3", "d3");
        server.putApp("4", "Maps", "com.example.maps", "http://c/4", "http://i/4", "40", "Open", "http://a/4", "d4");
        server.putApp("5", "Games", "com.example.games", "http://c/5", "http://i/5", "50", "Play", "http://a/5", "d5");
        AdInventory.put("YOUR_FACEBOOK_PLACEMENT_ID", "headline", "Facebook ad");
        List<String> loaded = new ArrayList<>();
        AdManager manager = AdManager.getInstance(app);
        manager.addListener(() -> loaded.add("loaded"));

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        manager.loadAds();
        // The sleep gives any background request time to reach the server, and idling runs
        // anything posted back; on mobile, neither a request nor a callback must happen.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.appListRequests().isEmpty());
        assertTrue(loaded.isEmpty());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        manager.loadAds();
        // Polls for up to five seconds, idling the looper each turn, until two rows have loaded.
        long end = System.currentTimeMillis() + 5000;
        while (manager.getAppList().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, manager.getAppList().size());
        assertEquals("Notes", manager.getAppList().get(0).getTitle());
        assertEquals("Maps", manager.getAppList().get(1).getTitle());
        assertEquals(2, loaded.size());

        // The inventory entry keyed by the banner id is what lets the AdView below load.
        AdInventory.put(manager.getBannerAdId(), "headline", "Banner");
        List<String> banner = new ArrayList<>();
        AdView adView = new AdView(app);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(manager.getBannerAdId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                banner.add("banner");
            }
        });
        manager.showBanner(adView);
        // Idling delivers onAdLoaded, which the list counts once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.size());
    }

    @Test
    public void theBannerLoaderRequestsEachBannersAdAgainOnReload() {
        // With an entry under this key, creating the loader is expected to report seven loaded
        // banners, and reload another seven, for 14 in all.
        AdInventory.put("YOUR_ADMOB_APP_ID", "headline", "Banner");
        List<String> loaded = new ArrayList<>();
        AdMobBannerLoader loader = new AdMobBannerLoader(app, new AdMobBannerLoader.BannerListener() {
            @Override
            public void onBannerLoaded() {
                loaded.add("loaded");
            }

            @Override
            public void onBannerClosed() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, loaded.size());

        loader.reload();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, loaded.size());
    }

    /**
     * Replaces the active network with a connected one of the given ConnectivityManager type.
     */
    private void setNetwork(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
