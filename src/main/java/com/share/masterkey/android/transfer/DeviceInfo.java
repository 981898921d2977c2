/*
 * Holds this device's identity: a persisted device id, the current WLAN IPv4 address and the model
 * name. Static fields (port, localAddress, callback) are shared by the whole process. The device
 * id comes from the stored "local_device_id" value, falling back first to the Android ID and then
 * to a random id. A newly chosen id is saved, so later instances reuse it.
 */
package com.share.masterkey.android.transfer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.raltarel.core.android.BLPlatform;

import com.elbebex.core.KeyValueStore;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.transfer.protocol.ShareAppInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfo {
    /**
     * A field initializer, so the stored id is read before the constructor body checks it.
     */
    public String deviceId = KeyValueStore.getStringValue("local_device_id", "");
    public String ipAddress;
    public String model;
    public static int port;
    public static String localAddress;
    /**
     * Set once for the process through setCallback; getCallback returns null until then.
     */
    private static ShareAppInfo callback;

    public DeviceInfo(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = BLPlatform.getAndroidID(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = RandomIdGenerator.generate();
            }
            // Written only when no id was stored, so an existing stored id is never replaced.
            KeyValueStore.setStringValue("local_device_id", deviceId);
        }
        // Null when no matching interface has a usable address, so callers must allow a missing
        // ipAddress.
        ipAddress = findWlanAddress();
        model = android.os.Build.MODEL;
    }

    public static String findWlanAddress() {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                if (networkInterface.getName().contains(NetEnv.interfaceName())) {
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        // A 4-byte address means IPv4 only. The first non-loopback IPv4 address on
                        // any interface whose name contains NetEnv's name ("wlan") wins; a loopback
                        // address counts only on NetEnv's subnet.
                        if ((!inetAddress.isLoopbackAddress() || inetAddress.getHostAddress().startsWith(NetEnv.subnetPrefix())) && inetAddress.getAddress().length == 4) {
                            ShareLog.debug("Common", inetAddress.getHostAddress());
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ShareLog.error("Common", ex.toString());
        }
        // Reached when no interface matches, or after a SocketException has been logged.
        return null;
    }

    public static void setCallback(ShareAppInfo callback) {
        DeviceInfo.callback = callback;
    }

    @Nullable
    public static ShareAppInfo getCallback() {
        return callback;
    }
}
