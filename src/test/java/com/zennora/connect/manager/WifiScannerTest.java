/*
 * Checks WifiScanner against Robolectric's WiFi shadow. start registers for the platform's scan
 * broadcast and reports each one through the ResultCallback. constructAccessPoints turns the scan
 * into the list that AccessPointAdapter orders. stop unregisters, so later broadcasts reach
 * nothing.
 */
package com.zennora.connect.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodor.common.ResultCallback;
import com.elbebex.connect.R;
import com.zennora.connect.model.AccessPoint;
import com.zennora.connect.ui.AccessPointAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A scan reaches the connect list: the platform's broadcast, the bus message, the scanner, the adapter. */
@RunWith(RobolectricTestRunner.class)
public class WifiScannerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static ScanResult result(String ssid, String bssid, String caps, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = caps;
        r.level = level;
        r.frequency = 2412;
        return r;
    }

    @Test
    public void aFinishedScanIsListedOpenFirstThenStrongestAndTheConnectedOneMarked() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scan = new ArrayList<>();
        scan.add(result("Office", "aa:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -80));
        scan.add(result("Lab", "aa:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -45));
        scan.add(result("Cafe", "aa:00:00:00:00:02", "[ESS]", -75));
        // The hidden AP has an empty SSID, yet it is the strongest at -30 and open; it is still
        // missing from the rows below, so an empty SSID is dropped regardless of signal or
        // security.
        scan.add(result("", "aa:00:00:00:00:05", "[ESS]", -30));
        shadowOf(wifi).setScanResults(scan);

        final List<String> events = new ArrayList<>();
        WifiScanner scanner = new WifiScanner(app, new ResultCallback() {
            @Override
            public void run(int retcode, String retmsg, Object data) {
                events.add(retcode + " " + retmsg);
            }
        });
        scanner.start(10000);
        // Idling delivers the scan broadcast queued on the main looper; the callback then records
        // retcode 1 and message SCAN_RESULTS_AVAILABLE exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1 SCAN_RESULTS_AVAILABLE"), events);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccessPointAdapter adapter = new AccessPointAdapter(activity);
        adapter.setList(new ArrayList<>(scanner.constructAccessPoints()));
        List<String> rows = new ArrayList<>();
        for (AccessPoint ap : adapter.getList()) {
            rows.add(ap.mSSID);
        }
        // Trace: Cafe's capabilities name no WPA, so it is the only open AP and comes first even
        // at -75; among secured APs, Lab at -45 beats Office at -80.
        assertEquals(List.of("Cafe", "Lab", "Office"), rows);

        // After Lab is marked connected, the summary of row 0 reads Connected.
        adapter.setConnected("Lab", 2);
        ListView parent = new ListView(activity);
        assertEquals("Lab", adapter.getCurrentConnectedSSID());
        assertEquals("Connected", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.summary)).getText().toString());
        // Clearing the connected AP with true restores the plain order, with open Cafe back at row
        // 0.
        adapter.clearConnectAp(true);
        assertEquals("Cafe", adapter.getList().get(0).mSSID);

        scanner.stop();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1 because stop unregistered the scanner before this broadcast.
        assertEquals(1, events.size());
    }
}
