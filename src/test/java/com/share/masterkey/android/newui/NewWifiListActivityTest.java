/*
 * Sets the default Bluetooth adapter's name through BluetoothRenameAssist from a HotspotInfo, and
 * feeds WifiManager three scan results. It then launches NewWifiListActivity, broadcasts two
 * Bluetooth name changes and requests a scan. The test checks which SSIDs go to the receiver list
 * and which to the other-WiFi list, and the major and minor numbers stored for the receiver's
 * SSID. Tapping the receiver's row must start SenderConnectActivity with the SSID, password and
 * gateway taken from the hotspot info, and need_pwd set.
 */
package com.share.masterkey.android.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.share.masterkey.android.R;
import com.share.masterkey.android.bluetooth.BluetoothRenameAssist;
import com.share.masterkey.android.bluetooth.HotspotInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sender's WiFi list: receivers come from the scan, their passwords from the Bluetooth name
 * the receiver's hotspot screen sets.
 */
@RunWith(RobolectricTestRunner.class)
public class NewWifiListActivityTest {

    /**
     * Sets the public fields directly; every result gets the same level of -50, so signal strength
     * is equal across entries.
     */
    private static ScanResult result(String ssid, String bssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = -50;
        return result;
    }

    /**
     * Measures and lays out at 1080x1920 so all rows are attached as children, then reads each
     * row's ssid text in child order.
     */
    private static List<String> rows(NewWifiListActivity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.ssid)).getText().toString());
        }
        return rows;
    }

    @Test
    public void receiversFromTheScanAreListedAndATapJoinsWithTheBluetoothPassword() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        // the receiver puts its hotspot into its Bluetooth name, as HotspotCreateActivity does
        BluetoothRenameAssist receiver = new BluetoothRenameAssist();
        receiver.start(new HotspotInfo("pa55word12", "AndroidShare_ab12", "192.168.43.1"));
        // Reads back the name that receiver.start gave the adapter; it is broadcast below as if
        // found in discovery.
        String btName = adapter.getName();

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                result("AndroidShare_ab12", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]"),
                result("B1-phone", "02:00:00:00:00:02", "[ESS]"),
                result("HomeNet", "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]")));

        NewWifiListActivity screen = Robolectric.buildActivity(NewWifiListActivity.class).setup().get();
        // a device whose name is not a hotspot's, then the receiver's name, both seen in discovery
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_NAME_CHANGED).putExtra(BluetoothDevice.EXTRA_NAME, "Pixel 7"));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_NAME_CHANGED).putExtra(BluetoothDevice.EXTRA_NAME, btName));
        // Requests a scan; idling then runs the pending broadcast receivers and posted callbacks.
        wifi.startScan();
        shadowOf(Looper.getMainLooper()).idle();

        // The rows are compared as sets because their order is not asserted. The two unsecured or
        // receiver SSIDs fill the main list, and HomeNet fills the other list.
        assertEquals(new HashSet<>(Arrays.asList("AndroidShare_ab12", "B1-phone")), new HashSet<>(rows(screen, R.id.list)));
        assertEquals(Arrays.asList("HomeNet"), rows(screen, R.id.other_wifi_list));

        // Reads the activity's deviceConnector field directly to get the HotspotInfo matched to
        // this SSID.
        HotspotInfo info = screen.deviceConnector.getHotspotInfoBySsid("AndroidShare_ab12");
        assertEquals(1, info.getMajor());
        assertEquals(0, info.getMinor());

        RecyclerView list = screen.findViewById(R.id.list);
        // The row index is looked up by SSID because the set comparison above fixes no order.
        int row = rows(screen, R.id.list).indexOf("AndroidShare_ab12");
        list.getChildAt(row).performClick();
        Intent connect = shadowOf(screen).getNextStartedActivity();
        assertEquals(SenderConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("AndroidShare_ab12", connect.getStringExtra("ssid"));
        assertEquals("pa55word12", connect.getStringExtra("pwd"));
        assertEquals("192.168.43.1", connect.getStringExtra("gateway"));
        assertTrue(connect.getBooleanExtra("need_pwd", false));
        // Called at the end so the helper started above is released before the next test.
        receiver.release();
    }
}
