/*
 * Robolectric tests of the speed-test screen and of the connect tab's route to it. A class-wide
 * LocalSpeedServer streams data at a fixed rate, and its URL is put in the speed.url system
 * property before any activity starts. Each test fakes the active network through the shadow
 * ConnectivityManager and opens the activity by its action, first asserting that the action
 * resolves to SpeedTestActivity. The tests cover a finished measurement on Wi-Fi, the refusals on
 * mobile data and with no network, and the launch from the access-point tools dialog with the
 * connected access point passed as an extra.
 */
package com.elbebex.wifitools.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbebex.launcher.ui.MainActivityICS;

import com.elbebex.wifitools.R;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.WifiConnection;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    /**
     * Shared by every test in the class; it is started once in startServer and stopped once in
     * stopServer.
     */
    private static LocalSpeedServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // 512 * 1024 is 524288, the 512 KB/s rate that the Wi-Fi test expects to read back as a
        // k/s figure between 300 and 800.
        server = new LocalSpeedServer(512 * 1024).start();
        // Set before any activity is built, so every speed test in this class measures against the
        // local server.
        System.setProperty("speed.url", server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Replaces the active network that the shadow ConnectivityManager reports; passing null leaves
     * no active network.
     */
    private static void setNetwork(NetworkInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Builds a connected, available NetworkInfo of the given type, such as TYPE_WIFI or
     * TYPE_MOBILE, with subtype 0.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    /**
     * Opens the screen by the same implicit action that other screens use, after asserting that
     * the package resolves that action to SpeedTestActivity; setup() then drives the activity
     * through create, start and resume.
     */
    private static ActivityController<SpeedTestActivity> open() {
        Intent intent = new Intent("wifi.intent.action.SPEED_MAIN")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SpeedTestActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(SpeedTestActivity.class, intent).setup();
    }

    @Test
    public void measuresTheLocalServerOnWifi() throws Exception {
        setNetwork(network(ConnectivityManager.TYPE_WIFI));
        ActivityController<SpeedTestActivity> controller = open();
        SpeedTestActivity activity = controller.get();
        TextView max = activity.findViewById(R.id.max_text);
        // The measurement reports through the main looper, so the loop idles it and polls every
        // 100 ms, for at most 20 s, until max_text becomes visible.
        long deadline = System.currentTimeMillis() + 20000;
        while (max.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The loop also ends on timeout, so this assertion is what fails a measurement that never
        // finishes.
        assertEquals(View.VISIBLE, max.getVisibility());
        TextView delay = activity.findViewById(R.id.delay_text);
        assertTrue(delay.getText().toString(), delay.getText().toString().matches("Delay \\d+ms"));
        // the server streams 512 KB/s; the bar's figure is the final speed
        String speed = ((TextView) activity.findViewById(R.id.tv_network_speed)).getText().toString();
        // The speed view holds a bare integer, with the unit in its own view, so parseInt reads it
        // directly.
        int kbps = Integer.parseInt(speed);
        // The 300 to 800 range brackets the server's 512 k/s and leaves room for ramp-up and
        // timing jitter.
        assertTrue(speed, kbps > 300 && kbps < 800);
        assertEquals("k/s", ((TextView) activity.findViewById(R.id.unit)).getText().toString());
        assertEquals(activity.getString(R.string.speed_test_restart),
                ((TextView) activity.findViewById(R.id.tv_network_test_btn)).getText().toString());
        // Ends the activity's lifecycle before the second half of the test or the next test runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void refusesMobileDataAndNoNetwork() {
        setNetwork(network(ConnectivityManager.TYPE_MOBILE));
        ActivityController<SpeedTestActivity> controller = open();
        // On mobile data the screen toasts a warning instead of measuring.
        assertEquals(controller.get().getString(R.string.speed_mobile_warning), ShadowToast.getTextOfLatestToast());
        TextView button = controller.get().findViewById(R.id.tv_network_test_btn);
        // The empty button label shows that the screen never reached a startable or restartable
        // state.
        assertEquals("", button.getText().toString());
        controller.pause().stop().destroy();

        // With no active network at all, a different toast appears and no other activity is
        // started.
        setNetwork(null);
        controller = open();
        assertEquals(controller.get().getString(R.string.speed_test_nowifi), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    @Test
    public void theConnectTabsSpeedToolOpensTheSpeedTestForTheConnectedAp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Fakes one connected WPA2 access point named Home, consistent across the scan result, the
        // saved configuration and the WifiInfo.
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        home.BSSID = "aa:00:00:00:00:04";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        home.level = -60;
        home.frequency = 2412;
        shadowOf(wifi).setScanResults(List.of(home));
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration stores the SSID in quotes, while the scan result and WifiInfo use the
        // bare name.
        config.SSID = "\"Home\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        // The network id comes from addNetwork, so the WifiInfo refers to the configuration just
        // saved.
        shadowOf(info).setNetworkId(wifi.addNetwork(config));
        shadowOf(info).setRssi(-60);
        WifiConnection.set(wifi, info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set both as the per-type network info and as the active network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI));
        setNetwork(network(ConnectivityManager.TYPE_WIFI));

        MainActivityICS main = Robolectric.buildActivity(MainActivityICS.class).setup().get();
        // The broadcast tells the main screen that scan results are ready; rows fill in
        // asynchronously, so the loop below idles the main looper every 25 ms for at most 5 s.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ListView list = main.findViewById(com.elbebex.connect.R.id.list);
        // The list carries header views, so the access-point rows come from the adapter that
        // HeaderViewListAdapter wraps.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        long end = System.currentTimeMillis() + 5000;
        while (rows.getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 0 is the single faked access point; clicking it opens the tools dialog, which is
        // then read through ShadowDialog.
        rows.getView(0, null, list).performClick();
        GridView tools = ShadowDialog.getLatestDialog().findViewById(com.elbebex.connect.R.id.grid_view);
        String speedTest = app.getString(com.elbebex.connect.R.string.action_speed_test);
        // Clicks every grid item whose label equals the speed-test action string.
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            TextView tool = (TextView) tools.getAdapter().getView(i, null, tools);
            if (speedTest.equals(tool.getText().toString())) {
                tool.performClick();
            }
        }
        // getNextStartedActivity returns started intents in order, so intents started before this
        // one are skipped until one carries the speed-test action.
        Intent open = shadowOf(main).getNextStartedActivity();
        while (open != null && !"wifi.intent.action.SPEED_MAIN".equals(open.getAction())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(SpeedTestActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // The access point travels as the parcelable extra "ap", and its mSSID must be that of the
        // connected network.
        assertEquals("Home", ((WkAccessPoint) open.getParcelableExtra("ap")).mSSID);
    }
}
