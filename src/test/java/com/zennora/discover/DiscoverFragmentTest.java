/*
 * Runs the main activity on its Discover tab against a LocalAdServer and the static AdInventory,
 * then checks the list's rows, the ad texts and the click on an app. setUp and tearDown pair each
 * system property with its clear and stop the server, so no state carries into other tests. The
 * layout comes from the config, the apps from the server and the ads from the inventory.
 */
package com.zennora.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.launcher.ui.MainActivityICS;
import com.elbebex.wms.ads.server.AdInventory;
import com.elbebex.wms.ads.server.LocalAdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The discover tab from the main screen: rows by the slot layout, the Facebook and Google ads and the app-list server's
 * apps not installed, a slot without an ad shows none; a tap on an app opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        // The app's MD5 key and the server's sign key must be the same string, or the server
        // cannot match the signatures.
        System.setProperty("api.md5Key", "discover-key");
        server = new LocalAdServer().start();
        server.setSignKey("discover-key");
        // Points the app-list requests at the local server's URL.
        System.setProperty("appstore-host", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // AdInventory is static, so its ads would otherwise stay for later tests.
        AdInventory.clear();
        System.clearProperty("appstore-host");
        System.clearProperty("api.md5Key");
    }

    @Test
    public void theDiscoverTabShowsItsAdsAndTheAppsNotInstalledInTheirSlots() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Six slots, traced against the assertions below. f takes the Facebook ad and w takes
        // Notes. g takes the Google ad and w takes Maps. The second f has no ad left and the last
        // w has no app left, which gives 4 rows. Installed is left out because its package is
        // installed.
        ConfigLoader.getInstance(app).updateConfig(new JSONObject("{\"discover\":{\"slots\":\"fwgwfw\"}}"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network to the app.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // From the assertions on Maps: the fourth argument is the URL that a tap passes as
        // EXTRA_URL, and the last is the body text.
        server.putApp("1", "Installed", "com.example.installed", "http://127.0.0.1/1", "http://127.0.0.1/i1", "10", "Get", "http://127.0.0.1/a1", "d1");
        server.putApp("2", "Notes", "com.example.notes", "http://127.0.0.1/2", "http://127.0.0.1/i2", "20", "Install", "http://127.0.0.1/a2", "Write things down");
        server.putApp("3", "Maps", "com.example.maps", "http://127.0.0.1/3", "http://127.0.0.1/i3", "30", "Open", "http://127.0.0.1/a3", "Find your way");
        AdInventory.put("YOUR_FACEBOOK_PLACEMENT_ID", "advertiser", "Weekend trips", "body", "Cabins by the lake");
        AdInventory.put("ca-app-pub-0000000000000000~0000000000", "headline", "Learn a language");

        // The jump_to_tab extra opens the Discover tab at start.
        MainActivityICS main = Robolectric.buildActivity(MainActivityICS.class,
                new Intent(app, MainActivityICS.class).putExtra("jump_to_tab", "Discover")).setup().get();
        ListView list = main.findViewById(R.id.discover_list);
        long end = System.currentTimeMillis() + 5000;
        // The rows arrive asynchronously. Each pass sleeps and then runs the main looper's posted
        // work, for up to 5 s.
        while (list.getAdapter().getCount() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate and bind a fresh row.
        View facebook = list.getAdapter().getView(0, null, list);
        assertEquals("Weekend trips", ((TextView) facebook.findViewById(R.id.native_ad_title)).getText().toString());
        View google = list.getAdapter().getView(2, null, list);
        assertEquals("Learn a language", ((TextView) google.findViewById(R.id.ad_headline)).getText().toString());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("Maps", ((TextView) row.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Find your way", ((TextView) row.findViewById(R.id.native_ad_body)).getText().toString());

        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1/3", open.getStringExtra(AppDetailsActivity.EXTRA_URL));
    }
}
