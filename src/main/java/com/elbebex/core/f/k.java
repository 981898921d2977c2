package com.elbebex.core.f;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.elbebex.core.wifi.WifiConfigHelper;

/**
 * The obfuscated name some callers give {@link WifiConfigHelper}.
 */
public final class k {

    private k() {
    }

    public static String a(String ssid) {
        return WifiConfigHelper.unquote(ssid);
    }

    public static WifiConfiguration a(Context context, String ssid, int security) {
        return WifiConfigHelper.getConfig(context, ssid, security);
    }
}
