/*
 * Runs AutoConnectManager.connect against a fresh local API server in each test, with the server's
 * URL and keys published as properties and two WPA2 APs in the scan. The test plays the access
 * point. joining() finds the configuration the app enabled, and accessPointAnswers either
 * broadcasts an authentication error or sets the connection info and broadcasts a connected
 * network state. Each callback result other than retcode 3 is recorded and passed back to
 * reportTranceConn, which is how traces reach the server. settle and until pump the main looper,
 * since server replies come back from other threads.
 */
package com.zennora.connect.plugin.magickey.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.server.LocalApiServer;
import com.elbebex.core.wifi.WkWifiManager;
import com.zennora.connect.plugin.magickey.database.ApPwdCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The magic connect engine against the key server stand-in: it asks for a scanned AP's key
 * (03052022), joins with it and reports the trace (03052023); a key the AP refuses is tried twice,
 * then the network is forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoConnectManagerTest {

    /**
     * KEY, IV and MD5 go both to the server constructor and to the api properties, so both sides
     * share them.
     */
    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";
    private static final String MD5 = "connect-md5-key";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry holds the callback's retcode and its data object, in arrival order.
     */
    private final List<Object[]> results = new ArrayList<>();
    private WifiManager wifi;
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer(KEY, IV, MD5);
        System.setProperty("api.url", server.start());
        System.setProperty("api.aesKey", KEY);
        System.setProperty("api.aesIv", IV);
        System.setProperty("api.md5Key", MD5);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> scan = new ArrayList<>();
        scan.add(result("Cafe", "aa:00:00:00:00:01"));
        scan.add(result("Shop", "aa:00:00:00:00:02"));
        shadowOf(wifi).setScanResults(scan);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.url");
    }

    private static ScanResult result(String ssid, String bssid) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.level = -50;
        r.frequency = 2412;
        return r;
    }

    private static WkAccessPoint ap(String ssid, String bssid) {
        WkAccessPoint ap = new WkAccessPoint();
        ap.mSSID = ssid;
        ap.mBSSID = bssid;
        ap.mSecurity = 2;
        ap.mRSSI = -50;
        return ap;
    }

    /**
     * Eight rounds of idle and a 25 ms sleep let replies from background threads post to the main
     * looper; idleFor then also runs tasks the app posted with delays of up to 3 s of looper time.
     */
    private static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Gives up quietly after 100 settle calls; the assertion that follows then reports the
     * failure.
     */
    private static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    private AutoConnectManager connect(WkAccessPoint ap) {
        AutoConnectManager manager = new AutoConnectManager(app);
        manager.connect(ap, null, (retcode, retmsg, data) -> {
            // Results with retcode 3 are neither recorded nor traced; each other result is both
            // stored and reported to the server.
            if (retcode != 3) {
                results.add(new Object[] {retcode, data});
                manager.reportTranceConn(retcode, retmsg, data);
            }
        });
        return manager;
    }

    /**
     * Waits until the app has enabled a network, then returns the configured network whose
     * networkId equals the id of the last enabled one. The error lists every configured network
     * and the current SSID to show why none matched.
     */
    private WifiConfiguration joining() {
        until(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
        int id = shadowOf(wifi).getLastEnabledNetwork().first;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if (c.networkId == id) {
                return c;
            }
        }
        throw new AssertionError("no network being joined " + id + " " + wifi.getConfiguredNetworks() + " cur=" + wifi.getConnectionInfo().getSSID());
    }

    /** The AP lets the app in when the key is "secret", else refuses it. */
    private void accessPointAnswers(WifiConfiguration config) {
        // WifiConfiguration keeps SSID and preSharedKey in double quotes, so the quotes are
        // stripped from the SSID and kept in the key compared below.
        String ssid = config.SSID.replace("\"", "");
        if (!"\"secret\"".equals(config.preSharedKey)) {
            // A refusal is only a supplicant broadcast with ERROR_AUTHENTICATING; the connection
            // info is left as it was.
            app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
            settle();
            return;
        }
        // An acceptance sets connection info carrying this SSID and networkId, then broadcasts
        // CONNECTED with the quoted SSID as extra info.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(config.networkId);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        network.setExtraInfo("\"" + ssid + "\"");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        settle();
    }

    @Test
    public void aKnownApIsJoinedWithTheServersKeyTracedAndCachedForTheNextConnect() {
        server.share("Cafe", "aa:00:00:00:00:01", "secret");
        connect(ap("Cafe", "aa:00:00:00:00:01"));
        // The test waits for exactly one key request before answering, so the app has its key
        // before the join is played.
        until(() -> server.getRequests("03052022").size() == 1);
        accessPointAnswers(joining());
        until(() -> !results.isEmpty());
        assertEquals(1, results.get(0)[0]);
        until(() -> !server.getTraces().isEmpty());
        assertEquals("0", server.getTraces().get(0).getErrorCode());
        assertEquals("Cafe", server.getTraces().get(0).getSsid());
        assertTrue(server.getTraces().get(0).getPwdId().length() > 0);
        // A successful join leaves Cafe's key in ApPwdCache.
        assertNotNull(ApPwdCache.getInstance().get("Cafe"));

        results.clear();
        connect(ap("Cafe", "aa:00:00:00:00:01"));
        accessPointAnswers(joining());
        until(() -> !results.isEmpty());
        assertEquals(1, results.get(0)[0]);
        // The key request count is still 1 after the second connect, so the key came from the
        // cache and not from the server.
        assertEquals("the cached key is tried first", 1, server.getRequests("03052022").size());
    }

    @Test
    public void aKeyTheApRefusesIsTriedTwiceThenTheNetworkIsForgotten() {
        server.share("Shop", "aa:00:00:00:00:02", "wrong");
        connect(ap("Shop", "aa:00:00:00:00:02"));
        until(() -> server.getRequests("03052022").size() == 1);
        // Both joins are refused, since the shared key is wrong; the app enables the network a
        // second time before it gives up.
        accessPointAnswers(joining());
        accessPointAnswers(joining());
        until(() -> !results.isEmpty());
        // The failure arrives as retcode 0 with a WkWifiManager.Result whose code is
        // CODE_AUTH_FAILED.
        assertEquals(0, results.get(0)[0]);
        assertEquals(WkWifiManager.CODE_AUTH_FAILED, ((WkWifiManager.Result) results.get(0)[1]).code);
        // No configured network has Shop's quoted SSID any more.
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            assertTrue(c.SSID, !"\"Shop\"".equals(c.SSID));
        }
        until(() -> !server.getTraces().isEmpty());
        assertEquals("10003", server.getTraces().get(0).getErrorCode());
        // A refused key is not cached.
        assertNull(ApPwdCache.getInstance().get("Shop"));
    }

    @Test
    public void anApTheServerHasNoKeyForEndsWithNoPassword() {
        // Nothing is shared for Shop, so the server has no key to give.
        connect(ap("Shop", "aa:00:00:00:00:02"));
        until(() -> !results.isEmpty());
        assertEquals(0, results.get(0)[0]);
        assertEquals(10002, ((WkWifiManager.Result) results.get(0)[1]).code);
        // With no key, the app never enabled a network.
        assertNull(shadowOf(wifi).getLastEnabledNetwork());
    }
}
