package com.share.masterkey.android.newui;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * The gateway of the WiFi network this device joined, from its DHCP lease ("0.0.0.0" without one).
 */
public final class GatewayUtils {

    private GatewayUtils() {
    }

    public static String getGateway(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        return Formatter.formatIpAddress(dhcp == null ? 0 : dhcp.gateway);
    }
}
