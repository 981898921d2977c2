package com.elbebex.core;

import com.belvodor.log.DebugLog;
import com.raltarel.core.BLHexDump;
import com.raltarel.core.BLHttp;

import java.util.HashMap;
import java.util.Locale;

/**
 * Builds the API's requests: the base parameters, their sign, and the encrypted form of a binary
 * message. A request is a form of the base parameters with "pid", "et"="a" and "ed" (hex of the
 * message under {@link KeyHelper#encrypt}), then "st"="m" and "sign" over all of them. The
 * server is the setting "api.url".
 */
public class ApiHelper {

    private static ApiHelper sInstance;

    private String mPid;

    public static synchronized ApiHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ApiHelper();
        }
        return sInstance;
    }

    public String getServerUrl() {
        return System.getProperty("api.url");
    }

    /**
     * A request can be made for a pid once a server is set.
     */
    public boolean isPidEnabled(String pid) {
        String url = getServerUrl();
        return pid != null && url != null && url.length() > 0;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    public String getPid() {
        return mPid;
    }

    public HashMap<String, String> getBaseParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId", AppContext.getContext().getPackageName());
        params.put("dhid", AppContext.getInstance().getDhid());
        params.put("verCode", String.valueOf(AppContext.getVersionCode()));
        params.put("verName", AppContext.getVersion());
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        if (mPid != null) {
            params.put("pid", mPid);
        }
        return params;
    }

    /**
     * Puts pid, "st" and the sign into params and returns them.
     */
    public HashMap<String, String> signParams(String pid, HashMap<String, String> params) {
        params.put("pid", pid);
        params.put("st", "m");
        params.remove("sign");
        params.put("sign", KeyHelper.sign(params, KeyHelper.getSignKey()));
        return params;
    }

    /**
     * The signed form carrying message encrypted, as the body to post; null when it can't be encrypted.
     */
    public static byte[] encryptRequest(String pid, byte[] message) {
        try {
            HashMap<String, String> params = getInstance().getBaseParams();
            params.put("et", "a");
            params.put("ed", BLHexDump.toHexString(KeyHelper.encrypt(message)));
            return BLHttp.convertParam(getInstance().signParams(pid, params)).getBytes("UTF-8");
        } catch (Exception e) {
            DebugLog.error(e);
            return null;
        }
    }
}
