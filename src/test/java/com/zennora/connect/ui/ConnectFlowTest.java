/*
 * Drives the connect tab of MainActivityICS end to end. setUp starts a fresh local API server,
 * publishes its URL, keys and probe URL as properties, and scans three WPA2 APs, each with a known
 * password. Only Office's key is shared, and setUp then builds the activity and delivers the scan.
 * Tests tap list rows, pick options from the grid dialog and type passwords; accessPointAnswers
 * then plays the AP the app enabled and compares the key with the passwords map. settle and until
 * pump the main looper while server calls and the internet check finish on other threads. served
 * pins the number of requests for each pid.
 */
package com.zennora.connect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.core.server.LocalApiServer;
import com.elbebex.launcher.ui.MainActivityICS;
import com.zennora.connect.model.AccessPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The connect tab's key query, connects and AP options, against the API server stand-in, with the
 * test playing the access points (each knows its password) over Robolectric's WiFi device.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest {

    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";
    private static final String MD5 = "connect-md5-key";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Maps each SSID to the password its AP accepts; accessPointAnswers checks the app's key
     * against it.
     */
    private final Map<String, String> passwords = new HashMap<>();
    private WifiManager wifi;
    private LocalApiServer server;
    private MainActivityICS activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer(KEY, IV, MD5);
        System.setProperty("api.url", server.start());
        System.setProperty("api.aesKey", KEY);
        System.setProperty("api.aesIv", IV);
        System.setProperty("api.md5Key", MD5);
        // The app's internet check uses netcheck.url; tests later point it at a closed port or a
        // login page to change the outcome.
        System.setProperty("netcheck.url", server.getProbeUrl());
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> scan = new ArrayList<>();
        scan.add(result("Office", "aa:00:00:00:00:01", -50));
        scan.add(result("Home", "aa:00:00:00:00:02", -55));
        scan.add(result("Lab", "aa:00:00:00:00:03", -60));
        shadowOf(wifi).setScanResults(scan);
        passwords.put("Office", "office-key");
        passwords.put("Home", "home-key");
        passwords.put("Lab", "lab-key");
        // Only Office gets a key on the server; Home and Lab start with none, and the tests expect
        // them to stay Secured.
        server.share("Office", "AA:00:00:00:00:01", "office-key");
        activity = Robolectric.buildActivity(MainActivityICS.class).setup().get();
        // The scan is broadcast after the activity exists, so its list fills.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.url");
        System.clearProperty("netcheck.url");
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

    /** Runs the main looper while background work (server calls) comes back. */
    private static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Eight rounds of idle and a 25 ms sleep, then 2 s of looper time, so that delayed tasks
        // run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Settles until the condition holds (answers from the server take a moment). */
    private static void until(java.util.function.BooleanSupplier condition) {
        // At most 100 settle calls; if the condition never holds, the assertion that follows
        // fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Settles until the server has had n requests of pid. */
    private void served(String pid, int n) {
        until(() -> server.getRequests(pid).size() >= n);
        // Waiting for at least n and then asserting exactly n makes any extra request fail; the
        // final settle lets the app handle the reply.
        assertEquals(pid, n, server.getRequests(pid).size());
        settle();
    }

    /** The access point the app asked to join answers: it lets in its own password only. */
    private void accessPointAnswers() {
        int id = shadowOf(wifi).getLastEnabledNetwork().first;
        WifiConfiguration config = null;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if (c.networkId == id) {
                config = c;
            }
        }
        assertNotNull(config);
        String ssid = config.SSID.replace("\"", "");
        // The key is compared in quoted form, as WifiConfiguration stores a passphrase: for Home,
        // "home-key" matches only if preSharedKey is the quoted home-key.
        if (!("\"" + passwords.get(ssid) + "\"").equals(config.preSharedKey)) {
            // On refusal the connection info is reset to an empty WifiInfo, and both an
            // authentication error and a DISCONNECTED state are broadcast, so the app sees the
            // failure and the lost link.
            shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
            app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                            NetworkInfo.State.DISCONNECTED)));
            settle();
            return;
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(id);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        network.setExtraInfo("\"" + ssid + "\"");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ConnectivityManager is updated as well, so app code that queries the WiFi network state
        // sees it connected, not only the broadcast.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        // A new scan broadcast lets the list refresh after the join.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
    }

    private AccessPointAdapter adapter() {
        ListView list = activity.findViewById(R.id.list);
        // The list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // reaches the AccessPointAdapter.
        return (AccessPointAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The summary line of the AP's row, as the list shows it. */
    private String row(String ssid) {
        AccessPointAdapter adapter = adapter();
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (ssid.equals(adapter.getList().get(i).mSSID)) {
                // Builds a fresh row view for the match; an absent SSID returns null, so
                // conditions in until simply stay false.
                return ((TextView) adapter.getView(i, null, list).findViewById(R.id.summary)).getText().toString();
            }
        }
        return null;
    }

    private void tapRow(String ssid) {
        AccessPointAdapter adapter = adapter();
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (ssid.equals(adapter.getList().get(i).mSSID)) {
                // The view the adapter builds is clicked, not the ListView item, and settle lets
                // the options dialog appear.
                adapter.getView(i, null, list).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + ssid);
    }

    /** The grid of the options dialog on screen. */
    private static GridView grid() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back, skipping dismissed ones, for the first that holds
        // grid_view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.grid_view) != null) {
                return shown.get(i).findViewById(R.id.grid_view);
            }
        }
        throw new AssertionError("no options dialog");
    }

    private List<String> options() {
        GridView grid = grid();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item's view is used directly as a TextView, and its text is the option
            // label.
            items.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        }
        return items;
    }

    private void option(String text) {
        GridView grid = grid();
        int i = options().indexOf(text);
        assertTrue(text + " in " + options(), i >= 0);
        // Clicks the item view built for that index, as tapRow does for rows.
        grid.getAdapter().getView(i, null, grid).performClick();
        settle();
    }

    private void typePassword(String pwd) {
        // The newest dialog must be the password dialog; it is cast to the app's AlertDialog to
        // reach its positive button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.password)).setText(pwd);
        ((com.raltarel.core.ui.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void query() {
        // The count taken before the click makes served wait for exactly one more, so repeated
        // queries in one test still work.
        int n = server.getRequests("03052021").size();
        activity.findViewById(R.id.one_key_query).performClick();
        served("03052021", n + 1);
    }

    @Test
    public void aQueryMarksTheKeyedApAndItsKeyJoinsItAndItsAliasAddressShows() {
        // The alias gives Office a name and an address; the address is expected in the location
        // view once the app is connected and queries again.
        server.alias("Office", "AA:00:00:00:00:01", "Office lounge", "1 Harbour Road");
        query();
        until(() -> "Key available".equals(row("Office")));
        assertEquals("Key available", row("Office"));
        // Home has no shared key, so the query leaves it Secured.
        assertEquals("Secured", row("Home"));

        tapRow("Office");
        option("Connect with key");
        // Connect with key sends exactly one key request before the app enables the network.
        served("03052022", 1);
        until(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
        accessPointAnswers();
        until(() -> "Connected".equals(row("Office")));
        assertEquals("Connected", row("Office"));
        assertEquals("Office", adapter().getCurrentConnectedSSID());

        query();
        // The second query runs while connected to Office, which is when the location view shows
        // the alias address.
        until(() -> "1 Harbour Road".equals(text(R.id.location)));
        assertEquals("1 Harbour Road", text(R.id.location));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        // Collects texts depth first, in child order, from a TextView or any nested ViewGroup.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void aWrongTypedPasswordIsAskedAgainTheRightOneJoinsThenDisconnectAndForget() {
        tapRow("Home");
        option("Input password");
        typePassword("guess-1");
        // The AP refuses guess-1, so the app shows a retry dialog with the wrong-password message.
        accessPointAnswers();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertTrue(texts(retry.getWindow().getDecorView()).contains("Wrong password, please try again"));
        assertEquals("Secured", row("Home"));

        typePassword("home-key");
        // Right after the correct password is typed and before the AP answers, the newest dialog's
        // tip reads Connecting….
        TextView floating = ShadowDialog.getLatestDialog().findViewById(R.id.tip);
        assertTrue(floating.isShown());
        assertEquals("Connecting…", floating.getText().toString());
        accessPointAnswers();
        until(() -> "Connected".equals(row("Home")));
        assertEquals("Connected", row("Home"));

        tapRow("Home");
        assertTrue(options().containsAll(List.of("Share", "Forget", "Disconnect")));
        option("Disconnect");
        assertEquals("Secured", row("Home"));
        // Disconnect leaves Home's configuration in place; only Forget below removes it.
        assertEquals("3 Wi-Fi found", text(R.id.status));
        assertFalse(wifi.getConfiguredNetworks().isEmpty());

        tapRow("Home");
        option("Forget");
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void aSharedPasswordJoinsEarnsItsRewardAndTheNextQueryFindsIt() {
        // The reward of 20 set for Lab is the coin value expected after sharing.
        server.reward("Lab", "AA:00:00:00:00:03", 20);
        query();
        tapRow("Lab");
        option("Share");
        typePassword("lab-key");
        accessPointAnswers();
        // The first share request stores the typed password, which the server then holds under
        // Lab's lower-case BSSID.
        served("00300104", 1);
        assertEquals("lab-key", server.getPassword("Lab", "aa:00:00:00:00:03"));
        served("00300105", 1);
        // After the second request, the newest dialog's coin text shows the 20 set by reward.
        assertEquals("20", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.coin)).getText().toString());

        query();
        until(() -> "Key available".equals(row("Home")) || "Key available".equals(row("Office")));
        assertEquals("Key available", row("Office"));
    }

    @Test
    public void eachJoinIsCheckedForInternetWithoutATap() throws Exception {
        tapRow("Home");
        option("Input password");
        typePassword("home-key");
        accessPointAnswers();
        // No tap is needed: the join alone runs the internet check against the probe URL, and the
        // location view reads Online.
        until(() -> "Online".equals(text(R.id.location)));
        assertEquals("Online", text(R.id.location));

        tapRow("Home");
        option("Disconnect");
        // Binding port 0 gets a free port, which is closed at once, so the probe URL points at a
        // port nothing listens on and the next check fails.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("netcheck.url", "http://127.0.0.1:" + closed.getLocalPort() + "/generate_204");
        closed.close();
        tapRow("Lab");
        option("Input password");
        typePassword("lab-key");
        accessPointAnswers();
        until(() -> "No internet access".equals(text(R.id.location)));
        assertEquals("No internet access", text(R.id.location));
    }

    @Test
    public void aWebLoginApOpensItsLoginOnJoiningAndItsTipOpensItAgain() throws Exception {
        // The server marks Home as a web-login AP, and netcheck.url is pointed at a local page
        // server's login path.
        server.webAuth("Home", "aa:00:00:00:00:02");
        query();
        String portal = new com.elbebex.webview.server.LocalPageServer().start() + "/login";
        System.setProperty("netcheck.url", portal);
        tapRow("Home");
        option("Input password");
        typePassword("home-key");
        accessPointAnswers();
        until(() -> activity.findViewById(R.id.web_auth).isShown());
        assertEquals("Login required", text(R.id.location));
        assertEquals("Home needs a web login", text(R.id.web_auth));
        assertEquals(portal, shadowOf(app).getNextStartedActivity().getDataString());
        // The start queue is cleared after the login opened on joining, so the next assertion sees
        // only the start caused by the tip's click.
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.web_auth).performClick();
        assertEquals(portal, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aQueryWithNoWifiAroundSaysThereIsNothingToQuery() {
        // With an empty scan, the query shows a dialog instead of sending a request.
        shadowOf(wifi).setScanResults(new ArrayList<>());
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
        activity.findViewById(R.id.one_key_query).performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("No Wi-Fi was found nearby, so there is nothing to query."));
    }

    @Test
    public void anEapApConnectsWithTheChosenMethod() {
        app.getSharedPreferences("sdk_common", Context.MODE_PRIVATE).edit().putString("eap_setting", "true").commit();
        ScanResult campus = result("Campus", "aa:00:00:00:00:04", -40);
        // Campus lists WPA2-EAP, so it is an enterprise AP.
        campus.capabilities = "[WPA2-EAP-CCMP][ESS]";
        // The current results are copied and Campus is appended, so the three other APs stay in
        // the scan.
        List<ScanResult> scan = new ArrayList<>(wifi.getScanResults());
        scan.add(campus);
        shadowOf(wifi).setScanResults(scan);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
        tapRow("Campus");
        option("Connect");
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.Spinner method = dialog.findViewById(R.id.eap_method);
        // SIM is the default; index 1 is the method the joined config below shows as PEAP.
        assertEquals("SIM", method.getSelectedItem());
        method.setSelection(1);
        ((EditText) dialog.findViewById(R.id.user_name)).setText("ann");
        ((EditText) dialog.findViewById(R.id.password)).setText("campus-key");
        settle();
        ((com.raltarel.core.ui.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // Index 0 is taken because Campus is the only network this test has the app configure.
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals(android.net.wifi.WifiEnterpriseConfig.Eap.PEAP, joined.enterpriseConfig.getEapMethod());
        assertEquals("ann", joined.enterpriseConfig.getIdentity());
        // The test plays no answer for Campus, so its row stays at Connecting….
        assertEquals("Connecting…", row("Campus"));
    }
}
