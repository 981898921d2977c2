/*
 * Exercises the pop-up shown when the device joins a WiFi the app did not start: a faked
 * network-state broadcast must launch OuterConnectActivity. After eight idle seconds its dialog
 * names the joined SSID and offers Cafe, the network with a cached key, behind a Switch button
 * that hands Cafe to the main activity. Setup fills the scan with two WPA2 networks and puts
 * Cafe's key into ApBlueKeyCache. Each test creates a bare activity and MsgService before the
 * join. The showing rules are checked from two sides: a second join in the same interval starts
 * nothing, and a limit reached a day earlier does not block the next pop-up.
 */
package com.zennora.connect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.database.ApBlueKeyCache;
import com.zennora.connect.model.AccessPointKey;
import com.zennora.connect.service.MsgService;
import com.zennora.connect.service.MsgServiceTest;
import com.zennora.connect.ui.OuterConnectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The outer connect pop-up: a WiFi the user joins outside the app's connect tab opens it, within the code's
 * limits; with no result within its time it offers the best keyed AP nearby, whose button hands that AP to the connect
 * tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OuterConnectSupportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WifiManager wifi;

    @Before
    public void device() {
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Office at -70 is the network the tests join; Cafe at -60 is the only network given a key
        // here, so it is the one the dialog offers.
        List<ScanResult> scan = new ArrayList<>();
        scan.add(result("Office", "aa:00:00:00:00:01", -70));
        scan.add(result("Cafe", "aa:00:00:00:00:02", -60));
        shadowOf(wifi).setScanResults(scan);
        AccessPointKey cafe = new AccessPointKey(new WkAccessPoint("Cafe", "aa:00:00:00:00:02"));
        cafe.mSecurity = 2;
        ApBlueKeyCache.getInstance().put("Cafe", cafe);
    }

    /**
     * Runs after each test and hands clean-up to MsgServiceTest.offTheBus, shared with that test
     * class.
     */
    @After
    public void offTheBus() throws Exception {
        MsgServiceTest.offTheBus();
    }

    private static ScanResult result(String ssid, String bssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.level = level;
        r.frequency = 2412;
        return r;
    }

    /**
     * Fakes a join made outside the app: saves a config, sets a WifiInfo and a WiFi NetworkInfo in
     * the given detailed state, broadcasts NETWORK_STATE_CHANGED_ACTION carrying that NetworkInfo,
     * then idles the main looper so receivers run before the caller checks started activities.
     */
    private void joinOutside(String ssid, NetworkInfo.DetailedState state) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        int id = wifi.addNetwork(config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The BSSID is always Office's, whatever SSID is passed.
        shadowOf(info).setBSSID("aa:00:00:00:00:01");
        shadowOf(info).setNetworkId(id);
        shadowOf(wifi).setConnectionInfo(info);
        // The coarse state stays CONNECTING while callers vary only the detailed state, choosing
        // between AUTHENTICATING and CONNECTED.
        NetworkInfo network = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTING);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aJoinOutsideTheAppThatGetsNoResultOffersTheKeyedApNearbyOnceInTheInterval() {
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildService(MsgService.class).create();

        joinOutside("Office", NetworkInfo.DetailedState.AUTHENTICATING);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OuterConnectActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records startActivity calls without running them, so the started intent is
        // launched here by hand to get the dialog.
        Robolectric.buildActivity(OuterConnectActivity.class, started).setup();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc).getRootView();
        // Advances the main looper's clock by eight seconds, so the dialog's wait for a connect
        // result runs out and its result section becomes visible.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_connectResult).getVisibility());
        assertEquals("Office", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString().contains("92%"));
        assertEquals("Cafe", ((TextView) dialog.findViewById(R.id.tv_result)).getText().toString());
        TextView operation = dialog.findViewById(R.id.tv_operation);
        assertEquals("Switch", operation.getText().toString());
        // The Switch button must start the main activity's global action with Cafe as the
        // extra_jump_connect_ap parcel.
        operation.performClick();
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals("wifi.intent.action.MAINACTIVITYICS_GLOBAL", jump.getAction());
        assertEquals("Cafe", ((WkAccessPoint) jump.getParcelableExtra("extra_jump_connect_ap")).getSSID());

        // Joining Office again, now CONNECTED, within the same interval must not start a second
        // pop-up.
        joinOutside("Office", NetworkInfo.DetailedState.CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLimitReachedYesterdayLetsThePopUpShowToday() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildService(MsgService.class).create();
        // Reaches the singleton's private rules adapter by reflection, since the test must preset
        // its shown count and last show time.
        java.lang.reflect.Field adapter = OuterConnectSupport.class.getDeclaredField("mConnectRulesAdapter");
        adapter.setAccessible(true);
        Object rules = adapter.get(OuterConnectSupport.getInstance());
        java.lang.reflect.Field times = OuterConnectRulesAdapter.class.getDeclaredField("mTimes");
        java.lang.reflect.Field last = OuterConnectRulesAdapter.class.getDeclaredField("mLastShowTime");
        times.setAccessible(true);
        last.setAccessible(true);
        times.setInt(rules, OuterConnectLimitUtils.getFrequenceLimit());
        // Puts the count at the frequency limit and stamps the last show exactly one day,
        // 86,400,000 ms, before now; the join below must still open the pop-up.
        last.setLong(rules, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));

        joinOutside("Office", NetworkInfo.DetailedState.AUTHENTICATING);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OuterConnectActivity.class.getName(), started.getComponent().getClassName());
    }
}
