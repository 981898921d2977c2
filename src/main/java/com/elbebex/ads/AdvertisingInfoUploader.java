/*
 * Sends a one-time install event carrying the device's advertising ID, its ad-tracking opt-out
 * flag, the app and OS versions, a microsecond timestamp, a user-agent style string and a local IP
 * address to WkAnalyticsAgent. upload checks an "info_uploaded" flag in the "WkAdwordsSettings"
 * preferences and then starts a background thread. That thread builds the map through
 * generateNewInfoMap, reports it, and only then sets the flag, so a failed build leaves the flag
 * clear and a later upload call tries again. getLocalIpAddress supplies the address when Wi-Fi is
 * off.
 */
package com.elbebex.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.belvodor.log.DebugLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zennora.analytics.WkAnalyticsAgent;
import com.elbebex.core.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

public final class AdvertisingInfoUploader {
    /**
     * Read by upload, by the worker thread and by generateNewInfoMap; a null value makes each of
     * them stop without sending anything.
     */
    private Context context = null;

    public AdvertisingInfoUploader(Context context) {
        this.context = context;
    }

    public void upload() {
        Context appCtx = context;
        if (appCtx == null) {
            return;
        }
        SharedPreferences sp = appCtx.getSharedPreferences("WkAdwordsSettings", Context.MODE_PRIVATE);
        // The flag is read here, before the thread starts, and written only after the event is
        // sent, so calls made while a thread is still running are not held back by it.
        if (sp != null && sp.getBoolean("info_uploaded", false)) {
            return;
        }
        // getAdvertisingIdInfo blocks and may not be called on the main thread, so the whole build
        // and send run on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> infoMap = null;
                try {
                    infoMap = generateNewInfoMap();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                // Any of the three caught exceptions leaves infoMap null; returning here skips
                // both the event and the flag, so the next upload call retries.
                if (infoMap == null || infoMap.size() == 0) {
                    return;
                }
                String event = "hw_gp_appsflyer";
                WkAnalyticsAgent.onEvent(event, infoMap);
                // succ
                Context ctx = context;
                if (ctx != null) {
                    SharedPreferences sp = ctx.getSharedPreferences("WkAdwordsSettings", Context.MODE_PRIVATE);
                    if (sp != null) {
                        // commit writes synchronously, which is acceptable because this is already
                        // a background thread; once the flag is true, later upload calls return at
                        // the check above.
                        sp.edit().putBoolean("info_uploaded", true).commit();
                    }
                }
            }
        }).start();
    }

    private HashMap<String, String> generateNewInfoMap() throws IOException, com.google.android.gms.common.GooglePlayServicesNotAvailableException,
            com.google.android.gms.common.GooglePlayServicesRepairableException {
        Context appCtx = context;
        if (appCtx == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // The IOException and the two Play services exceptions propagate to run, which logs them
        // and sends nothing.
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appCtx);
        // With limit ad tracking on, rdid is an empty string and lat is "1"; otherwise rdid is the
        // advertising ID and lat is "0".
        String id = adInfo.isLimitAdTrackingEnabled() ? "" : adInfo.getId();
        String key = "appEventType";
        String value = "first_open";
        map.put(key, value);
        key = "rdid";
        value = id;
        map.put(key, value);

        key = "idType";
        value = "advertisingid";
        map.put(key, value);

        key = "lat";
        value = adInfo.isLimitAdTrackingEnabled() ? "1" : "0";
        map.put(key, value);

        // A missing "verName" entry puts null into the map as the value.
        value = (String) AppContext.getInstance().getAppInfo().get("verName");
        key = "appVersion";
        map.put(key, value);

        value = Build.VERSION.RELEASE;
        key = "osVersion";
        map.put(key, value);

        key = "sdkVersion";
        value = "11.8.0";
        map.put(key, value);

        // microseconds since epoch, formatted as seconds with six decimals
        long currentTimeMicros = System.currentTimeMillis() * 1000;
        // Only the sub-millisecond part of nanoTime is used: the remainder modulo 1,000,000 ns
        // divided by 1000 gives 0 to 999 µs, which is added to the millisecond clock.
        long remainMicros = System.nanoTime();
        remainMicros -= (remainMicros / 1000000) * 1000000;
        remainMicros = remainMicros / 1000;
        currentTimeMicros += remainMicros;
        value = String.valueOf(currentTimeMicros);
        // Inserts a dot six digits from the end to express seconds: millis 1234567 with a nanoTime
        // remainder of 456789 gives 1234567000 + 456 = 1234567456, sent as "1234.567456".
        value = value.substring(0, value.length() - 6) + "." + value.substring(value.length() - 6);
        key = "timestamp";
        DebugLog.debug("------------cutime: " + currentTimeMicros + ", rdid: " + id, new Object[0]);
        map.put(key, value);

        key = "userAgent";
        StringBuffer sb = new StringBuffer();
        // Produces "AdMob/7.10.1 (Android <release>;<language>_<country>;<model>;Build/<id>;
        // Proxy)".
        sb.append("AdMob").append("/").append("7.10.1").append(" (");
        value = "Android " + Build.VERSION.RELEASE;
        sb.append(value)
                .append(";")
                .append(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry())
                .append(";")
                .append(Build.MODEL)
                .append(";");
        sb.append("Build/" + Build.ID)
                .append("; Proxy)");
        value = sb.toString();
        map.put(key, value);

        key = "xForwardedFor";
        String ip = "";
        appCtx = context;
        if (appCtx != null) {
            WifiManager wim = (WifiManager) appCtx.getSystemService(Context.WIFI_SERVICE);
            if (wim.isWifiEnabled()) {
                // getIpAddress packs the first octet into the lowest byte, so the bytes are read
                // low to high; for example 0x0100A8C0 becomes 192.168.0.1.
                WifiInfo wifiInfo = wim.getConnectionInfo();
                // 获得IP地址的int形式
                int ipAddress = wifiInfo.getIpAddress();
                // 转换为我们常用的形式
                ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                        + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
            } else {
                ip = getLocalIpAddress();
            }
        }
        value = ip;
        map.put(key, value);
        return map;
    }

    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first address
     * that is neither loopback nor link-local, IPv4 or IPv6, whichever comes first; if there is no
     * match or an exception occurs, it returns an empty string.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (!inetAddress.isLinkLocalAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
