/*
 * Gathers the parameters that feed requests send: a JSON block of app, user, location and current
 * Wi-Fi fields, a JSON block of device and screen facts, and a flat map for statistics. Values
 * that do not change are computed on the first call into two static maps and then copied into a
 * new object on each call. Network type, MAC, location and the connected access point are read
 * fresh every time. getParams and getDeviceInfo lock on the class, so one thread at a time fills
 * the shared caches. Most other methods forward to the server, config, account and key-value
 * helpers reached through AppContext.
 */
package com.elbebex.feed.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.belvodor.log.DebugLog;
import com.elbebex.core.ClientConfig;
import com.elbebex.core.PhoneInfo;
import com.elbebex.core.WkServer;
import com.elbebex.core.AppContext;
import com.elbebex.core.KeyHelper;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.utils.ApUtils;
import com.elbebex.core.wifi.WifiConfigHelper;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.feed.core.util.FeatureSwitch;
import com.elbebex.feed.core.utils.UrlUtils;
import com.elbebex.feed.core.config.FeedConfig2;
import com.elbebex.feed.core.model.ArticleMeta;
import com.elbebex.feed.core.model.FeedExtra;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLTelephony;
import com.raltarel.core.android.BLWifiManager;
import com.zennora.analytics.DeviceInfo2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedParams {

    /**
     * Evaluated once, when the class is loaded.
     */
    public static final String picDir = Environment.getExternalStorageDirectory() + "/FeedNews/pic";

    /**
     * Built during static initialization from the application context's cache directory, so
     * AppContext must already hold a context when this class is first touched.
     */
    public static final String tempDir    = AppContext.getContext().getCacheDir()
        + File.separator + "temp";
    public static final String captureDir = AppContext.getContext().getCacheDir()
        + File.separator + "Capture";

    // cache params which does not change
    private static HashMap<String, String> deviceInfoCache;
    /**
     * Null until the first buildParams call fills it. After that only the dhid entry is ever
     * rewritten, and only while it is empty.
     */
    private static HashMap<String, String> commonParamsCache;

    private static String spareText = "";

    /**
     * Added to getParams output only when non-empty, so the empty default leaves the key out.
     */
    private static String caller = "";

    /**
     * Passed through UrlUtils.toStr before it is sent, so the unset default reaches the request in
     * that converted form.
     */
    private static String cityCode;

    /**
     * Returns the configured backup_url from the app_server config section, or the built-in
     * address when the section or key is absent or empty.
     */
    public static String getBackupUrl() {
        String url = null;
        FeedConfig2.getInstance();
        JSONObject json = FeedConfig2.getConfig("app_server");
        if (json != null) {
            url = json.optString("backup_url");
        }
        // optString yields an empty string for a missing key, so this single check covers both a
        // null section and an absent or blank value.
        if (TextUtils.isEmpty(url)) {
            url = "http://mp-api.example/news/";
        }
        return url;
    }

    /**
     * 构造通用的参数
     */
    public synchronized static JSONObject getParams(final Context ctx) {
        // The method lock and the block inside buildParams use the same class monitor. The inner
        // lock re-enters without blocking.
        JSONObject params = buildParams(ctx);
        return params;
    }


    private static JSONObject buildParams(final Context ctx) {
        JSONObject params;
        synchronized (FeedParams.class) {
            params = new JSONObject();
            try {
                ClientConfig wifiDataTool = AppContext.getConfig();
                // Refreshes dhid only when the cache already exists and holds an empty value. With
                // a network, it first tries to initialize the device. Whatever getDhid then
                // returns is stored, even if it is still empty, so the refresh runs again on the
                // next call.
                if (commonParamsCache != null && TextUtils.isEmpty(commonParamsCache.get("dhid"))) {
                    if (isNetworkAvailable()) {
                        int initCount = 3;
                        // Makes at most three initDevice attempts and stops early once
                        // isInitialized reports true. For example, if the second attempt succeeds,
                        // the third is skipped.
                        while (initCount > 0 && !wifiDataTool.isInitialized()) {
                            wifiDataTool.initDevice("cds001001");
                            initCount--;
                        }
                    }
                    commonParamsCache.put("dhid", wifiDataTool.getDhid());
                }
                // On the very first call the refresh branch above is skipped, because the cache is
                // still null. dhid is then taken directly from the config here.
                if (commonParamsCache == null) {
                    commonParamsCache = new HashMap<String, String>();
                    commonParamsCache.put("lang", PhoneInfo.getLanguage());
                    commonParamsCache.put("appId", wifiDataTool.getAppId());
                    commonParamsCache.put("chanId", wifiDataTool.getChannelId());
                    commonParamsCache.put("origChanId", wifiDataTool.getOrigChannelId());
                    commonParamsCache.put("verCode", String.valueOf(PhoneInfo.getVersionCode(ctx)));
                    commonParamsCache.put("verName", PhoneInfo.getVersionName(ctx));
                    commonParamsCache.put("dhid", wifiDataTool.getDhid());
                    commonParamsCache.put("imei", wifiDataTool.getImei());
                    commonParamsCache.put("androidId", DeviceInfo2.getAndroidId(ctx));
                }
                // Copies the cached identifiers. org.json drops a key when its value is null, so a
                // field that was null when cached is left out of every later request.
                params.put("lang", commonParamsCache.get("lang"));
                params.put("appId", commonParamsCache.get("appId"));
                params.put("chanId", commonParamsCache.get("chanId"));
                params.put("origChanId", commonParamsCache.get("origChanId"));
                params.put("verCode", commonParamsCache.get("verCode"));
                params.put("verName", commonParamsCache.get("verName"));
                params.put("dhid", commonParamsCache.get("dhid"));
                params.put("imei", commonParamsCache.get("imei"));
                params.put("androidId", commonParamsCache.get("androidId"));

                // Same value that getStatParams sends as the string feedcv.
                params.put("feedVer", 1027); // 当前版本
                params.put("mac", wifiDataTool.getMac());
                params.put("cityCode", UrlUtils.toStr((Object) cityCode));

                // buildLocation returns null unless both coordinates are present. In that case
                // longi and lati go out as empty strings and mapSP is omitted.
                ArticleMeta meta = buildLocation();
                if (meta != null) {
                    params.put("mapSP", meta.getMapSP());
                    params.put("longi", meta.getLongi());
                    params.put("lati", meta.getLati());
                } else {
                    params.put("longi", "");
                    params.put("lati", "");
                }

                params.put("uhid", wifiDataTool.getUhid());
                // The same uhid value is sent under two keys.
                params.put("openId", wifiDataTool.getUhid());

                String netModel = FeatureSwitch.getNetworkType(ctx);
                params.put("netModel", netModel);
                // Only the "w" network type reports the connected SSID and BSSID. Every other
                // type, and a missing connection info, sends empty strings, so both keys are
                // always present.
                if ("w".equals(netModel)) {
                    String ssid = null;
                    String bssid = null;
                    WifiInfo connInfo = BLWifiManager.getConnectionInfo(ctx);
                    if (connInfo != null) {
                        ssid = WifiConfigHelper.formatSsid(connInfo.getSSID());
                        bssid = WifiConfigHelper.formatBssid(connInfo.getBSSID());
                    }
                    if (ssid == null) {
                        ssid = "";
                    }
                    if (bssid == null) {
                        bssid = "";
                    }
                    params.put("capBssid", bssid);
                    params.put("capSsid", ssid);
                } else {// 移动网络或者断网状态  下字段传空
                    params.put("capBssid", "");
                    params.put("capSsid", "");
                }
                if (!TextUtils.isEmpty(caller)) {
                    params.put("caller", caller);
                }
            } catch (Exception e) {
                DebugLog.error(e);
            }
        }
        return params;
    }

    /**
     * The device block is cached on first use. Screen size and orientation therefore reflect the
     * state at that first call and do not change after a rotation.
     */
    public synchronized static JSONObject getDeviceInfo(final Context ctx) {
        JSONObject params = new JSONObject();
        try {
            if (deviceInfoCache == null) {
                deviceInfoCache = new HashMap<String, String>();
                deviceInfoCache.put("osApiLevel", String.valueOf(BLPlatform.getAndroidVersionCode()));
                deviceInfoCache.put("osVersion", android.os.Build.VERSION.RELEASE);
                deviceInfoCache.put("screenWidth",
                        String.valueOf(ctx.getResources().getDisplayMetrics().widthPixels));
                deviceInfoCache.put("screenHeight",
                        String.valueOf(ctx.getResources().getDisplayMetrics().heightPixels));
                deviceInfoCache.put("deviceVendor", BLPlatform.getDeviceManufacturer());
                deviceInfoCache.put("deviceVersion", BLPlatform.getDeviceModel());
                deviceInfoCache.put("androidId", DeviceInfo2.getAndroidId(ctx));
                deviceInfoCache.put("screenDensity",
                        String.valueOf(ctx.getResources().getDisplayMetrics().density));
                deviceInfoCache.put("appPkgName", ctx.getPackageName());
                deviceInfoCache.put("isp", BLTelephony.getNetOperator(ctx));
                deviceInfoCache.put("screenOrientation",
                        String.valueOf(ctx.getResources().getConfiguration().orientation));
            }
            params.put("os", "android");
            params.put("osApiLevel", deviceInfoCache.get("osApiLevel"));
            params.put("osVersion", deviceInfoCache.get("osVersion"));
            // Fixed values, sent unchanged on every call.
            params.put("deviceType", 1);
            params.put("screenWidth", deviceInfoCache.get("screenWidth"));
            params.put("screenHeight", deviceInfoCache.get("screenHeight"));
            params.put("deviceVendor", deviceInfoCache.get("deviceVendor"));
            params.put("deviceVersion", deviceInfoCache.get("deviceVersion"));
            params.put("androidId", deviceInfoCache.get("androidId"));
            params.put("screenDensity", deviceInfoCache.get("screenDensity"));
            params.put("appPkgName", deviceInfoCache.get("appPkgName"));
            params.put("androidAdId", "");
            params.put("isOpenScreen", "0");
            params.put("isp", deviceInfoCache.get("isp"));
            params.put("screenOrientation", deviceInfoCache.get("screenOrientation"));

            ClientConfig wifiDataTool = AppContext.getConfig();
            String netModel = FeatureSwitch.getNetworkType(ctx);
            // A list of nearby access points is attached only on Wi-Fi, and only when latitude or
            // longitude is missing.
            if ("w".equals(netModel)) {
                // 没有定位信息时附带附近的热点列表
                if ((TextUtils.isEmpty(AppContext.getLocationStore().getLatitude()) || TextUtils
                        .isEmpty(AppContext.getLocationStore().getLongitude()))) {
                    params.put("scanList", getScanList());
                }
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
        return params;
    }

    /**
     * Looks at no more than the first five access points and skips any entry whose SSID or BSSID
     * is empty. Skipped entries still count toward the five: with seven access points and index 1
     * blank, indices 0 to 4 are examined and four entries are returned.
     */
    private static JSONArray getScanList() {
        JSONArray array = new JSONArray();
        try {
            List<WkAccessPoint> mAccessPoints = ApUtils.getAccessPoints(AppContext.getContext());
            int size = mAccessPoints.size();
            if (size > 5) {
                size = 5;
            }
            for (int i = 0; i < size; i++) {
                JSONObject obj = new JSONObject();
                if (TextUtils.isEmpty(mAccessPoints.get(i).mSSID)
                        || TextUtils.isEmpty(mAccessPoints.get(i).mBSSID)) {
                    continue;
                }
                obj.put("ssid", mAccessPoints.get(i).mSSID);
                obj.put("bssid", mAccessPoints.get(i).mBSSID);
                array.put(obj);
            }

        } catch (JSONException e) {
            DebugLog.error(e);
        }

        return array;
    }

    /**
     * Returns false when there is no active network or when the lookup throws, so buildParams then
     * skips device initialization.
     */
    private static boolean isNetworkAvailable() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
        return false;
    }

    /**
     * 构造LBS的参数
     * <p>
     * param mapSP String 地图供应商
     * param longi String 経度
     * param lati String 緯度.
     */

    public static ArticleMeta getLocation() {
        // Public entry to the same location lookup that buildParams uses. It returns null when
        // either coordinate is empty.
        return buildLocation();
    }

    private static ArticleMeta buildLocation() {
        String longi = AppContext.getLocationStore().getLongitude();
        String lati = AppContext.getLocationStore().getLatitude();
        String mapSp = AppContext.getLocationStore().getSource();
        ArticleMeta meta = null;
        // Both coordinates must be non-empty. The map source is copied as is and may itself be
        // empty.
        if (!TextUtils.isEmpty(lati) && !TextUtils.isEmpty(longi)) {
            meta = new ArticleMeta();
            meta.setLati(lati);
            meta.setLongi(longi);
            meta.setMapSP(mapSp);
        }
        return meta;
    }

    /**
     * 构造请求完整的url
     */
    public static String buildLogUrl(String url) {
        // Appends url directly after the fixed host with no separator, so the caller's path must
        // begin with a slash.
        StringBuilder sb = new StringBuilder();
        sb.append("http://news-log.example").append(url);
        return sb.toString();
    }

    /**
     * These four methods return whatever the server helper from AppContext produces, without
     * changing it.
     */
    public static HashMap<String, String> getAppParams() {
        return AppContext.getServer().getParams();
    }

    public static HashMap<String, String> getUrlParams(String url, String method) {
        return AppContext.getServer().getUrlParams(url, method);
    }

    public static HashMap<String, String> getSignedParams(String secret,
                                                          HashMap<String, String> params) {
        return AppContext.getServer().getSignedParams(secret, params);
    }

    public static HashMap<String, String> getTokenParams(String secret, String data) {
        return AppContext.getServer().getTokenParams(secret, data);
    }

    /**
     * Signs with the key from KeyHelper. If signing throws, the error is logged and an empty
     * string is returned.
     */
    public static String getSignature(Map<String, String> params) {
        String sign = "";
        try {
            sign = KeyHelper.sign(params, KeyHelper.getSignKey());
        } catch (Exception e) {
            DebugLog.error(e);
        }
        return sign;
    }

    public static String getKeyValue(String key) {
        return KeyValueStore.getStringValue(key, "");
    }

    public static String getAppKey() {
        // Returns the MAC address from the client config as the app key.
        return AppContext.getConfig().getMac();
    }

    public static boolean isLogin() {
        return BLAccountManager.getInstance().isLogin();
    }

    /**
     * Builds a fresh FeedExtra from the sdk_device store on every call. A missing avatar or
     * nickname stays null, while a missing mobile or token becomes an empty string.
     */
    public static FeedExtra getUserInfo() {
        FeedExtra userInfo = new FeedExtra();
        userInfo.uid = KeyValueStore.getUid(AppContext.getContext(), "");
        userInfo.payload = KeyValueStore.getPayload(AppContext.getContext());
        userInfo.avatar = KeyValueStore
                .getStringValuePrivate(AppContext.getContext(), "sdk_device", "avatar", null);
        userInfo.nickname = KeyValueStore
                .getStringValuePrivate(AppContext.getContext(), "sdk_device", "nickname", null);
        userInfo.mobile = KeyValueStore
                .getStringValuePrivate(AppContext.getContext(), "sdk_device", "mobile", "");
        // Read through SharedPreferences in multi-process mode instead of KeyValueStore.
        userInfo.userToken = AppContext.getContext()
                .getSharedPreferences("sdk_device", Context.MODE_MULTI_PROCESS)
                .getString("userToken", "");
        return userInfo;
    }

    public static void setUserInfo(FeedExtra userInfo) {
        AppContext.getServer().setUserInfo(userInfo);
    }

    public static void clearValue(String key) {
        KeyValueStore.clearValue(key);
    }

    public static Account getAccount() {
        return BLAccountManager.getInstance().getAccount();
    }

    /**
     * 获取DHID
     */
    public static String getDeviceId() {
        // Reads the config's current value, which can differ from the dhid held in
        // commonParamsCache.
        return AppContext.getConfig().getDhid();
    }

    public static String getConnectionType(Context context) {
        return FeatureSwitch.getNetworkType(context);
    }

    public static String getLocalCity(Context context) {
        return KeyValueStore.getLocalCity(context, "");
    }

    /**
     * 构造统计的通用参数
     *
     */
    public static HashMap<String, String> getStatParams() {
        // Draws on the server's parameter map rather than the getParams caches, and renames
        // several keys: uhid becomes ppuid, dhid becomes DHID, and longi and lati become lng and
        // lat.
        HashMap<String, String> params = AppContext.getServer().getParams();
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("os", "Android");
        result.put("appId", params.get("appId"));
        result.put("chanId", params.get("chanId"));
        result.put("verCode", params.get("verCode"));
        result.put("lang", params.get("lang"));
        result.put("osVer", BLPlatform.getAndroidVersionCode() + "");
        result.put("origChanId", params.get("origChanId"));
        result.put("manuf", BLPlatform.getDeviceManufacturer());
        result.put("model", BLPlatform.getDeviceModel());
        DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
        // For a 1080 by 2340 pixel display, this sends "1080_2340", with length set to 2340 and
        // width set to 1080.
        result.put("resolution", dm.widthPixels + "_" + dm.heightPixels);
        result.put("length", dm.heightPixels + "");
        result.put("width", dm.widthPixels + "");
        result.put("aid", DeviceInfo2.getAndroidId(AppContext.getContext()));
        result.put("imei", params.get("imei"));
        result.put("mac", params.get("mac"));
        result.put("ppuid", params.get("uhid"));
        result.put("DHID", params.get("dhid"));
        result.put("netModel", params.get("netModel"));
        result.put("lng", params.get("longi"));
        result.put("lat", params.get("lati"));
        result.put("feedcv", "1027");
        // ts and cts come from two separate clock reads, so they can differ by a millisecond.
        result.put("ts", String.valueOf(System.currentTimeMillis()));
        result.put("cts", String.valueOf(System.currentTimeMillis()));
        result.put("sim", BLTelephony.getNetOperator(AppContext.getContext()));
        return result;
    }
}
