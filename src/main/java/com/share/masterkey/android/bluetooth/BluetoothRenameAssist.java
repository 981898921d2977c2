/*
 * Advertises a hotspot by renaming the local Bluetooth adapter in the format parseHotspotInfo
 * reads. start stores the hotspot, gets the default adapter and saves the original name and
 * timeout for release. It then renames at once if Bluetooth is on. Otherwise it requests enabling
 * and registers a receiver, and the STATE_ON broadcast later leads to onBluetoothEnabled.
 */
package com.share.masterkey.android.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.share.masterkey.android.diagnostics.ShareLog;

public final class BluetoothRenameAssist extends BluetoothAssist {
    private HotspotInfo hotspotInfo;

    @Override
    public final void start(HotspotInfo hotspotInfo) {
        this.hotspotInfo = hotspotInfo;

        // The default adapter is null on devices without Bluetooth, and start then stops.
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (adapter == null) {
            return;
        }
        HotspotInfo info = this.hotspotInfo;
        if (info == null) {
            return;
        }
        String ssid = info.getSsid();
        if (TextUtils.isEmpty(ssid) || "null".equalsIgnoreCase(ssid)) {
            return;
        }

        // Saved before any change so release can restore them.
        originalName = adapter.getName();
        originalTimeout = getDiscoverableTimeout();
        if (!adapter.isEnabled()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            receiver = new BluetoothReceiver(this);
            context.registerReceiver(receiver, filter);
            Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            enableIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The enable request needs FLAG_ACTIVITY_NEW_TASK because it is started from the
            // application context, not an activity.
            context.startActivity(enableIntent);
            reportPermission(true);
        } else {
            onBluetoothEnabled();
        }
    }

    @Override
    protected final void onBluetoothEnabled() {
        ShareLog.debug(TAG, "onBluetoothStateEnable");
        // Timeout and scan mode are set before the rename, each failing only into a log.
        setDiscoverableTimeout(500);
        setScanMode(23);
        applyHotspotName();
    }

    private void applyHotspotName() {
        HotspotInfo hotspotInfo = this.hotspotInfo;
        if (hotspotInfo == null) {
            return;
        }

        String ssid = hotspotInfo.getSsid();
        if (TextUtils.isEmpty(ssid) || "null".equalsIgnoreCase(ssid)) {
            return;
        }

        if (TextUtils.isEmpty(this.hotspotInfo.getKey())) {
            return;
        }

        HotspotInfo hotspotInfo2 = this.hotspotInfo;
        // Major is raised by one on each call and wraps from 9 to 0; this changes the HotspotInfo
        // object that the caller passed to start.
        hotspotInfo2.setMajor((hotspotInfo2.getMajor() + 1) % 10);
        String ssidCode = SsidCodec.encodeSsid(ssid);
        String keyCode = SsidCodec.toKey(this.hotspotInfo.getKey());

        // The layout must match parseHotspotInfo: keyCode must be 4 letters or digits and ssidCode
        // 8 to 12 non-space characters, or other devices ignore the name; the gateway follows as
        // 8 hex digits.
        StringBuilder sb = new StringBuilder("1");
        sb.append(keyCode);
        sb.append(ssidCode);
        sb.append("_");
        sb.append(this.hotspotInfo.getMajor());
        sb.append(this.hotspotInfo.getMinor());
        String gateway = this.hotspotInfo.getVersion();
        if (!TextUtils.isEmpty(gateway) && gateway.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            for (String part : gateway.split("\\.")) {
                sb.append(String.format("%02X", Integer.parseInt(part)));
            }
        }
        ShareLog.debug(TAG, "setBlueToothName: " + sb.toString() + " by " + this.hotspotInfo);
        this.adapter.setName(sb.toString());
    }
}
