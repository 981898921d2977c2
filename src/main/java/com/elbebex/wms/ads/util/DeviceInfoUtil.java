/*
 * Reads device, network and app facts from Android system services, Build fields and the app's
 * assets, and turns an absent string into "" through orEmpty, so callers can put results straight
 * into a request without null checks. The methods share no state and may be called in any order;
 * the ones taking a Context read its system services, resources or package manager. Only the
 * device id, MAC address, version code and version asset reads catch exceptions; the other methods
 * let them through.
 */
package com.elbebex.wms.ads.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Device and app facts the ad SDK sends with its requests. Each returns "" (or 0) when the value
 * cannot be read, for example without the permission it needs.
 */
public final class DeviceInfoUtil {

    /** Assets file holding the ad SDK's version (the config request's "svn"). */
    static final String VERSION_ASSET = "version";

    private DeviceInfoUtil() {
    }

    /** "w" on Wi-Fi, "g" on a mobile network, "" with no connection. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager leaves info null, which is handled the same as no active
        // network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as no connection and gives "".
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "w";
        }
        // Any other connected type, such as Ethernet or Bluetooth, also gives "".
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "g" : "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId2(Context context) {
        // getDeviceId throws SecurityException, a RuntimeException, when the caller lacks the
        // permission, so the catch turns a refusal into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm == null ? null : tm.getDeviceId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // A null WifiManager or connection info gives "" through orEmpty instead of a
            // NullPointerException.
            return orEmpty(info == null ? null : info.getMacAddress());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The network operator's MCC+MNC. */
    public static String getNetworkOperator2(Context context) {
        // Unlike the device id read, no exception is caught here; only a null service or a null
        // operator becomes "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return orEmpty(tm == null ? null : tm.getNetworkOperator());
    }

    public static String getManufacturer() {
        return orEmpty(Build.MANUFACTURER);
    }

    public static String getModel() {
        return orEmpty(Build.MODEL);
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getOsRelease() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public static String getOsVersion() {
        // The API level as a decimal string, for example "29".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** "<width>x<height>" in pixels. */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example 1080 by 2340 pixels gives "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getLanguage() {
        return orEmpty(Locale.getDefault().getLanguage());
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Settings.Secure.getString returns null when the setting is missing, which orEmpty maps
        // to "".
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            // Any failure, including NameNotFoundException, makes the method return 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is deprecated at newer API levels, hence the SuppressWarnings on this
            // method.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The first line of the assets file "version", or "" without one. */
    public static String getVersionFromAssets(Context context) {
        // try-with-resources closes the reader and the stream; a missing asset throws IOException
        // and gives "".
        try (InputStream in = context.getAssets().open(VERSION_ASSET);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            // readLine returns null on an empty file, so orEmpty must run before trim; a first
            // line " 2.3.1 " gives "2.3.1".
            return orEmpty(reader.readLine()).trim();
        } catch (Exception e) {
            return "";
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
