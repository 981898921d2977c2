package com.share.masterkey.android.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.elbebex.core.AppContext;
import com.share.masterkey.android.common2.WifiHotspotManager;
import com.share.masterkey.android.newui.GatewayUtils;
import com.share.masterkey.android.newui.HotspotControl;
import com.share.masterkey.android.transfer.DeviceInfo;

import java.net.UnknownHostException;

/**
 * WiFi state around a share session: this device's address on the WiFi interface, the gateway
 * of the WiFi network, and the hotspot's configuration.
 */
public final class WifiUtil {
    private final Context context;

    public WifiUtil(Context context) {
        this.context = context;
    }

    /**
     * Turns off this device's share hotspot, so that WiFi can be switched on again.
     */
    public void prepare() {
        WifiHotspotManager.getInstance().stopHotspot();
        HotspotControl.getInstance(context).stopHotspot();
    }

    public static boolean isSupported() {
        return HotspotControl.isSupported();
    }

    public WifiConfiguration getApConfig() {
        return HotspotControl.getInstance(context).getHotspotConfig();
    }

    /**
     * The IPv4 address of the WiFi interface, which is the hotspot's own address on a receiver.
     */
    public static String getIp() throws UnknownHostException {
        String ip = DeviceInfo.findWlanAddress();
        if (ip == null) {
            throw new UnknownHostException("no address on the WiFi interface");
        }
        return ip;
    }

    public static String getIpAddress() throws UnknownHostException {
        return getIp();
    }

    public static String getGatewayIp() {
        return GatewayUtils.getGateway(AppContext.getContext());
    }

    public static String getDefaultIp() {
        return getGatewayIp();
    }
}
