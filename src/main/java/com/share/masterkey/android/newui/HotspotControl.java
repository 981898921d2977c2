/*
 * Manages a Wi-Fi hotspot in one of two ways, chosen by HotspotUtils.isOreoOrLater. On those
 * releases it holds a local-only hotspot reservation from WifiManager. On earlier ones it calls
 * hidden WifiManager methods that a static block finds by name through reflection. One shared
 * instance keeps the WifiManager, the reservation and the configuration saved by startHotspot, so
 * stopHotspot can write that configuration back. Failed local-only starts are retried by a handler
 * after a fixed delay.
 */
package com.share.masterkey.android.newui;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.share.masterkey.android.diagnostics.ShareLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class HotspotControl {

    private static final String TAG = "HotspotControl";
    /**
     * Wait before a failed local-only hotspot start is tried again, in milliseconds (5 s).
     */
    private static final int HOTSPOT_RETRY_DELAY_MS = 5000;

    /**
     * Created lazily in getInstance without locking, so the first caller's context decides which
     * WifiManager is used for the rest of the process.
     */
    private static HotspotControl instance=null;

    /**
     * Set once by the static block; each stays null when WifiManager declares no method of that
     * name, which isSupported checks for.
     */
    private static Method isWifiApEnabledMethod;
    private static Method getWifiApStateMethod;
    private static Method setWifiApEnabledMethod;
    private static Method getWifiApConfigMethod;
    private static Method setWifiApConfigMethod;

    private WifiManager wifiManager;

    /**
     * Configuration read just before startHotspot applies its own; stopHotspot writes it back on
     * the pre-Oreo path.
     */
    private WifiConfiguration savedConfig;

    private String wifiName;
    /**
     * Non-null from onStarted until onStopped, onFailed or stopHotspot; on the Oreo path it is the
     * hotspot's on-state.
     */
    private WifiManager.LocalOnlyHotspotReservation reservation;
    private HotspotRetryHandler retryHandler;

    static {
        // getDeclaredMethods also returns non-public members, so hidden methods are found; when
        // several overloads share a name, the last one seen is kept.
        for (Method method : WifiManager.class.getDeclaredMethods()) {
            switch (method.getName()) {
                case "isWifiApEnabled":
                    isWifiApEnabledMethod = method;
                    break;
                case "getWifiApState":
                    getWifiApStateMethod = method;
                    break;
                case "setWifiApEnabled":
                    setWifiApEnabledMethod = method;
                    break;
                case "getWifiApConfiguration":
                    getWifiApConfigMethod = method;
                    break;
                case "setWifiApConfiguration":
                    setWifiApConfigMethod = method;
                    break;
                default:
                    break;
            }
        }
    }

    private HotspotControl(Context context) {
        // Uses the application context, so the stored service does not hold on to an activity.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiName=HotspotUtils.getDeviceName(this.wifiManager);
    }

    public static HotspotControl getInstance(Context context){
        if (instance==null) {
            instance=new HotspotControl(context);
        }
        return instance;
    }


    public boolean isHotspotEnabled(){
        if (HotspotUtils.isOreoOrLater()) {
            // On Oreo or later, enabled means a reservation is held and it reports a
            // configuration.
            return this.reservation != null && this.reservation.getWifiConfiguration() != null;
        }

        Object result = invokeMethod(isWifiApEnabledMethod, this.wifiManager);
        // A null result means the reflective call failed, and it is reported as disabled.
        return result != null && (boolean) result;
    }

    /**
     * Logs and swallows reflection failures and returns null, so every caller treats null as
     * failure.
     */
    private static Object invokeMethod(Method method, Object instance, Object ... args){
        try{
            return method.invoke(instance, args);
        }catch(IllegalAccessException | IllegalArgumentException
                | InvocationTargetException ex){
            ShareLog.error(TAG, "exception in invoking methods: " + ex.getMessage());

            return null;
        }
    }

    public static boolean isSupported(){
        if (HotspotUtils.isOreoOrLater()) {
            return true;
        }

        // Pre-Oreo support needs four hidden methods; the configuration setter used by stopHotspot
        // is not among them.
        return getWifiApStateMethod!=null&&
               isWifiApEnabledMethod!=null && setWifiApEnabledMethod !=null && getWifiApConfigMethod!=null;
    }


    public WifiConfiguration getHotspotConfig(){
        if (HotspotUtils.isOreoOrLater()) {
            if (this.reservation == null) return null;
            return this.reservation.getWifiConfiguration();
        }
        Object result = invokeMethod(getWifiApConfigMethod, wifiManager);
        return result==null? null:(WifiConfiguration) result;
    }



    private boolean setHotspotEnabled(WifiConfiguration config,boolean status){
        // A null configuration returns false without calling the hidden method; this is how
        // stopHotspot reports false when nothing was saved.
        if (config==null) return false;
        Object result=invokeMethod(setWifiApEnabledMethod,wifiManager,config,status);
        return result==null? false:(boolean) result;
    }

    public final class HotspotRetryHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only code 100, the one onFailed posts, starts a new attempt, and only on Oreo or
            // later.
            if (100 == msg.what && HotspotUtils.isOreoOrLater()) {
                startOreoHotspot();
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void startOreoHotspot() {
        ShareLog.debug(TAG, "Wifi Hotspot turnOnOreoHotspot");
        // Callbacks run on a Handler created here, which binds to the calling thread's Looper, so
        // the calling thread must have one.
        this.wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {

            public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                super.onStarted(reservation);
                ShareLog.debug(TAG, "Wifi Hotspot is on now");
                HotspotControl.this.reservation = reservation;
            }

            public void onStopped() {
                super.onStopped();
                ShareLog.debug(TAG, "onStopped: ");
                HotspotControl.this.reservation = null;

            }

            public void onFailed(int what) {
                super.onFailed(what);
                ShareLog.debug(TAG, "onFailed: ");
                HotspotControl.this.reservation = null;
                // The retry handler is created once and reused; each failure schedules one more
                // attempt after HOTSPOT_RETRY_DELAY_MS.
                if (HotspotControl.this.retryHandler == null) {
                    HotspotControl.this.retryHandler = HotspotControl.this.new HotspotRetryHandler();
                }

                HotspotControl.this.retryHandler.sendEmptyMessageDelayed(100, HOTSPOT_RETRY_DELAY_MS);
            }
        }, new Handler());
    }

    public boolean startHotspot(String ssid) {
        boolean result = false;

            // Station Wi-Fi is turned off first; the result is true only if that call and the
            // hidden enable call both return true.
            boolean wifiDisabled = this.wifiManager.setWifiEnabled(false);
            // The current hotspot configuration is saved before it is replaced, so stopHotspot can
            // restore it.
            this.savedConfig = this.getHotspotConfig();
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = ssid;
            // KeyMgmt.NONE makes the new network open, with no password.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiManager.addNetwork(config);
            wifiManager.saveConfiguration();
            result = wifiDisabled && setHotspotEnabled(config, true);

        return result;
    }

    public boolean stopHotspot(){
        ShareLog.debug(TAG, "disable()");

        if (HotspotUtils.isOreoOrLater()) {
            // Closing the reservation releases the local-only hotspot; false means none was held.
            if (this.reservation != null) {
                this.reservation.close();
                this.reservation = null;
                return true;
            } else {
                return false;
            }
        } else {
            Object result;

            // Restores the saved configuration first and then disables the hotspot with it; with
            // nothing saved, setHotspotEnabled returns false.
            if (this.savedConfig != null) {
                result = invokeMethod(setWifiApConfigMethod, this.wifiManager, this.savedConfig);
                if (result != null) {
                    ((Boolean) result).booleanValue();
                }
            }

            return setHotspotEnabled(this.savedConfig, false);
        }
    }

}
