/*
 * Checks how WkWifiManager reports a join through its callback. It follows the platform's
 * network-state and supplicant broadcasts and succeeds only when the connected network's name
 * matches the target. An authentication error makes it fail, and otherwise it times out, or is
 * cancelled when the next join starts. record turns each callback into a "retcode/result code"
 * string so the whole sequence can be compared. The tests send broadcasts through the application
 * and let them arrive by idling the main looper.
 */
package com.elbebex.core.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.belvodor.core.Callback;
import com.elbebex.core.model.WkAccessPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Joining a network: the result follows the platform's broadcasts, as the bus hands them on. */
@RunWith(RobolectricTestRunner.class)
public class WkWifiManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * The data is cast to WkWifiManager.Result, so every callback in these tests is expected to
     * pass one.
     */
    private final Callback record = new Callback() {
        @Override
        public void run(int retcode, String retmsg, Object data) {
            results.add(retcode + "/" + ((WkWifiManager.Result) data).code);
        }
    };

    /**
     * setSecurity reads the capability string, so "[ESS]" gives an open point and
     * "[WPA2-PSK-CCMP][ESS]" a secured one.
     */
    private static WkAccessPoint ap(String ssid, String caps) {
        WkAccessPoint ap = new WkAccessPoint(ssid, "aa:00:00:00:00:01");
        ap.setSecurity(caps);
        return ap;
    }

    @Test
    public void aJoinEndsConnectedOnTheTargetsNetworkStateAndRejectedOnAnAuthError() {
        WkWifiManager manager = new WkWifiManager(app);
        manager.connect(ap("Cafe", "[ESS]"), null, record, 15000);
        NetworkInfo other = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The extra info holds the SSID in quotes; a connected state for another network must not
        // end the join, so results stay empty.
        shadowOf(other).setExtraInfo("\"Elsewhere\"");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, other));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        NetworkInfo cafe = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cafe).setExtraInfo("\"Cafe\"");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, cafe));
        shadowOf(Looper.getMainLooper()).idle();
        // Success is reported as retcode 1 with result code 0, and the join leaves one configured
        // network behind.
        assertEquals(List.of("1/0"), results);
        assertEquals(1, ((WifiManager) app.getSystemService(WifiManager.class)).getConfiguredNetworks().size());

        manager.connect(ap("Home", "[WPA2-PSK-CCMP][ESS]"), "wrong", record, 15000);
        // The authentication error for the second join is recorded as retcode 0 with
        // CODE_AUTH_FAILED, as the second result.
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0/" + WkWifiManager.CODE_AUTH_FAILED, results.get(1));
    }

    @Test
    public void aSecuredNetworkWithoutPasswordOrSavedConfigFailsAtOnceAndASilentOneTimesOut() {
        WkWifiManager manager = new WkWifiManager(app);
        // A secured point with an empty password and no saved config fails at once, before any
        // looper idle.
        manager.connect(ap("Home", "[WPA2-PSK-CCMP][ESS]"), "", record, 15000);
        assertEquals(List.of("0/" + WkWifiManager.CODE_NO_PASSWORD), results);

        manager.connect(ap("Cafe", "[ESS]"), null, record, 15000);
        // Sixteen seconds of looper time passes the 15000 ms limit given to connect, so the open
        // join with no broadcasts times out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertEquals("0/" + WkWifiManager.CODE_TIMEOUT, results.get(1));
    }

    @Test
    public void aPostedResultForAJoinThatEndedEarlyLeavesTheNextJoinAlone() {
        WkWifiManager manager = new WkWifiManager(app);
        manager.connect(ap("Cafe", "[ESS]"), null, record, 15000);
        // A result is posted for the first join, then the second connect ends that join; the test
        // expects the first to be reported as cancelled and the posted result to be dropped, so
        // the second join only times out after its own 15000 ms.
        manager.postCallback(500, 3);
        manager.connect(ap("Home", "[ESS]"), null, record, 15000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(List.of("0/" + WkWifiManager.CODE_CANCELLED), results);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
        assertEquals("0/" + WkWifiManager.CODE_TIMEOUT, results.get(1));
    }
}
