/*
 * Tests the nearby-AP notification from end to end in Robolectric. One local API server serves the
 * whole class; its URL and the key, IV and MD5 key the app uses are published as system properties
 * before any test runs. The test turns on the nearbyap config, takes the device offline, feeds two
 * scanned APs and creates MsgService, then broadcasts a finished scan and polls for the
 * notification. It checks the pop-up activity and the intent its button starts. A second scan must
 * post nothing and send no request. After each test offTheBus removes the handlers that MsgService
 * left on the shared bus.
 */
package com.zennora.connect.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.server.LocalApiServer;
import com.zennora.connect.service.MsgService;
import com.zennora.connect.service.MsgServiceTest;
import com.zennora.connect.ui.TopViewNearbyApActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * With the app in the background and offline, a scan that finds an AP the key server knows posts the nearby-AP
 * notification and opens the top pop-up, once per configured interval.
 */
@RunWith(RobolectricTestRunner.class)
public class ApNotifyManagerTest {

    /**
     * Static so the whole class shares one server: keyServer starts it once and stop shuts it down
     * after the last test.
     */
    private static LocalApiServer server;

    @BeforeClass
    public static void keyServer() throws Exception {
        // The same three values are published as properties below, so the app and the server use
        // the same AES key, IV and MD5 key.
        server = new LocalApiServer("0123456789abcdef", "fedcba9876543210", "nearby-md5");
        // start() returns the base URL the app reads from api.url, so this property must be set
        // before any app code sends a request.
        System.setProperty("api.url", server.start());
        System.setProperty("api.aesKey", "0123456789abcdef");
        System.setProperty("api.aesIv", "fedcba9876543210");
        System.setProperty("api.md5Key", "nearby-md5");
        // Only Cafe's BSSID is shared, so of the two APs scanned below, only Cafe is expected in
        // the notification.
        server.share("Cafe", "aa:00:00:00:00:02");
    }

    @AfterClass
    public static void stop() {
        server.stop();
        // Clears exactly the four properties keyServer set, so later test classes do not see this
        // server's URL or keys.
        for (String key : new String[] {"api.url", "api.aesKey", "api.aesIv", "api.md5Key"}) {
            System.clearProperty(key);
        }
    }

    @After
    public void offTheBus() throws Exception {
        // Without this, handlers added by this test's MsgService would stay on the bus and react
        // to broadcasts in later tests.
        MsgServiceTest.offTheBus();
    }

    private static ScanResult result(String ssid, String bssid, String caps, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = caps;
        r.level = level;
        r.frequency = 2412;
        return r;
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 s in all, and idles the main looper on each
     * pass so work posted back from background threads runs. It returns null on timeout, so the
     * caller's assertNotNull reports the failure.
     */
    private static Notification waitForNotification(NotificationManager nm) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = shadowOf(nm).getNotification(593);
            if (n != null) {
                return n;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void aBackgroundScanWithAKnownApNotifiesAndPopsUpOncePerInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The nearbyap config gets hours 0 to 24, the full span of a day's hours.
        ConfigLoader.getInstance(app).updateConfig(new JSONObject()
                .put("nearbyap", new JSONObject().put("rest_start", 0).put("rest_end", 24)));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline, one of the conditions the class comment
        // requires.
        shadowOf(cm).setActiveNetworkInfo(null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> scan = new ArrayList<>();
        scan.add(result("Office", "aa:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -70));
        scan.add(result("Cafe", "aa:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60));
        shadowOf(wifi).setScanResults(scan);
        // The service is created before the broadcast so that its bus handlers are registered when
        // the scan arrives.
        Robolectric.buildService(MsgService.class).create();

        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = waitForNotification(nm);
        assertNotNull(notification);
        assertEquals("Free Wi-Fi nearby: Cafe", shadowOf(notification).getContentTitle().toString());
        // Exactly one server request: the lookup that found Cafe for this scan.
        assertEquals(1, server.getRequestCount());

        // Besides the notification, the scan started the pop-up activity; getNextStartedActivity
        // takes it from the application's queue of started activities.
        Intent pop = shadowOf(app).getNextStartedActivity();
        assertEquals(TopViewNearbyApActivity.class.getName(), pop.getComponent().getClassName());
        // The activity is built with the same intent, so it reads the AP from the extras the app
        // put there.
        TopViewNearbyApActivity activity = Robolectric.buildActivity(TopViewNearbyApActivity.class, pop).setup().get();
        assertEquals("Free Wi-Fi nearby: Cafe", ((TextView) activity.findViewById(R.id.connect_text1)).getText().toString());
        assertEquals("Success rate 92%", ((TextView) activity.findViewById(R.id.connect_text2)).getText().toString());
        // The button's click starts the jump intent, which carries the AP as a WkAccessPoint under
        // extra_jump_connect_ap.
        activity.findViewById(R.id.push_layout_btn).performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals("wifi.intent.action.notification.jump", jump.getAction());
        assertEquals("Cafe", ((WkAccessPoint) jump.getParcelableExtra("extra_jump_connect_ap")).getSSID());

        // Cancelling matters: otherwise getNotification(593) would still return the first
        // notification, and a second one could not be told apart.
        nm.cancel(593);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Looper work posted before the sleep and after it both run, so any late notification
        // would be caught.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification(593));
        // The count staying at 1 shows the second scan inside the interval did not even query the
        // server.
        assertEquals(1, server.getRequestCount());
    }
}
