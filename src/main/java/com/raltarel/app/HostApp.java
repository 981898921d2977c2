/*
 * Answers string-keyed requests from code that holds it as a BLApp by returning device
 * identifiers, installed-app lists or fixed values. Its lifecycle callbacks are empty, and init
 * and getConfig return null.
 */
package com.raltarel.app;

import android.content.res.Configuration;

import com.raltarel.core.BLApp;
import com.raltarel.core.BLConfig;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.coldstart.BLAppManager;
import com.elbebex.core.AppContext;

import org.json.JSONArray;

public class HostApp implements BLApp {
    @Override
    public BLApp init(Object... object) {
        // Returns null rather than this, so a caller that uses the result of init receives
        // nothing.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public Object call(String method, Object... object) {
        // Dispatches on an exact, case-sensitive match of method, and no branch reads the object
        // arguments.
        if ("getDHID".equals(method)) {
            return AppContext.getInstance().getDhid();
        } else if ("getImei".equals(method)) {
            return getImei();
        } else if ("getMac".equals(method)) {
            return getMac();
        } else if ("getAndroidId".equals(method)) {
            return getAndroidId();
        } else if ("getAppList".equals(method)) {
            return getAppList();
        } else if ("getAppStringList".equals(method)) {
            return getAppStringList();
        } else if ("getLongitude".equals(method)) {
            return getLongitude();
        } else if ("getLatitude".equals(method)) {
            return getLatitude();
        } else if ("isCustomRecommand".equals(method)) {
            // This is a fixed answer, so every caller is told custom recommendation is on.
            return true;
        }
        // Unknown names fall through to null, and so does a null method, because equals on the
        // literal returns false.
        return null;
    }

    @Override
    public BLConfig getConfig() {
        return null;
    }

    private String getImei() {
        // Each device-info helper reads through the process-wide context that MsgApplication
        // holds.
        return BLPlatform.getPhoneIMEI(MsgApplication.getAppContext());
    }

    private String getMac() {
        return BLPlatform.getDeviceMAC(MsgApplication.getAppContext());
    }

    private String getAndroidId() {
        return BLPlatform.getAndroidID(MsgApplication.getAppContext());
    }

    private JSONArray getAppList() {
        return BLAppManager.getAppList(MsgApplication.getAppContext(), true);
    }

    private String[] getAppStringList() {
        return BLAppManager.getAppStringList(MsgApplication.getAppContext());
    }

    private String getLongitude() {
        // Location is never supplied, so both getLongitude and getLatitude requests yield null.
        return null;
    }

    private String getLatitude() {
        return null;
    }
}
