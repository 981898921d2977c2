/*
 * Opens the WiFi map through its intent action and checks its list against a local API server
 * seeded with five hotspots. setUp points the app at the server through system properties, passing
 * the same key strings the server uses, and locateAt turns on high-accuracy location and seeds a
 * last-known GPS fix. The rows helper polls the view tree for shown TextViews tagged with a
 * String; the tests read these as hotspot rows holding state, SSID and coordinates separated by
 * two spaces. The tests cover the live list, the cached list with the server down, the settings
 * prompt with location off, and tapping a row and then zooming out.
 */
package com.elbebex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.location.Address;
import android.location.Geocoder;
import android.widget.Button;

import com.elbebex.core.server.LocalApiServer;
import com.raltarel.core.ui.AlertDialog;
import com.zennora.ap.map.api.overseas.QueryGeoApApiResponseOuterClass.QueryGeoApApiResponse.GeoAp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The WiFi map opened as the connect tab opens it, by the action wifi.intent.action.MAP_MAIN. */
@RunWith(RobolectricTestRunner.class)
public class WifiMapTest {
    /**
     * The app must read the same key strings the server was built with, or requests and answers
     * won't match.
     */
    private static final String AES_KEY = "0123456789abcdef";
    private static final String AES_IV = "fedcba9876543210";
    private static final String MD5_KEY = "test-md5-key";

