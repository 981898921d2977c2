/*
 * Answers the device calls of the JS API straight from Android services: Build and Settings
 * describe the device, ConnectivityManager the network, WifiManager's last scan the nearby
 * networks, LocationManager's stored fixes the position, and SmsManager or the messaging app sends
 * texts. The two info calls return a map at once, while the others answer through the given
 * callback with a result or an error. No state is kept between calls.
 */
package com.elbebex.webview.js.plugin.impl;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SmsManager;

import com.belvodor.util.AppHelper;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.js.plugin.interfaces.WeboxDevicePlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxLocationPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxNetworkPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxSMSPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxWifiPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The JS API's device calls, answered from Android's own services. */
public final class DevicePlugin implements WeboxDevicePlugin, WeboxNetworkPlugin, WeboxWifiPlugin,
        WeboxLocationPlugin, WeboxSMSPlugin {

    /**
     * Builds on getDeviceBasicInfo's map, so its six keys are kept and four are added; the cast
     * holds because that method builds a HashMap.
     */
    @Override
    public Object getDeviceInfo(WkWebView webView) {
        Map<String, Object> info = (Map<String, Object>) getDeviceBasicInfo(webView);
        info.put("androidId", Settings.Secure.getString(webView.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
        info.put("manufacturer", Build.MANUFACTURER);
        // Pixels from the current display metrics of the web view's resources, so the pair follows
        // the orientation at the time of the call, e.g. 1080 by 2340 in portrait.
        info.put("screenWidth", webView.getResources().getDisplayMetrics().widthPixels);
        info.put("screenHeight", webView.getResources().getDisplayMetrics().heightPixels);
        return info;
    }

    @Override
    public Object getDeviceBasicInfo(WkWebView webView) {
        Map<String, Object> info = new HashMap<>();
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        // Language code only, e.g. "en" for the locale en_US, without the country.
        info.put("lang", Locale.getDefault().getLanguage());
        return info;
    }

    /** {"type": "wifi", "mobile", "other" or "none"}. */
    @Override
    public void getNetworkStatus(WkWebView webView, StatusCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) webView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both leave the type "none".
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        String type = "none";
        if (active != null && active.isConnected()) {
            // A connected network of another kind, such as ethernet, is reported as "other".
            type = active.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                    : active.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
        }
        Map<String, Object> result = new HashMap<>();
        result.put("type", type);
        callback.onNetworkStatus(result);
    }

    /** The last scan's networks: ssid, bssid, level, capabilities. */
    @Override
    public void listNodes(WkWebView webView, WeboxWifiPlugin.Callback callback) {
        WifiManager wifi = (WifiManager) webView.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing manager and WiFi turned off both give the error instead of a list.
        if (wifi == null || !wifi.isWifiEnabled()) {
            callback.onListError("wifi disabled");
            return;
        }
        List<Object> nodes = new ArrayList<>();
        // Reads the results the system already holds and starts no new scan, so the list may be
        // stale or empty; an empty list is still sent as a result.
        for (ScanResult r : wifi.getScanResults()) {
            Map<String, Object> node = new HashMap<>();
            node.put("ssid", r.SSID);
            node.put("bssid", r.BSSID);
            node.put("level", r.level);
            node.put("capabilities", r.capabilities);
            nodes.add(node);
        }
        callback.onListResult(nodes);
    }

    /** The newest last-known fix of the enabled providers: {"lati", "longi"}. */
    @Override
    public void getLaLo(WkWebView webView, WeboxLocationPlugin.Callback callback) {
        LocationManager lm = (LocationManager) webView.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only providers that are turned on are asked, and each returns its cached fix without
            // waiting for a new one; the newest by time wins, e.g. a fix taken at 12:00:05 beats
            // one taken at 12:00:01.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws SecurityException, which is answered
            // as an error and no result is sent.
            callback.onLocationError("no location permission");
            return;
        }
        if (best == null) {
            callback.onLocationError("no location");
            return;
        }
        Map<String, Object> result = new HashMap<>();
        // Degrees go out as decimal text, e.g. 31.2304 becomes "31.2304".
        result.put("lati", String.valueOf(best.getLatitude()));
        result.put("longi", String.valueOf(best.getLongitude()));
        callback.onLocationResult(result);
    }

    @Override
    public void sendWithUI(WkWebView webView, String phoneNumber, String message) {
        // Opens the messaging app with the number and text filled in; the user sends it, and
        // nothing reports the outcome.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        AppHelper.startActivity(webView.getContext(), intent);
    }

    @Override
    public void send(WkWebView webView, String phoneNumber, String message, WeboxSMSPlugin.Callback callback) {
        try {
            SmsManager sms = SmsManager.getDefault();
            // divideMessage splits text longer than one SMS into parts; with no sent or delivery
            // intents, success is reported once the call returns, not on delivery.
            sms.sendMultipartTextMessage(phoneNumber, null, sms.divideMessage(message), null, null);
            callback.onSendResult(phoneNumber);
        } catch (Exception e) {
            // Any failure, e.g. a missing SEND_SMS permission, passes the exception's message,
            // which may be null.
            callback.onSendError(e.getMessage());
        }
    }
}
