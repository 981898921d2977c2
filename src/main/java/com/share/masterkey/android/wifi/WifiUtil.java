package com.share.masterkey.android.wifi;

import android.content.Context;

import com.share.masterkey.android.common2.WifiHotspotManager;
import com.share.masterkey.android.newui.HotspotControl;

/**
 * WiFi state around a share session.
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
}
