/*
 * Drives the main activity's connect tab under Robolectric against a faked scan of four networks,
 * one of which can be saved and joined first. Each test primes the shadow WifiManager and
 * ConnectivityManager before starting the activity. It then broadcasts a finished scan, runs the
 * main looper until the rebuilt list has arrived, and only then reads the adapter behind the list
 * view. The assertions pin the row order, the row summaries, the status line, the pull-to-refresh
 * rescan and the WiFi-off panel.
 */
package com.zennora.connect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.launcher.ui.MainActivityICS;
import com.zennora.connect.WifiConnection;
import com.zennora.connect.model.AccessPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The connect tab of the main screen over the WiFi device Robolectric plays. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTabTest {

    /**
     * Robolectric's application, the source of the WifiManager and ConnectivityManager whose
     * shadows every test primes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private WifiManager wifi;

    @Before
    public void device() {
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The four networks differ in security and signal so the ordering has something to decide:
        // Cafe alone lacks the WPA2 flag, Lab at -45 is the strongest and Office at -80 the
        // weakest.
        List<ScanResult> scan = new ArrayList<>();
        scan.add(result("Office", "aa:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -80));
        scan.add(result("Cafe", "aa:00:00:00:00:02", "[ESS]", -75));
        scan.add(result("Lab", "aa:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -45));
        scan.add(result("Home", "aa:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -60));
        shadowOf(wifi).setScanResults(scan);
    }

    /**
     * Builds a scan entry by setting its public fields directly; every entry shares the 2412 MHz
     * frequency, so only SSID, BSSID, security flags and level tell them apart.
     */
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
     * Makes the device look joined to the named network: it saves a WPA-PSK configuration, gives a
     * WifiInfo that configuration's network id, and marks the WiFi NetworkInfo as connected.
     */
    private void connectTo(String ssid) throws InterruptedException {
        WifiConfiguration config = new WifiConfiguration();
        // Saved configurations keep the SSID wrapped in double quotes, while the WifiInfo below
        // gets it bare.
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        int id = wifi.addNetwork(config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(id);
        shadowOf(info).setRssi(-60);
        WifiConnection.set(wifi, info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks WiFi CONNECTED in the shadow ConnectivityManager as well, so both managers agree
        // that the network is joined.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /**
     * setup() creates, starts and resumes the activity; the faked scan broadcast afterwards fills
     * the list before the caller reads it.
     */
    private MainActivityICS start() {
        MainActivityICS activity = Robolectric.buildActivity(MainActivityICS.class).setup().get();
        scanFinished();
        return activity;
    }

    private void scanFinished() {
        // The new-results broadcast makes the tab rebuild its list, and settle() then waits for
        // that rebuild to land.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
    }

    /** Runs the main looper until the list the fragment builds on the thread pool has arrived. */
    private static void settle() {
        // Twenty rounds of idling the main looper and sleeping 25 ms give background work about
        // half a second to post its result; the final idle delivers anything posted during the
        // last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping; each later sleep then throws at
                // once, so the remaining rounds only idle.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list's adapter is a HeaderViewListAdapter wrapping the tab's AccessPointAdapter;
     * unwrapping it yields the adapter whose data the tests read, and the cast fails if the list
     * has no such wrapper.
     */
    private static AccessPointAdapter adapter(MainActivityICS activity) {
        ListView list = activity.findViewById(R.id.list);
        return (AccessPointAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Reduces the adapter's data to SSIDs in display order, so order checks compare plain strings.
     */
    private static List<String> rows(AccessPointAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (AccessPoint ap : adapter.getList()) {
            rows.add(ap.mSSID);
        }
        return rows;
    }

    @Test
    public void theTabListsTheScanConnectedFirstThenOpenSavedAndStrongestAndCountsIt() throws Exception {
        connectTo("Home");
        MainActivityICS activity = start();
        AccessPointAdapter adapter = adapter(activity);

        // With Home joined it comes first, then open Cafe, then Lab at -45 ahead of Office at -80.
        assertEquals(List.of("Home", "Cafe", "Lab", "Office"), rows(adapter));
        ListView list = activity.findViewById(R.id.list);
        // Rows are built through getView with a null convert view, so the texts checked come from
        // a freshly bound row for each position.
        View first = adapter.getView(0, null, list);
        assertEquals("Home", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Connected", ((TextView) first.findViewById(R.id.summary)).getText().toString());
        assertEquals("Open", ((TextView) adapter.getView(1, null, list).findViewById(R.id.summary)).getText().toString());
        assertEquals("Home", adapter.getCurrentConnectedSSID());

        // Drops the connection in both managers; the next scan broadcast must then reorder the
        // list with Home no longer pinned in front.
        shadowOf(wifi).setConnectionInfo(null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        scanFinished();
        // With nothing joined, open Cafe leads, then Home, which is saved, ahead of the stronger
        // Lab at -45, then Office at -80.
        assertEquals(List.of("Cafe", "Home", "Lab", "Office"), rows(adapter));
        TextView status = activity.findViewById(R.id.status);
        // The status line counts all four scanned networks.
        assertEquals("4 Wi-Fi found", status.getText().toString());
    }

    @Test
    public void aPullRescansAndListsTheNewScan() throws Exception {
        MainActivityICS activity = start();
        AccessPointAdapter adapter = adapter(activity);
        // Before the pull, the list holds the four networks from setup.
        assertEquals(4, adapter.getList().size());

        List<ScanResult> scan = new ArrayList<>();
        scan.add(result("Cafe", "aa:00:00:00:00:02", "[ESS]", -75));
        scan.add(result("Garden", "aa:00:00:00:00:09", "[WPA2-PSK-CCMP][ESS]", -50));
        shadowOf(wifi).setScanResults(scan);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly, standing in for a pull gesture.
        Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                listener.get(activity.findViewById(R.id.wifi_list_fragment))).onRefresh();
        settle();
        // The refresh alone has replaced the list with the two new networks; the status count is
        // checked only after the scan-finished broadcast that follows.
        assertEquals(List.of("Cafe", "Garden"), rows(adapter));
        scanFinished();
        assertEquals("2 Wi-Fi found", ((TextView) activity.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void withWifiOffTheTabShowsTheEnableButtonThatOpensTheWifiPanel() {
        // WiFi is off before the activity starts, so the tab comes up in its disabled state with
        // an empty list.
        wifi.setWifiEnabled(false);
        MainActivityICS activity = start();
        View disabled = activity.findViewById(R.id.wifi_disabled_fragment);
        assertEquals(View.VISIBLE, disabled.getVisibility());
        TextView enable = activity.findViewById(R.id.enable_wifi);
        assertEquals("Turn on WLAN", enable.getText().toString());
        assertTrue(adapter(activity).getList().isEmpty());

        enable.performClick();
        settle();
        // The enable button must start the platform's WiFi settings panel action rather than
        // switch WiFi on itself.
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoScanTheHeaderNamesTheConnectedNetworkWithoutQuotes() throws Exception {
        // An empty scan plus a joined network that is also the active one: the list stays empty
        // while the status names Home, without the quotes its saved configuration keeps.
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
        connectTo("Home");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only this test also makes the joined WiFi network the active network.
        shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        MainActivityICS activity = start();
        assertTrue(adapter(activity).getList().isEmpty());

        assertEquals("Connected to Home", ((TextView) activity.findViewById(R.id.status)).getText().toString());
    }
}
