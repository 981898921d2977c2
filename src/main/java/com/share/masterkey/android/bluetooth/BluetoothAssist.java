/*
 * Base helper that handles Bluetooth broadcasts and collects hotspot descriptions that peer
 * devices put into their Bluetooth names. It also restores adapter settings on release. A
 * BluetoothReceiver forwards each action to handleAction. When the adapter turns on, handleAction
 * reports the permission result once and calls onBluetoothEnabled until release. Name-change
 * broadcasts are parsed into hotspotMap, keyed by their four-character key, and a finished
 * discovery calls onDiscoveryFinished and then the listener. Hidden adapter methods are reached by
 * reflection, and the subclass fills adapter, receiver and the saved original settings.
 */
package com.share.masterkey.android.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belvodor.log.DebugLog;
import com.share.analytics.Analytics;
import com.share.masterkey.android.ShareApplication;
import com.share.masterkey.android.diagnostics.ShareLog;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BluetoothAssist{
    protected Context context;
    protected BluetoothAdapter adapter;

    /**
     * Registered by the subclass; release unregisters it and sets it to null, so a second release
     * does not unregister it again.
     */
    protected BluetoothReceiver receiver;

    protected String TAG = "BaseBluetoothAssist";
    /**
     * Chooses between send and receive analytics event names, and when true stops release from
     * restoring the original adapter name.
     */
    protected boolean sending;

    /**
     * Captured before the adapter is changed so release can put them back; a saved timeout of zero
     * or less is not restored.
     */
    protected String originalName;
    protected int originalTimeout;

    protected DiscoveryListener listener;
    protected HashMap<String, HotspotInfo> hotspotMap;
    /**
     * Set by release so a later STATE_ON broadcast no longer triggers onBluetoothEnabled.
     */
    private boolean released;
    /**
     * Ensures the "permission granted" event is reported at most once per instance, however many
     * times the adapter turns on.
     */
    private boolean discoverableSet;

    public BluetoothAssist(){
        context = ShareApplication.getShareApp();
        hotspotMap = new HashMap<>();
    }

    public final void setListener(
            DiscoveryListener listener) {
        this.listener = listener;
    }

    public void start(@Nullable HotspotInfo hotspotInfo) {
    }

    /**
     * A missing EXTRA_STATE defaults to 0, which is not STATE_ON, so only a switch to on is acted
     * upon. Both the local adapter's name change and a remote device's name change feed the same
     * parser.
     */
    final void handleAction(Intent intent, String action) {
        if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
                if (!discoverableSet) {
                    discoverableSet = true;
                    reportPermission(false);
                }
                if (!released) {
                    onBluetoothEnabled();
                }
            }
        } else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED)) {
            onBtNameChanged(intent.getStringExtra(BluetoothAdapter.EXTRA_LOCAL_NAME));
        } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_NAME_CHANGED)) {
            onBtNameChanged(intent.getStringExtra(BluetoothDevice.EXTRA_NAME));
        } else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            onDiscoveryFinished();
            if (listener != null) {
                listener.onFinished();
            }
        }
    }

    /**
     * Does nothing until a subclass has set adapter.
     */
    public final void startDiscovery(){
        if (adapter != null) {
            adapter.startDiscovery();
        }
    }

    private void onBtNameChanged(String btName) {
        HotspotInfo hotspotInfo = parseHotspotInfo(btName);
        ShareLog.debug(TAG, "onGetBTName: " + btName + " --> " + hotspotInfo);
        if (hotspotInfo != null) {
            // A newer hotspot with the same key replaces the older one, so the map holds the
            // latest description per key.
            hotspotMap.put(hotspotInfo.getKey(), hotspotInfo);
        }
    }

    protected void onDiscoveryFinished(){
    }
    protected void onBluetoothEnabled(){
    }

    public interface DiscoveryListener {
        void onFinished();

        /**
         * By default a failure is reported to the listener as an ordinary finish.
         */
        default void onFailed() {
            onFinished();
        }
    }

    /**
     * With request true, the prompt event is sent with Bluetooth set to "0"; with false, the
     * success event is sent with "1". sending chooses the send or receive variant of the event
     * name.
     */
    protected final void reportPermission(boolean request) {
        HashMap<String, String> arg = new HashMap<>();
        String kv;
        if (request) {
            kv = this.sending ? "hw_send_perm_sh" : "hw_receive_perm_sh";
            arg.put("Bluetooth", "0");
        } else {
            arg.put("Bluetooth", "1");
            kv = this.sending ? "hw_send_perm_su" : "hw_receive_perm_su";
        }
        Analytics.onEvent(kv, arg);
    }

    private static HotspotInfo parseHotspotInfo(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (!name.matches("^1[0-9a-zA-Z]{4}\\S{8,12}_[0-9]{1}[0-2]{1}\\S*")) {
                return null;
            }
            try {
                int index = name.lastIndexOf("_");
                if (index <= 0) {
                    return null;
                }
                HotspotInfo hotspotInfo = new HotspotInfo();
                hotspotInfo.setMajor(Integer.parseInt(name.substring(index + 1, index + 2)));
                hotspotInfo.setMinor(Integer.parseInt(name.substring(index + 2, index + 3)));
                hotspotInfo.setKey(name.substring(1, 5));
                hotspotInfo.setSsid(SsidCodec.decodeSsid(name.substring(5, index)));
                name = name.substring(index + 3);
                if (!TextUtils.isEmpty(name) && name.matches("[0-9A-F]{8}")) {
                    hotspotInfo.setVersion(Integer.parseInt(name.substring(0, 2), 16) + "." + Integer.parseInt(name.substring(2, 4), 16) + "." + Integer.parseInt(name.substring(4, 6), 16) + "." + Integer.parseInt(name.substring(6, 8), 16));
                }
                return hotspotInfo;
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    public final HotspotInfo getHotspotInfoBySsid(String ssid) {
        if (!TextUtils.isEmpty(ssid) && !hotspotMap.isEmpty()) {
            // Returns null for an empty SSID or when nothing has been collected; otherwise the
            // SSID is turned into the same key form the map uses.
            String key = SsidCodec.toKey(ssid);
            ShareLog.debug(TAG, "getHotspotInfoBySsid: " + ssid + " --> " + key);
            return hotspotMap.get(key);
        }
        return null;
    }

    /**
     * adapter must be non-null because getClass is called outside the try; -1 is returned when the
     * hidden method is missing, fails or returns a non-Integer.
     */
    protected final int getDiscoverableTimeout() {
        int timeout = -1;
        Class cls = adapter.getClass();
        try {
            Method mt = cls.getMethod("getDiscoverableTimeout");
            mt.setAccessible(true);
            Object obj = mt.invoke(adapter);
            if (obj instanceof Integer) {
                timeout = (Integer) obj;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            ShareLog.error(TAG, "getDiscoverableTimeout");
        }
        return timeout;
    }

    /**
     * adapter must be non-null; failures of the reflective call are only logged.
     */
    protected final void setDiscoverableTimeout(int i) {
        Class cls = adapter.getClass();
        try {
            Method setDiscoverableTimeout = cls.getMethod("setDiscoverableTimeout", int.class);
            setDiscoverableTimeout.setAccessible(true);
            setDiscoverableTimeout.invoke(adapter, i);
        } catch (Throwable th) {
            th.printStackTrace();
            ShareLog.error(TAG, "setDiscoverableTimeout");
        }
    }

    protected final void setScanMode(int arg) {
        try {
            Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
            setScanMode.setAccessible(true);
            // The second argument is passed as 300 on every call; errors are logged and otherwise
            // ignored.
            setScanMode.invoke(adapter, arg, 300);
        } catch (Throwable th) {
            th.printStackTrace();
            ShareLog.error(TAG, "setScanMode");
        }
    }

    /**
     * In order, this unregisters the receiver, cancels discovery, restores the name (only when not
     * sending and it changed), restores a positive saved timeout and sets the scan mode to
     * SCAN_MODE_CONNECTABLE. Each step catches its own errors, so one failure does not skip the
     * rest.
     */
    public final void release() {
        this.released = true;
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Throwable th) {
            DebugLog.logError(th);
        }
        if (adapter != null) {
            try {
                adapter.cancelDiscovery();
            } catch (Throwable th) {
                DebugLog.logError(th);
            }
            if (!sending && !TextUtils.isEmpty(originalName)) {
                try {
                    String name = adapter.getName();
                    // restore the name the adapter had before it was changed
                    if (originalName != null && !originalName.equals(name)) {
                        this.adapter.setName(originalName);
                    }
                } catch (Throwable th) {
                    // Ignore
                }
            }
            if (this.originalTimeout > 0) {
                setDiscoverableTimeout(this.originalTimeout);
            }
            setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE);
        }
    }
}