    private Application app;
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalApiServer(AES_KEY, AES_IV, MD5_KEY);
        System.setProperty("api.url", server.start());
        System.setProperty("api.aesKey", AES_KEY);
        System.setProperty("api.aesIv", AES_IV);
        System.setProperty("api.md5Key", MD5_KEY);
        // Seen from the tests' fix at 31.2304, 121.4737, the first four lie within about 0.9 km.
        // Far away is 0.1 degree north, about 11 km, and the four-row assertion shows it is left
        // out. The second argument is the security level, where 0 reads as Open.
        server.hotspot("Cafe", "0", 31.2310, 121.4740);
        server.hotspot("Home-2F", "2", 31.2290, 121.4720);
        server.hotspot("Library", "2", 31.2380, 121.4737);
        server.hotspot("Station", "2", 31.2240, 121.4737);
        server.hotspot("Far away", "0", 31.3304, 121.4737);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.url");
    }

    private void locateAt(double latitude, double longitude) {
        // With location mode off, the map shows the settings prompt instead of locating, as the
        // location-off test checks.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private Activity openMap() {
        Intent intent = new Intent("wifi.intent.action.MAP_MAIN");
        // Resolving first proves the manifest maps the action to GMapActivity before the activity
        // is built directly.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing answers MAP_MAIN", info);
        assertEquals(GMapActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(GMapActivity.class, intent).setup().get();
    }

    /**
     * Advances looper and real time together in 50 ms steps until at least one row shows or waitMs
     * passes. On the first hit it idles once more and collects again, so rows posted in the same
     * batch are included. Returns an empty list on timeout; with waitMs 100 that is two steps.
     */
    private static List<TextView> rows(Activity activity, long waitMs) throws InterruptedException {
        List<TextView> rows = new ArrayList<>();
        for (long waited = 0; waited < waitMs; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            rows.clear();
            collect(activity.getWindow().getDecorView(), rows);
            if (!rows.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
                rows.clear();
                collect(activity.getWindow().getDecorView(), rows);
                break;
            }
        }
        return rows;
    }

    /**
     * Depth-first walk; a view counts as a row only if it is a TextView, is shown, and carries a
     * String tag.
     */
    private static void collect(View view, List<TextView> rows) {
        if (view instanceof TextView && view.getTag() instanceof String && view.isShown()) {
            rows.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    @Test
    public void theMapLocatesAndShowsTheServersHotspotsOpenAndLockedApart() throws Exception {
        locateAt(31.2304, 121.4737);
        Activity activity = openMap();
        List<TextView> rows = rows(activity, 8000);

        // The server's own answer for this point, used to check each row's text.
        List<GeoAp> aps = server.hotspotsAround(31.2304, 121.4737);
        // Four rows, not five, and a single request shows the map didn't ask the server twice.
        assertEquals(4, rows.size());
        assertEquals(1, server.getRequestCount());
        Map<String, GeoAp> bySsid = new HashMap<>();
        for (GeoAp ap : aps) {
            bySsid.put(ap.getSsid(), ap);
        }
        int open = 0;
        for (TextView row : rows) {
            // A row reads like "Open  Cafe  31.23100, 121.47400": state, SSID, then coordinates to
            // five decimals, joined by two spaces.
            String[] parts = row.getText().toString().split("  ");
            GeoAp ap = bySsid.get(parts[1]);
            assertNotNull(parts[1], ap);
            assertEquals(ap.getSecurityLevel().equals("0") ? "Open" : "Locked", parts[0]);
            assertEquals(String.format(Locale.US, "%.5f, %.5f", Double.parseDouble(ap.getLati()),
                    Double.parseDouble(ap.getLongi())), parts[2]);
            open += ap.getSecurityLevel().equals("0") ? 1 : 0;
        }
        // The seeded hotspots mix levels 0 and 2, so both Open and Locked rows must appear.
        assertTrue(open > 0 && open < rows.size());
        assertEquals("My location: 31.23040, 121.47370", text(activity, "My location"));
    }

    @Test
    public void withTheServerDownTheCachedHotspotsWithinOneAndAHalfKilometresShow() throws Exception {
        locateAt(31.2304, 121.4737);
        Activity first = openMap();
        assertEquals(4, rows(first, 8000).size());
        // Finishing the first map and stopping the server leaves only what the app cached from its
        // one request.
        first.finish();
        server.stop();

        locateAt(31.2394, 121.4737); // 1 km north: Station, 1.7 km away now, drops out
        // Library, Cafe and Home-2F remain, about 0.2, 0.9 and 1.2 km from the new point.
        assertEquals(3, rows(openMap(), 8000).size());
    }

    @Test
    public void withLocationOffTheMapOffersTheLocationSettings() throws Exception {
        // Location mode off before opening, so the map neither locates nor queries the server.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        Activity activity = openMap();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button sends the user to the location settings screen for a result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", next.intent.getAction());
        assertEquals(123456, next.requestCode);
        assertEquals("Could not get the hotspots around you", text(activity, "Could not"));
        // No hotspot request is made while location is off.
        assertEquals(0, server.getRequestCount());
    }

    /** Answers every Geocoder the app makes with the test's addresses. */
    @Implements(Geocoder.class)
    public static class AddressBook {
        /**
         * Static, so a test sets it before the activity creates its Geocoder. Every shadowed
         * Geocoder returns this list whatever the coordinates or max.
         */
        static List<Address> addresses = Collections.emptyList();

        /**
         * Reporting a geocoder as present makes the app ask it for addresses at all.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return addresses;
        }
    }

    @Test
    @Config(shadows = AddressBook.class)
    public void aTappedHotspotShowsItsNameAndAddressAndZoomingOutHidesTheHotspots() throws Exception {
        // The info window joins country, locality and thoroughfare with no separator, which gives
        // the expected text below.
        Address address = new Address(Locale.US);
        address.setCountryName("China");
        address.setLocality("Shanghai");
        address.setThoroughfare("Nanjing Road");
        AddressBook.addresses = Collections.singletonList(address);
        locateAt(31.2304, 121.4737);
        Activity activity = openMap();
        List<TextView> rows = rows(activity, 8000);
        // Any row would do, since its SSID is read back from the same row's text.
        TextView row = rows.get(rows.size() - 1);
        row.performClick();
        // The address arrives asynchronously, so this polls up to 40 steps of 50 ms for it.
        for (int i = 0; i < 40 && !"ChinaShanghaiNanjing Road".equals(text(activity, "China")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        String ssid = row.getText().toString().split("  ")[1];
        assertEquals(ssid, ((TextView) activity.findViewById(R.id.map_info_window_title)).getText().toString());
        assertEquals("ChinaShanghaiNanjing Road", text(activity, "China"));

        Button zoomOut = null;
        // The zoom-out control is found by its minus-sign label among the touchable views; if
        // several match, the last one wins.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && "\u2212".equals(((Button) v).getText().toString())) {
                zoomOut = (Button) v;
            }
        }
        // Clicks zoom out until no rows are shown. Each check gives the rows about 100 ms to
        // update.
        while (rows(activity, 100).size() > 0) {
            zoomOut.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Once zoomed out this far, the map hides the hotspots and shows this hint in their place.
        assertEquals("Zoom in to see the hotspots", text(activity, "Zoom in"));
    }

    /**
     * Returns the first shown TextView, in depth-first order, whose text starts with start, or
     * null. Unlike collect, it ignores tags.
     */
    private static String text(Activity activity, String start) {
        List<TextView> all = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), all);
        for (TextView view : all) {
            if (view.isShown() && view.getText().toString().startsWith(start)) {
                return view.getText().toString();
            }
        }
        return null;
    }

    /**
     * Gathers every TextView whatever its visibility; text does the isShown filtering.
     */
    private static void texts(View view, List<TextView> all) {
        if (view instanceof TextView) {
            all.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
