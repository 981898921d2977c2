/*
 * Robolectric tests of AdSdk start-up against a LocalAdServer. setUp starts the server, saves any
 * existing ad.config.url, and points that property and HttpManager's server property at the
 * server. tearDown restores the saved value, clears the other property and the AdInventory, and
 * stops the server. The first test checks that init fetches the config once, what lands in the
 * config table and in the memory cache, how the ad requests are tagged, the fill event, that a
 * second init inside the request interval does not fetch again, and an on-demand refill; the
 * second test checks how openByType routes a landing page by its type.
 */
package com.elbebex.wms.ads;

import static com.elbebex.wms.ads.HeardAdListener.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;

import com.ads.api.config.proto.AdSourceConfig;
import com.elbebex.wms.ads.activity.H5WebViewActivity;
import com.elbebex.wms.ads.http.HttpManager;
import com.elbebex.wms.ads.impl.InitContractImpl;
import com.elbebex.wms.ads.memorycache.MemoryCache;
import com.elbebex.wms.ads.schema.AdConfigTableSchema;
import com.elbebex.wms.ads.schema.AdTableSchema;
import com.elbebex.wms.ads.server.AdInventory;
import com.elbebex.wms.ads.server.LocalAdServer;
import com.elbebex.wms.ads.util.AdJumpHelperKt;
import com.lianshang.game.ad.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** AdSdk.init against the local ad servers: config into the cache database and memory cache, ads preloaded. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    private Application app;
    private LocalAdServer server;
    /**
     * Holds the ad.config.url value from before setUp, or null if it was unset, so tearDown can
     * put it back.
     */
    private String configUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalAdServer().start();
        configUrl = System.getProperty("ad.config.url");
        // The config is fetched from the /adconf path of the local server.
        System.setProperty("ad.config.url", server.getUrl() + "/adconf");
        System.setProperty(HttpManager.SERVER_URL_PROPERTY, server.getUrl());
    }

    @After
    public void tearDown() {
        if (configUrl == null) {
            System.clearProperty("ad.config.url");
        } else {
            System.setProperty("ad.config.url", configUrl);
        }
        System.clearProperty(HttpManager.SERVER_URL_PROPERTY);
        AdInventory.clear();
        server.stop();
    }

    @Test
    public void initFetchesTheConfigOnceAndPreloadsItsAds() throws Exception {
        // The feed space lists one Google id and two Facebook ids; only g-native and f-native get
        // inventory below, so f-none has no ad to cache.
        server.putAdSpace(AdSourceConfig.AdSourceItem.newBuilder().setAdspaceid("feed")
                .addGids("g-native").setGoogleadtype("3").addFbids("f-native").addFbids("f-none").setFbadtype("3")
                .setExpireTime("600").setPre("wg").build());
        // The splash space has no ad ids of its own, only an expiry and a pre value.
        server.putAdSpace(AdSourceConfig.AdSourceItem.newBuilder().setAdspaceid("splash")
                .setExpireTime("600").setPre("wg").build());
        server.putAd("feed", "gf", "607", "g-native", "f-native");
        server.setReqInterval("120");
        // AdInventory supplies the content that the fake ad networks return for each unit id.
        AdInventory.put("g-native", "headline", "Google title");
        AdInventory.put("f-native", "headline", "Facebook title");

        AdSdk.getInstance().init(app, "ca-app-test");
        MemoryCache cache = MemoryCache.Companion.getInstance();
        // init works asynchronously, so the test waits until both native ads are cached, two ad
        // requests have arrived and one ad row is stored.
        await(() -> cache.getGoogleNativeAd("g-native") != null && cache.getFacebookNativeAd("f-native") != null
                && server.adRequests().size() == 2 && rows(AdTableSchema.AdContentUri.INSTANCE.getContentUri()) == 1);

        assertEquals(1, server.configRequests().size());
        // The config request body starts with the app's package as bundleid, followed by the app
        // version.
        assertTrue(server.configRequests().get(0).startsWith("bundleid=" + app.getPackageName() + "&avn="));
        try (Cursor row = app.getContentResolver().query(AdConfigTableSchema.AdConfigContentUri.INSTANCE.getContentUri(),
                null, "adspaceid=?", new String[] {"feed"}, null)) {
            assertTrue(row.moveToNext());
            // The config row stores the Facebook ids as one comma-joined string, including f-none,
            // which has no ad.
            assertEquals("f-native,f-none", row.getString(row.getColumnIndexOrThrow("fbids")));
            assertEquals("wgf", row.getString(row.getColumnIndexOrThrow("ad_order")));
            assertEquals("100", row.getString(row.getColumnIndexOrThrow("percent")));
        }
        // There is one config row per ad space put on the server: feed and splash.
        assertEquals(2, rows(AdConfigTableSchema.AdConfigContentUri.INSTANCE.getContentUri()));
        assertEquals("Google title", cache.getGoogleNativeAd("g-native").getAd().getHeadline());
        assertNull(cache.getFacebookNativeAd("f-none"));
        // the first wk fetch is tagged reqinit, the later one reqcacheexpire
        List<String> requests = new ArrayList<>(server.adRequests());
        // The two requests may arrive in either order, so they are sorted before comparing.
        requests.sort(null);
        assertEquals(List.of("feed reqinit", "splash reqcacheexpire"), requests);
        assertTrue(hasEvent("adfill", "feed", "g", "g-native"));

        // within the request interval a second init does not fetch again
        AdSdk.getInstance().init(app, "ca-app-test");
        // A request that should not happen can't be awaited, so the test sleeps 300 ms and drains
        // the main looper before confirming that the count stayed at 1.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.configRequests().size());

        // a placement preloaded on demand refills what is missing from the memory cache
        cache.removeGoogleNativeAd("g-native");
        // Asking for the feed space again must fetch back the Google ad that was just removed from
        // the memory cache.
        InitContractImpl.INSTANCE.cacheNativeAd("feed", null);
        await(() -> cache.getGoogleNativeAd("g-native") != null);
    }

    @Test
    public void openByTypeOpensTheLandingPageInTheAppOrTheBrowser() {
        AdSdk.getInstance().init(app, "ca-app-test");
        String url = server.getUrl() + "/landing";

        // Type 2 opens the URL in H5WebViewActivity, whose WebView must have loaded exactly that
        // URL.
        assertTrue(AdJumpHelperKt.openByType(url, "2"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        H5WebViewActivity activity = Robolectric.buildActivity(H5WebViewActivity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl());

        // Type 4 hands the URL to an ACTION_VIEW intent, while type 3 and an empty URL return
        // false; the final null shows that neither of them started anything.
        assertTrue(AdJumpHelperKt.openByType(url, "4"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(AdJumpHelperKt.openByType(url, "3"));
        assertFalse(AdJumpHelperKt.openByType("", "2"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Returns true if any recorded server event matches all four fields; the expected values sit
     * on the left of equals, so an event missing a field never matches.
     */
    private boolean hasEvent(String event, String space, String src, String thirdId) {
        for (Map<String, String> e : server.events()) {
            if (event.equals(e.get("event")) && space.equals(e.get("adspaceid")) && src.equals(e.get("src"))
                    && thirdId.equals(e.get("thirdid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the rows the content resolver returns for uri, treating a null cursor as 0.
     */
    private int rows(android.net.Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
