/*
 * Checks AdListLoader against a LocalAdServer whose responses are signed with a key; the loader
 * reads the same key from the "api.md5Key" property. One test loads with a limit of 2, then checks
 * the filtering, order, fields and request parameters. It then changes the server's key so the
 * next response fails the check and the list stays as it was. Finally it stops the server and
 * builds a new loader with a limit of 5, which must fill from the cache. waitFor polls a callback
 * list while idling the main looper.
 */
package com.elbebex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.elbebex.wms.ads.server.LocalAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app-list ads: AdListLoader fetches the signed list from the local app-list server and caches it. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    private Application app;
    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set before the server starts and equal to the server's sign key, so the first responses
        // pass the signature check.
        System.setProperty("api.md5Key", "app-list-key");
        server = new LocalAdServer().start();
        server.setSignKey("app-list-key");
        System.setProperty("appstore-host", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("appstore-host");
        System.clearProperty("api.md5Key");
    }

    @Test
    public void fetchDropsInstalledAndIncompleteAppsAndCachesTheListAWrongSignKeepsIt() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // App 1's package is installed and app 2 has an empty eighth field (the cover URL, as
        // getCoverUrl shows), so both are expected to drop; with limit 2, Notes and Maps remain.
        server.putApp("1", "Installed", "com.example.installed", "http://c/1", "http://i/1", "10", "Get", "http://a/1", "d1");
        server.putApp("2", "No cover", "com.example.nocover", "http://c/2", "http://i/2", "20", "Get", "", "d2");
        server.putApp("3", "Notes", "com.example.notes", "http://c/3", "http://i/3", "30", "Install", "http://a/3", "d3");
        server.putApp("4", "Maps", "com.example.maps", "http://c/4", "http://i/4", "40", "Open", "http://a/4", "d4");
        server.putApp("5", "Games", "com.example.games", "http://c/5", "http://i/5", "50", "Play", "http://a/5", "d5");

        List<String> loaded = new ArrayList<>();
        AdListLoader loader = new AdListLoader(app, 2, () -> loaded.add("loaded"));
        loader.load();
        waitFor(loaded, 1);

        assertEquals(2, loader.items.size());
        AppAdInfo first = loader.items.get(0);
        assertEquals("Notes", first.getTitle());
        assertEquals("http://a/3", first.getCoverUrl());
        assertEquals("Install", first.getActionText());
        assertEquals("d3", first.getBody());
        assertEquals("http://c/3", first.getClickUrl());
        assertEquals("com.example.maps", loader.items.get(1).getPackageName());
        Map<String, String> request = server.appListRequests().get(0);
        // The loader is expected to send this pid and the app's own package name as appId.
        assertEquals("01100103", request.get("pid"));
        assertEquals(app.getPackageName(), request.get("appId"));

        // From now on, responses are signed with a key the loader does not hold.
        server.setSignKey("another-key");
        loader.load();
        long end = System.currentTimeMillis() + 5000;
        // Waits for the second request to reach the server, then gives the rejected response 200
        // ms and an idle to be handled before checking that no callback came and the two items
        // stayed.
        while (server.appListRequests().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loaded.size());
        assertEquals(2, loader.items.size());

        // With the server stopped, the new loader can only get its list from the cache.
        server.stop();
        List<String> cached = new ArrayList<>();
        // No load() call here; creating the loader is expected to fill it from the cache with
        // three items, the apps left after the installed and no-cover ones drop.
        AdListLoader fromCache = new AdListLoader(app, 5, () -> cached.add("cached"));
        waitFor(cached, 1);
        assertEquals(3, fromCache.items.size());
        assertNotNull(new JsonCacheDb(app).getJson("01100103"));
    }

    /**
     * Polls for up to five seconds, idling the looper so callbacks posted there run, then asserts
     * the exact count, so extra calls fail as well.
     */
    private static void waitFor(List<String> calls, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (calls.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, calls.size());
    }
}
