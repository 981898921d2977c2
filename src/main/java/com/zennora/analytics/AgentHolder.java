/*
 * A process-wide singleton that caches device and app identifiers, builds the flat parameter maps
 * sent with every request, and encrypts and signs event payloads. init must run first, because
 * most getters query the device through the stored Context and read the keys it installs. Each
 * getter fetches its value lazily and keeps it. An empty result is fetched again on the next call.
 * The two build methods fill a map from the getters and nest some extra fields as a JSON string
 * under "uhid". The encrypt methods then turn such a map into an envelope with an encrypted body
 * and a signature.
 */
package com.zennora.analytics;

import com.belvodor.log.DebugLog;
import com.raltarel.core.BLMessageDigest;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class AgentHolder {
    /**
     * Created on first getInstance call and never replaced, so every caller shares the same cached
     * values and keys.
     */
    private static AgentHolder instance;
    private String mAppId;
    private String dcVer;
    private String dhid;
    private String imei;
    private String mac;
    private String netOperator;
    private String cid;
    private String lac;
    private String aid;
    private String osVersion;
    private String verName;
    private String verCode;
    /**
     * Set only by init. Getters that query the device or app info use it, so calling them before
     * init passes a null Context down.
     */
    private Context mContext;
    /**
     * 渠道号
     */
    private String mChannelId;

    /**
     * 加密参数
     */
    private String mAESKey;
    private String mAESIV;
    private String mMD5Key;

    /**
     * 手机制造商
     */
    private String manufacturer;
    private String model;


    /**
     * Nothing in the shown code changes this flag, so both encrypt methods always wrap the
     * payload.
     */
    private boolean encryptEnabled = true; //true 使用加密方式上报事件

    private AgentHolder() {
        dcVer = "2.1.3";
    }

    /**
     * Only creation is synchronized. The lazy getters below are not, so two threads may both fetch
     * and store the same value.
     */
    public synchronized static AgentHolder getInstance() {
        if (instance == null) {
            instance = new AgentHolder();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public final void init(Context context, WkAnalyticsConfig config) {
        // Config values replace any earlier ones. If config leaves the app id or channel empty,
        // getAppId and getChannelId later fall back to manifest metadata.
        mContext = context;
        mAppId = config.mAppId;
        mChannelId = config.mChannelId;
        setEncryptionKeys(config.mAESKey, config.mAESIV, config.mMD5Key);

    }

    /**
     * Android设备号，如果获取不到，返回空字符串
     */
    public final String getAid() {
        // This caching pattern repeats in most getters: a null or empty value triggers a new
        // lookup, so a failed lookup is retried on every call instead of being stored.
        if (TextUtils.isEmpty(aid)) {
            aid = DeviceInfo2.getAndroidId(mContext);
        }

        return aid;
    }

    /**
     * 获取appId，如果获取不到，返回null
     */
    public final String getAppId() {
        // May still return null, because getDcAppId returns null when the manifest has no
        // DC_APP_ID.
        if (TextUtils.isEmpty(mAppId)) {
            mAppId = DeviceInfo2.getDcAppId(mContext);
        }

        return mAppId;
    }

    /**
     * 渠道号，如果获取不到，返回null
     */
    public final String getChannelId() {
        if (TextUtils.isEmpty(mChannelId)) {
            mChannelId = DeviceInfo2.getDcChannel(mContext);
        }

        return mChannelId;
    }

    /**
     * 上报公共参数中的cid字段，如果获取不到，返回空字符串
     */
    public final String getCid() {
        if (TextUtils.isEmpty(cid)) {
            cid = DeviceInfo2.getCellCid(mContext);
        }

        return cid;
    }

    /**
     * DC版本号
     */
    public final String getDcVer() {
        return dcVer;
    }

    /**
     * 获取设备dhid
     */
    public final String getDhid() {
        if (TextUtils.isEmpty(dhid)) {
            dhid = DeviceInfo.getDhid(mContext);
        }

        return dhid;
    }

    /**
     * 设备对应的IMEI，若获取不到，返回空字符串
     */
    public final String getImei() {
        // An IMEI counts as missing when it is null, empty, or the 15-zero placeholder, so it is
        // queried again. A null result is returned as an empty string but stays null in the cache.
        if (!isValidImei(imei)) {
            imei = DeviceInfoBase.getImei(mContext);
        }

        if (imei != null) {
            return imei;
        }

        return "";
    }

    /**
     * 获取LAC，如果获取不到，返回空字符串
     */
    public final String getLac() {
        if (TextUtils.isEmpty(lac)) {
            lac = DeviceInfo2.getCellLac(mContext);
        }

        return lac;
    }

    /**
     * 获取当前设备的MAC地址，获取不到，返回空字符串
     */
    public final String getMac() {
        if (TextUtils.isEmpty(mac)) {
            mac = DeviceInfoBase.getMacAddress(mContext);
        }

        if (mac != null) {
            return mac;
        }

        return "";
    }

    /**
     * 获取NetworkOperator运营商，如果获取不到，返回空字符串
     */
    public final String getNetworkOperator() {
        if (TextUtils.isEmpty(netOperator)) {
            netOperator = DeviceInfo2.queryNetworkOperator(mContext);
        }

        return netOperator;
    }

    /**
     * 获取Android操作系统版本
     */
    public final String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            // Holds the API level number, such as "30", not the release name.
            osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        }

        return osVersion;
    }

    /**
     * 获取APP版本名称
     */
    public final String getVerName() {
        if (TextUtils.isEmpty(verName)) {
            verName = AppInfo.getVersionName(mContext);
        }

        return verName;
    }

    /**
     * 获取APP版本号
     */
    public final String getVerCode() {
        if (TextUtils.isEmpty(verCode)) {
            verCode = String.valueOf(AppInfo.getVersionCode(mContext));
        }

        return verCode;
    }

    /**
     * Can be called after init to replace the keys. Encryption and signing read these fields on
     * each call.
     */
    public final void setEncryptionKeys(String aesKey, String aesIV, String md5Key) {
        mAESKey = aesKey;
        mAESIV = aesIV;
        mMD5Key = md5Key;
    }

    private boolean isValidImei(String imei) {
        return (imei != null && imei.length() != 0 && !"000000000000000".equals(imei));
    }


    /**
     * 获取手机厂商
     */
    public final String getManufacturer() {
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = android.os.Build.MANUFACTURER;
        }
        return manufacturer;
    }

    /**
     * 获取手机型号
     */
    public final String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = android.os.Build.MODEL;
        }
        return model;
    }

    /**
     * 构建基础参数
     */
    public final HashMap<String, String> buildBaseParams() {
        // A new map is built on every call, so callers may change it freely. Values from getAppId
        // and getChannelId can be null, which HashMap accepts.
        HashMap<String, String> mBaseParams = new HashMap<String, String>();

        mBaseParams.put("appId", getAppId());
        //APP版本名称
        mBaseParams.put("verName", getVerName());
        //APP版本号
        mBaseParams.put("verCode", getVerCode());
        //渠道号
        mBaseParams.put("chanId", getChannelId());
        //dhid字段
        mBaseParams.put("dhid", getDhid());
        //IMEI信息
        mBaseParams.put("imei", getImei());
        //Mac字段 当前设备的MAC地址，如果获取不到，则为空字符串
        mBaseParams.put("mac", getMac());
        //lang字段 选择语言
        mBaseParams.put("lang", DeviceInfo2.getLangCode());
        mBaseParams.put("manuf", getManufacturer());
        mBaseParams.put("model", getModel());

        //netModel字段 网络类型
        String netMode = NetworkTypeHelper.getNetworkType(mContext);
        mBaseParams.put("netModel", netMode);

        //网络bssid,ssid
        if (!TextUtils.isEmpty(netMode) && netMode.startsWith("w")) {
            WifiState o = WifiInfo2.getCurrentWifi(mContext);
            if (o != null) {
                mBaseParams.put("capBssid", o.bssid);
                mBaseParams.put("capSsid", o.ssid);
            } else {
                mBaseParams.put("capBssid", "");
                mBaseParams.put("capSsid", "");
            }
        } else {
            mBaseParams.put("capBssid", "");
            mBaseParams.put("capSsid", "");
        }

        // uhid is a JSON string nested inside the flat map. If a put throws, the later keys are
        // skipped, but the partial object is still stored.
        JSONObject obj = new JSONObject();
        try {
            //DC版本号
            obj.put("dcVer", getDcVer());
            //Android设备号，如果获取不到，返回空字符串
            obj.put("aid", getAid());
            //NetworkOperator 运营商
            obj.put("netOperator", getNetworkOperator());
            //上报公共参数中的Cid字段，如果获取不到，则为空字符串
            obj.put("cid", getCid());
            //获取LAC，如果获取不到，则为空字符串
            obj.put("lac", getLac());
            //Android操作系统版本
            obj.put("osVer", getOsVersion());
            obj.put("os", "android");

            // id3 is added only when a device id has been set in AgentSettings.
            if (!TextUtils.isEmpty(AgentSettings.appDeviceId)) {
                obj.put("id3", AgentSettings.appDeviceId);
            }

        } catch (Exception e) {
            DebugLog.logException(e);
        }
        mBaseParams.put("uhid", obj.toString());

        //当前时间
        mBaseParams.put("ts", System.currentTimeMillis() + "");

        return mBaseParams;
    }

    /**
     * 构建带origChanId的基础参数
     */
    public final HashMap<String, String> buildLegacyParams() {
        // Uses the same Wi-Fi and uhid steps as buildBaseParams but a different key set.
        // origChanId comes from ChannelManager and chanId is a fixed string. longi and lati hold
        // the build manufacturer and model, and verCode holds DeviceInfo.getScreenSize.
        HashMap<String, String> m_CommonParams = new HashMap<String, String>();

        m_CommonParams.put("appId", getAppId());
        m_CommonParams.put("origChanId", ChannelManager.getChannel(mContext));
        m_CommonParams.put("chanId", "2.1.3");
        m_CommonParams.put("dhid", getDhid());
        m_CommonParams.put("imei", getImei());
        m_CommonParams.put("mac", getMac());
        m_CommonParams.put("lang", DeviceInfo2.getLangCode());
        m_CommonParams.put("longi", android.os.Build.MANUFACTURER);
        m_CommonParams.put("lati", android.os.Build.MODEL);


        m_CommonParams.put("verCode", DeviceInfo.getScreenSize(mContext));

        //netModel字段
        String netMode = NetworkTypeHelper.getNetworkType(mContext);
        m_CommonParams.put("netModel", netMode);

        //网络bssid,ssid
        if (!TextUtils.isEmpty(netMode) && netMode.startsWith("w")) {
            WifiState o = WifiInfo2.getCurrentWifi(mContext);
            if (o != null) {
                m_CommonParams.put("capBssid", o.bssid);
                m_CommonParams.put("capSsid", o.ssid);
            } else {
                m_CommonParams.put("capBssid", "");
                m_CommonParams.put("capSsid", "");
            }
        } else {
            m_CommonParams.put("capBssid", "");
            m_CommonParams.put("capSsid", "");
        }


        JSONObject obj = new JSONObject();
        try {
            obj.put("dcVer", getDcVer());
            obj.put("aid", getAid());
            obj.put("netOperator", getNetworkOperator());
            obj.put("cid", getCid());
            obj.put("lac", getLac());
            obj.put("osVer", getOsVersion());
            obj.put("os", "android");

            if (!TextUtils.isEmpty(AgentSettings.appDeviceId)) {
                obj.put("id3", AgentSettings.appDeviceId);
            }

        } catch (Exception e) {
            DebugLog.logException(e);
        }
        m_CommonParams.put("uhid", obj.toString());

        //当前时间
        m_CommonParams.put("ts", System.currentTimeMillis() + "");

        return m_CommonParams;
    }

    /**
     * 请求API加密
     *
     * @param tag     事件标识
     * @param payload 参数
     * @return 加密并签名后的参数
     */
    public final HashMap<String, String> encryptEventParams(String tag, HashMap<String, String> payload) {
        // Changes the caller's map in place and returns that same map. The original entries are
        // serialized to JSON before clear(), because clearing first would lose them. dhid and
        // verCode are read from the cached fields, not through their getters, so they stay null
        // unless getDhid, getVerCode or a build method ran earlier.
        try {

            if (encryptEnabled) {
                //加密操作
                JSONObject json = new JSONObject(payload);
                String content = json.toString();
                payload.clear();
                payload.put("pid", tag);
                payload.put("appId", getAppId());
                payload.put("dhid", dhid);
                payload.put("verCode", verCode);
                payload.put("et", "a");
                // URL-encoding first turns the JSON into ASCII, so the character count that
                // padToBlock uses matches the byte count the cipher sees. If the key or IV is
                // empty, ed carries the URL-encoded text unencrypted.
                content = Uri.encode(content.trim(), "UTF-8");
                content = AesCipher.encryptAes(content, mAESKey, mAESIV);
                payload.put("ed", content);
            }

            //签名
            payload.put("st", "m");
            String sign = BLMessageDigest.sign(payload, mMD5Key);
            payload.put("sign", sign);

        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return payload;
    }

    /**
     * 请求API加密，verCode取自DeviceInfo
     *
     * @param tag     事件标识
     * @param payload 参数
     * @return 加密并签名后的参数
     */
    public final HashMap<String, String> encryptEventParamsWithVerCode(String tag, HashMap<String, String> payload) {
        // Same steps as encryptEventParams. The only difference is that verCode in the envelope
        // comes from DeviceInfo.getScreenSize instead of the cached verCode field.
        try {

            if (encryptEnabled) {
                //加密操作
                JSONObject json = new JSONObject(payload);
                String content = json.toString();
                payload.clear();
                payload.put("pid", tag);
                payload.put("appId", getAppId());
                payload.put("dhid", dhid);
                payload.put("verCode", DeviceInfo.getScreenSize(mContext));
                payload.put("et", "a");
                content = Uri.encode(content.trim(), "UTF-8");
                content = AesCipher.encryptAes(content, mAESKey, mAESIV);
                payload.put("ed", content);
            }

            //签名
            payload.put("st", "m");
            String sign = BLMessageDigest.sign(payload, mMD5Key);
            payload.put("sign", sign);

        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return payload;
    }

    /**
     * 参数签名
     *
     * @param tag     事件标识
     * @param payload 参数
     * @return 签名后的参数
     */
    public final HashMap<String, String> signParams(String tag, HashMap<String, String> payload) {
        // Signs the map as is, with no encryption, adding st and then sign in the same order as
        // the encrypt methods.
        try {
            //签名
            payload.put("st", "m");
            String sign = BLMessageDigest.sign(payload, mMD5Key);
            payload.put("sign", sign);

        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return payload;
    }


    public final boolean isEncryptEnabled() {
        return encryptEnabled;
    }
}
