/*
 * Acts as the feed module's entry point inside a host that loads modules by name. init takes five
 * string arguments; onCreate then publishes the instance, builds the managers, subscribes to
 * messages and registers receivers, and onTerminate undoes that registration. Device and account
 * details are pulled on demand from the host module through string-named calls and from system
 * services, then assembled into JSON objects for requests, whose bodies are AES-encrypted and
 * signed with the keys from init. getColdStartInfo and uploadDeviceInfo share coldStartTime and
 * infoUploadTime. Package, network and download events are rebroadcast through Messager or
 * reported through ReportManager.
 */
package com.raltarel.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raltarel.core.BLApp;
import com.raltarel.core.BLConfig;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.BLMemoryConfig;
import com.raltarel.core.BLMessageDigest;
import com.raltarel.core.BLSecretKey;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLTelephony;
import com.raltarel.core.android.BLWifiManager;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.remoteconfig.BLRemoteConfig;
import com.raltarel.feed.coldstart.BLDeviceManager;
import com.raltarel.feed.coldstart.BLSexManager;
import com.raltarel.feed.coldstart.task.UploadAppTask;
import com.raltarel.feed.coldstart.task.UploadInfoTask;
import com.raltarel.feed.coldstart.task.UploadOldUserInfoTask;
import com.raltarel.feed.manager.ContentManager;
import com.raltarel.feed.manager.JsApiManager;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.preload.PreloadManager;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareManager;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedApp implements BLApp {

    public static final String SERVER_DISLIKE_PID = "cds005001";// 服务器端：cds005001 不喜欢
    public static final String SERVER_INTEREST_PID = "cds005002";// 服务器端：cds005002 兴趣匹配
    public static final String SERVER_SEARCH_PID = "cds011002";// 服务器端：cds011002 相关搜索接口
    public static final String RELATE_NEWS_PID = "cds001005";// 服务器端：cds001005 相关文章接口

    public static final String CMT_COUNT_PID = "cmt001001";// 服务器端：cmt001001 评论条数接口
    public static final String CMT_LIST_PID = "cmt001002";// 服务器端：cmt001002 评论列表接口
    public static final String CMT_SUBMIT_PID = "cmt001003";// 服务器端：cmt001003 评论提交接口
    public static final String CMT_DELETE_PID = "cmt001004";// 服务器端：cmt001004 评论删除接口
    public static final String CMT_LIKE_PID = "cmt001005";// 服务器端：cmt001005 评论点赞接口
    public static final String CMT_REPORT_PID = "cmt001006";// 服务器端：cmt001006 评论举报接口
    public static final String CMT_REPORT_REASON_PID = "cmt001008";// 服务器端：cmt001008 评论举报原因列表

    public static final String REPLY_COUNT_PID = "cmt002001";// 服务器端：cmt002001 回复评论条数接口
    public static final String REPLY_LIST_PID = "cmt002002";// 服务器端：cmt002002 回复列表接口
    public static final String REPLY_SUBMIT_PID = "cmt002003";// 服务器端：cmt002003 回复提交接口
    public static final String REPLY_DELETE_PID = "cmt002004";// 服务器端：cmt002004 回复删除接口
    public static final String REPLY_LIKE_PID = "cmt002005";// 服务器端：cmt002005 回复点赞接口
    public static final String REPLY_MSG_PID = "cmt002007";// 服务器端：cmt002007 我被回复的评论列表

    public static final String HONGBAO_MINESHAREINFO_PID = "st001001";// 服务器端：st001001 节点分享信息
    public static final String HONGBAO_USERINFO_PID = "st001002";// 服务器端：st001002 用户信息
    public static final String HONGBAO_SIGN_INFO_PID = "st001004";// 服务器端：st001004 签到列表
    public static final String HONGBAO_TASK_PID = "st001013";// 服务器端：st001013 任务信息
    public static final String HONGBAO_INVITE_PID = "st001009";// 服务器端：st001009邀请注册码
    public static final String HONGBAO_SIGN_PID = "st001010";// 服务器端：st001010 签到
    public static final String MINE_TASHLIST_PID = "st001006";//金币明细接口

	public static final String TASK_DAILY_PID = "news001016";
	public static final String TAB_BUBBLE_INFO_PID = "st001020"; // 气泡信息

	public static final String TASK_BANNER_LIST_PID = "st001021"; // 轮播文案
	public static final String TASK_INFO_PID = "st001019"; // 任务状态

    public static final String MSG_SUM_PID = "msg001001";// 服务器端：msg001001 消息总数接口
    public static final String MSG_LIST_PID = "msg001002";// 服务器端：msg001002 消息列表接口
    public static final String MSG_STATE_PID = "msg001003";// 服务器端：msg001003 点赞状态接口
    public static final String TASK_LIST_PID = "st002006"; //任务列表接口

    /**
     * Passed to the MsgHandler constructor below; the switch in dispatchMessage handles exactly
     * these two ids, so a new case needs its id added here as well.
     */
    public static final int[] messageIds = {88801001, 58000100};
    /**
     * Set by onCreate, not by init, so getSingleton and the static directory helpers throw until
     * onCreate has run.
     */
    public static FeedApp instance;
    public Context context;
    public BLConfig config;
    public BLPackageManager packageManager;
    public BLDownloadManager downloadManager;
    public ContentManager contentManager;
    public ShareManager shareManager;
	public JsApiManager jsApiManager;
    /**
     * appId, signKey, mAESKey, mAESIV and channel are all filled by init from its arguments; the
     * three key fields are used only by signParamsWithJson.
     */
    public String appId;
    public String signKey;
    public String mAESKey;
    public String mAESIV;
    public String channel;
    /**
     * Lazy caches of getAppParams and getExtParams, filled on the first getAppInfo or getExtInfo
     * call and reused afterwards.
     */
    public HashMap<String, String> appParams;
    public HashMap<String, String> extParams;
    /**
     * Built once by getColdStartInfo under the instance lock and replaceable through
     * setColdStartInfo; null means not built yet, so setting null lets it be rebuilt.
     */
    public HashMap<String, String> coldStartInfo;
    /**
     * Both timestamps use 0 for not yet recorded; whichever of getColdStartInfo and
     * uploadDeviceInfo stamps its value second reports coldStartTime minus infoUploadTime.
     */
    public long infoUploadTime;
    public long coldStartTime;
    /**
     * Free external storage in megabytes, cached by getSDAvailableSize; 0 also means not measured,
     * so a real result of 0 is measured again on the next call.
     */
    public long sdAvailableSize;
    /**
     * Percentage kept by batteryReceiver, which is registered only below Android 5.0, where
     * getBatteryCapacity falls back to it.
     */
    public int batteryLevel;
    /**
     * Cached by getScanList and fetched again only while it is null or empty.
     */
    public List<ScanResult> scanResults;
    /**
     * Rebroadcasts package events as raw messages with one id per event kind, carrying the package
     * name as the payload.
     */
    public BLPackageManager.Callback packageCallback = new BLPackageManager.Callback() {

        public void onPackageAdded(String pakageName) {
            // Installs are matched to ad downloads by package name here, whereas the download
            // handler below matches by download id.
            AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(pakageName);
            if (adItem != null) {
                ReportManager.getSingleton().reportInstalled(adItem);
            }
            Messager.sendRawObject(58000001, 0, 0, pakageName);
        }

        public void onPackageRemoved(String packageName) {
            Messager.sendRawObject(58000002, 0, 0, packageName);
        }

        public void onPackageChanged(String packageName) {
            Messager.sendRawObject(58000004, 0, 0, packageName);
        }

        public void onPackageReplaced(String packageName) {
            Messager.sendRawObject(58000003, 0, 0, packageName);
        }

    };

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Missing extras default to level 0 and scale 100, which yields 0 percent.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Multiplies before dividing so integer division does not truncate to 0; for
                // example level 45 on scale 50 gives 45*100/50 = 90.
                batteryLevel = level * 100 / scale;
            }
        }
    };

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                BLLog.d("extra_network_info:%s", networkInfo);
                // Only a connected network is announced, with its type as the first message
                // argument; a disconnect sends nothing.
                if (networkInfo != null && networkInfo.isConnected()) {
                    Messager.sendRawObject(58000005, networkInfo.getType(), 0, null);
                }
            }

        }
    };

    public MsgHandler messageHandler = new MsgHandler(messageIds) {

		public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 88801001:
                    BLDownloadManager.DownloadItem item = (BLDownloadManager.DownloadItem) msg.obj;
                    if (item != null) {
                        // Status 8 is handled as a finished download: the file is installed from
                        // its local URI when auto-install is on, and success is reported for a
                        // matching ad. Status 100 reports the start instead, and any other status
                        // is ignored.
                        if (item.mStatus == 8) {
                            if (FeedConfig.isAutoInstall()) {
                                BLPackageManager.install(FeedApp.getContext(FeedApp.this), item.mLocalUri);
                            }
                            AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(item.mDownloadId);
                            if (adItem != null) {
                                ReportManager.getSingleton().reportDownloadSuccess(adItem);
                            }
                        } else if (item.mStatus == 100) {
                            AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(item.mDownloadId);
                            if (adItem != null) {
                                ReportManager.getSingleton().reportDownloadStart(adItem);
                            }
                        }
                    }
                    break;
                case 58000100:
                    if (msg.obj instanceof String) {
                        String action = (String) msg.obj;
                        // Only the "tpl" action is acted on, refreshing preloaded templates; other
                        // strings and non-string payloads are ignored.
                        if ("tpl".equals(action)) {
                            PreloadManager.getSingleton().refreshTemplate();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Throws IllegalArgumentException instead of returning null, so callers need no null check but
     * must not run before onCreate.
     */
    public static FeedApp getSingleton() {
        if (instance == null) {
            throw new IllegalArgumentException("FeedClient need init first");
        }
        return instance;
    }

    public static String getDHID() {
        // Looks up the host module by class name and invokes its method by string name; an absent
        // module and a non-String result both give an empty string.
        BLApp app = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (app != null) {
            Object dhid = app.call("getDHID", new Object[0]);
            return dhid instanceof String ? (String) dhid : "";
        }
        return "";
    }

    public static String getImei() {
        BLApp app = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (app != null) {
            Object imei = app.call("getImei", new Object[0]);
            return imei instanceof String ? (String) imei : "";
        }
        return "";
    }


    public static String getMac() {
        BLApp app = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (app != null) {
            Object mac = app.call("getMac", new Object[0]);
            return mac instanceof String ? (String) mac : "";
        }
        return "";
    }

    /**
     * Unlike the string getters, a missing module or a result of another type gives null, so
     * callers must check for it.
     */
    public static JSONArray getAppList() {
        BLApp app = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (app != null) {
            Object appList = app.call("getAppList", new Object[0]);
            return appList instanceof JSONArray ? (JSONArray) appList : null;
        }
        return null;
    }

    public static String[] getAppStringList() {
        BLApp app = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (app != null) {
            Object appStringList = app.call("getAppStringList", new Object[0]);
            return appStringList instanceof String[] ? (String[]) appStringList : null;
        }
        return null;
    }

    public static Context getContext(FeedApp client) {
        return client.context;
    }

    /**
     * Returns null, not an empty string, on failure; getAppInfo and getExtInfo wrap it with
     * BLStringUtil.nonNull before use.
     */
    public static String getAndroidId() {
        BLApp app = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (app != null) {
            Object androidId = app.call("getAndroidId", new Object[0]);
            return androidId instanceof String ? (String) androidId : null;
        }
        return null;
    }


    public static boolean isCustomRecommand() {
        BLApp app = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (app != null) {
            Object isCustomRecommand = app.call("isCustomRecommand", new Object[0]);
            // Only a Boolean result is unboxed; anything else, as well as a missing host module,
            // means false.
            return isCustomRecommand instanceof Boolean ? (Boolean) isCustomRecommand : false;
        }
        return false;
    }

    public static long getColdStartTime(Context context) {
        // Reads a long from the private "feedsdk" settings group, defaulting to 0 when never
        // stored; getColdStartInfo sends it as dhidts.
        return BLSettings.getLongValuePrivate(context, "feedsdk", "coldstart_time", 0);
    }

    public static void setColdStartTime(Context context, long time) {
        BLSettings.setLongValuePrivate(context, "feedsdk", "coldstart_time", time);
    }

    public static long getOldUserColdStartTime(Context context) {
        return BLSettings.getLongValuePrivate(context, "feedsdk", "oldusercoldstart_time", 0);
    }

    public static void setOldUserColdStartTime(Context context, long time) {
        BLSettings.setLongValuePrivate(context, "feedsdk", "oldusercoldstart_time", time);
    }

    /**
     * App identity fields; origChanId always equals chanId here, and feedVer is fixed at 1030.
     */
    public final HashMap<String, String> getAppParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lang", Utils.getLang());
        params.put("appId", this.appId);
        params.put("chanId", this.channel);
        params.put("origChanId", this.channel);
        params.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(this.context)));
        params.put("verName", BLPlatform.getAppVersionName(this.context));
        params.put("feedVer", "1030");
        return params;
    }

    /**
     * Device and screen fields that getExtInfo caches after the first call; screenOrientation is
     * the raw Configuration orientation number, and the cached copy keeps the value from that
     * first call.
     */
    public final HashMap<String, String> getExtParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("os", "android");// 平台
        params.put("osApiLevel", String.valueOf(BLPlatform.getAndroidVersionCode()));//OS API 版本
        params.put("osVersion", Build.VERSION.RELEASE);//OS 版本
        params.put("deviceType", "1");//设备类型
        params.put("screenWidth", BLDensity.getScreenWidth() + "");
        params.put("screenHeight", BLDensity.getScreenHeight() + "");
        params.put("deviceVendor", BLPlatform.getDeviceManufacturer());
        params.put("deviceVersion", BLPlatform.getDeviceModel());
        params.put("screenDensity", BLDensity.getAppDensity() + "");
        params.put("appPkgName", this.context.getPackageName());
        params.put("isOpenScreen", "0");
        params.put("isp", BLTelephony.getNetOperator(context));
        params.put("screenOrientation", context.getResources().getConfiguration().orientation + "");
        return params;
    }

    public String getAppID() {
        return this.appId;
    }

    /**
     * Merges the cached app params with values read on every call: host identifiers, account ids,
     * the current time, location and network. Any exception is logged and null is returned, so
     * callers must handle a missing object.
     */
    public JSONObject getAppInfo() {
        try {
            if (this.appParams == null) {
                this.appParams = getAppParams();
            }
            // new JSONObject copies the map's entries, so the per-call puts below never alter the
            // cached appParams.
            JSONObject jsonObject = new JSONObject(this.appParams);
            jsonObject.put("imei", BLStringUtil.nonNull(getImei()));
            jsonObject.put("mac", BLStringUtil.nonNull(getMac()));
            jsonObject.put("androidId", BLStringUtil.nonNull(getAndroidId()));
            jsonObject.put("uhid", getUHID());
            jsonObject.put("dhid", getDHID());
            jsonObject.put("openId", getOpenId());
            jsonObject.put("cts", System.currentTimeMillis());
            String longi = getLongitude();
            jsonObject.put("longi", longi == null ? "" : longi);
            String lati = getLatitude();
            jsonObject.put("lati", lati == null ? "" : lati);
            String netModel = Utils.getNetworkType(this.context);
            jsonObject.put("netModel", netModel);
            String bssid = "", ssid = "";
            // Wi-Fi SSID and BSSID are looked up only when the network type is "w"; otherwise, or
            // when the connection info is null, both are sent as empty strings.
            if ("w".equals(netModel)) {
                WifiInfo wifiInfo = BLWifiManager.getConnectionInfo(this.context);
                if (wifiInfo != null) {
                    ssid = Utils.checkSSID(wifiInfo.getSSID());
                    bssid = Utils.checkBSSID(wifiInfo.getBSSID());
                }
            }
            jsonObject.put("capBssid", bssid == null ? "" : bssid);
            jsonObject.put("capSsid", ssid == null ? "" : ssid);
            return jsonObject;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Uses the same caching scheme as getAppInfo; also reads androidAdId from the in-memory config
     * created by init, defaulting to an empty string, and returns null after logging any
     * exception.
     */
    public JSONObject getExtInfo() {
        try {
            if (this.extParams == null) {
                this.extParams = getExtParams();
            }
            JSONObject jsonObject = new JSONObject(this.extParams);
            jsonObject.put("androidId", BLStringUtil.nonNull(getAndroidId()));
            jsonObject.put("androidAdId", this.getConfig().getString("androidAdId", ""));
            // May be -1 when the storage query failed.
            jsonObject.put("sdAvailable", getSDAvailableSize());
            String netModel = Utils.getNetworkType(MsgApplication.getAppContext());
            if ("w".equals(netModel)) {
                // scan list is only sent when the location is unknown
                if (TextUtils.isEmpty(getLongitude()) || TextUtils.isEmpty(getLatitude())) {
                    jsonObject.put("scanList", getScanList());
                }
            }
            return jsonObject;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Returns at most five entries, taken from the first five scan results in list order. Results
     * missing an SSID or BSSID are skipped without replacement, so five results with two blank
     * SSIDs yield three entries. A JSON error ends the loop, and the entries collected so far are
     * returned.
     */
    public final JSONArray getScanList() {
        JSONArray jsonArray = new JSONArray();
        try {
            if (scanResults == null || scanResults.size() == 0) {
                scanResults = BLWifiManager.getScanResults(MsgApplication.getAppContext());
            }
            if (scanResults != null && scanResults.size() > 0) {
                int size = scanResults.size();
                if (size > 5) {
                    size = 5;
                }
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(scanResults.get(i).SSID) && !TextUtils.isEmpty(scanResults.get(i).BSSID)) {
                        jsonObject.put("ssid", scanResults.get(i).SSID);
                        jsonObject.put("bssid", scanResults.get(i).BSSID);
                        jsonArray.put(jsonObject);
                    }
                }
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return jsonArray;
    }

    public BLConfig getConfig() {
        return this.config;
    }

    public ContentManager getContentManager() {
        return this.contentManager;
    }

    public BLDownloadManager getDownloadManager() {
        return this.downloadManager;
    }

    /**
     * Always empty here, so getPublicParams converts an empty map.
     */
    public HashMap<String, String> getPublicParamsMap() {
        return new HashMap<String, String>();
    }

    public String getPublicParams() {
        return BLHttp.convertParam(this.getPublicParamsMap());
    }

    public String getFeedCommentUrl(String relativePath) {
        // Joins the configured host and the path as given, so the path must carry its own leading
        // slash, as "/tt.sec" does below.
        return String.format("%s%s", FeedConfig.getFeedCommentHost(), relativePath);
    }

    public String getNewsAppHost(String relativePath) {
        return String.format("%s%s", FeedConfig.getFeedAppHost(), relativePath);
    }

    public String getFeedUrl() {
        return FeedConfig.getFeedHost() + "/feeds.sec";
    }

    public String getNewsAppRequestUrl() {
        return getNewsAppHost("/tt.sec");
    }

    /**
     * From API 17 the base agent comes from WebSettings and the webView argument is never touched,
     * so it may be null there; below API 17 it must be non-null. The result is the base agent,
     * then a product token, then a parenthesized list of the package name, app id, a feed version
     * and the host app's version name and code.
     */
    public String getFeedUserAgent(WebView webView) {
        StringBuilder str;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            str = new StringBuilder(WebSettings.getDefaultUserAgent(context));
        } else {
            str = new StringBuilder(webView.getSettings().getUserAgentString());
        }
        str.append(String.format(" %s/%s ", "Appara", "5.0"));
        // Calls getSingleton, so this throws before onCreate even on a constructed instance.
        str.append(String.format("(%s; %s; feed/%s; %s %s %s)", this.context.getPackageName(),
                FeedApp.getSingleton().getAppID(),
                "1.0.191127",
                "wkbrowser",
                BLPlatform.getAppVersionName(this.context),
                BLPlatform.getAppVersionCode(this.context)));
        return str.toString();
    }

    /**
     * Returns an empty string, never null, when the host module is absent or returns another type;
     * getExtInfo treats an empty value as an unknown location.
     */
    public String getLongitude() {
        BLApp app = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (app != null) {
            Object getLongitude = app.call("getLongitude", new Object[0]);
            return getLongitude instanceof String ? (String) getLongitude : "";
        }
        return "";
    }

    public String getLatitude() {
        BLApp app = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        if (app != null) {
            Object getLatitude = app.call("getLatitude", new Object[0]);
            return getLatitude instanceof String ? (String) getLatitude : "";
        }
        return "";
    }

    /**
     * Returns an empty string when no account is present; getOpenId below follows the same rule.
     */
    public String getUHID() {
        BLAccountManager bm = BLAccountManager.getInstance();
        Account account = bm.getAccount();
        if (account != null) {
            return BLStringUtil.nonNull(account.getUhid());
        }
        return "";
    }

    public String getOpenId() {
        BLAccountManager bm = BLAccountManager.getInstance();
        Account account = bm.getAccount();
        if (account != null) {
            return BLStringUtil.nonNull(account.getOpenId());
        }
        return "";
    }

    /**
     * The first call stamps coldStartTime and, if uploadDeviceInfo already stamped infoUploadTime,
     * reports the gap; for example, infoUploadTime 1000 and coldStartTime 1500 report "500". This
     * stamping runs even when info upload is switched off.
     */
    public HashMap<String, String> getColdStartInfo() {
        if (coldStartTime == 0) {
            coldStartTime = System.currentTimeMillis();
            if (infoUploadTime > 0) {
                ReportManager.getSingleton().reportColdStart("coldstart_ts", 0, (coldStartTime - infoUploadTime) + "");
            }
        }
        // Returns null whenever info upload is switched off, even if a map was built or set
        // earlier.
        if (!FeedConfig.needUploadInfo()) {
            return null;
        }
        synchronized (this) {
            Context context = this.context;
            // newuser is "1" for a new user and "2" for a cold-start old user; for any other user
            // the map stays null unless setColdStartInfo supplied one.
            if (BLDeviceManager.isNewUser(context)) {
                if (coldStartInfo == null) {
                    coldStartInfo = new HashMap<String, String>();
                    coldStartInfo.put("newuser", "1");
                    coldStartInfo.put("dhidts", getColdStartTime(context) + "");
                    // getAppList may return null here when the host module is missing.
                    coldStartInfo.put("gender", BLSexManager.prediction(context, FeedApp.getAppList()) + "");
                }
            } else if (BLDeviceManager.isColdStartOldUser(context)) {
                if (coldStartInfo == null) {
                    coldStartInfo = new HashMap<String, String>();
                    coldStartInfo.put("newuser", "2");
                    coldStartInfo.put("dhidts", getColdStartTime(context) + "");
                    coldStartInfo.put("gender", BLSexManager.prediction(context, FeedApp.getAppList()) + "");
                }
            }
            return coldStartInfo;
        }
    }

    public void setColdStartInfo(HashMap<String, String> params) {
        synchronized (this) {
            this.coldStartInfo = params;
        }
    }

    public ShareManager getShareManger() {
        return this.shareManager;
    }

	public JsApiManager getJsApiManager() {
		return this.jsApiManager;
	}

    /**
     * From Android 5.0 the capacity is read directly from BatteryManager and the receiver value is
     * ignored; below that, the last percentage from batteryReceiver is returned, which stays 0
     * until the first broadcast arrives.
     */
    public int getBatteryCapacity(Context context) {
        int level = batteryLevel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            level = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return level;
    }

    /**
     * Multiplies available blocks by block size, then divides twice by 1024 to get megabytes; for
     * example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, which is 3906 MB after
     * integer division. Returns -1 on any exception, and that -1 is not cached.
     */
    public long getSDAvailableSize() {
        try {
            if (sdAvailableSize == 0) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                sdAvailableSize = availableBlocks * blockSize / 1024 / 1024;
            }
            return sdAvailableSize;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return -1;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Must run before onCreate, which reads appId and channel. Needs at least five String
     * arguments in the order app id, AES key, AES IV, signing key, channel; extra arguments are
     * ignored. A null array or fewer than five throws IllegalArgumentException, and a non-String
     * element throws ClassCastException partway through the assignments.
     */
    public BLApp init(Object... objects) {

        if (objects == null) {
            throw new IllegalArgumentException("args is null");
        }

        if (objects.length < 5) {
            throw new IllegalArgumentException("args less than 5");
        }

        appId = (String) objects[0];
        mAESKey = (String) objects[1];
        mAESIV = (String) objects[2];
        signKey = (String) objects[3];
        channel = (String) objects[4];
        config = new BLMemoryConfig("");
        return this;
    }

    public void onCreate() {
        // Published before the managers are created, so getSingleton succeeds from this point on.
        instance = this;
        this.context = MsgApplication.getAppContext();
        try {
            // A failure to install the remote config implementation is logged and startup
            // continues without it.
            BLRemoteConfig.getInstance().setImpl(new BLConfigResourceImpl(context, appId, channel));
        } catch (Exception e) {
            BLLog.e(e);
        }
        ReportManager.initSingleton(this.context);
        PreloadManager.initSingleton(this.context);
        // The preload singleton must be initialized before its mode can be set, hence this order.
        PreloadManager.getSingleton().setMode(FeedConfig.getPreloadMode());
        this.packageManager = new BLPackageManager(this.context, packageCallback);
        this.downloadManager = BLDownloadManager.getInstance();
        this.contentManager = new ContentManager();
        this.shareManager = new ShareManager();
		this.jsApiManager = new JsApiManager();
        Messager.addListener(messageHandler);
        BLLog.i("FeedApp onCreate");
        // The battery receiver is needed only where getBatteryCapacity cannot query BatteryManager
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            registerBatteryReceiver();
        }
        registerNetworkReceiver();
        // Stores the first init time once; later launches leave it unchanged.
        recordFirstInitTime();
    }

    /**
     * With toAll the upload task is queued unconditionally. Otherwise it is queued only when at
     * least the configured interval has passed since the stored last_upload_app time; for example,
     * an interval of 3,600,000 ms with a last upload 3,000,000 ms ago is skipped and logged. A
     * never-stored time of 0 always passes.
     */
    public void uploadAppList(boolean toAll) {
        if (!FeedConfig.needUploadInfo()) {
            return;
        }
        if (toAll) {
            MsgApplication.getSlaveExecutor().execute(new UploadAppTask());
        } else {
            Context context = this.context;
            long lastUploadTime = BLSettings.getLongValuePrivate(context, "feedsdk", "last_upload_app", 0);
            long uploadIntervalTime = FeedConfig.getUploadAppListInterval();
            if (System.currentTimeMillis() - lastUploadTime >= uploadIntervalTime) {
                MsgApplication.getSlaveExecutor().execute(new UploadAppTask());
            } else {
                BLLog.i("interval:%s limit", uploadIntervalTime);
            }
        }
    }

    /**
     * With toAll the full info task is queued regardless of user type. Otherwise a new user is
     * uploaded only while last_upload_info is still 0, and an old user gets the old-user task on
     * every call.
     */
    public void uploadDeviceInfo(boolean toAll) {
        if (!FeedConfig.needUploadInfo()) {
            return;
        }
        if (toAll) {
            MsgApplication.getSlaveExecutor().execute(new UploadInfoTask());
        } else {
            Context context = this.context;
            if (BLDeviceManager.isNewUser(context)) {
                long lastUploadTime = BLSettings.getLongValuePrivate(context, "feedsdk", "last_upload_info", 0);
                if (lastUploadTime > 0) { // already uploaded once
                    return;
                }
                // First stamp of infoUploadTime; if getColdStartInfo ran earlier the gap is
                // reported, and in this order it is negative: coldStartTime 1000 and
                // infoUploadTime 1500 report "-500".
                if (infoUploadTime == 0) {
                    infoUploadTime = System.currentTimeMillis();
                    if (coldStartTime > 0) {
                        ReportManager.getSingleton().reportColdStart("coldstart_ts", 0, (coldStartTime - infoUploadTime) + "");
                    }
                }
                MsgApplication.getSlaveExecutor().execute(new UploadInfoTask());
            } else {
                MsgApplication.getSlaveExecutor().execute(new UploadOldUserInfoTask());
            }
        }
    }

    public final void registerBatteryReceiver() {
        this.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Unregistering must pair with an earlier register on the same context; Android throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    public final void unregisterBatteryReceiver() {
        this.context.unregisterReceiver(batteryReceiver);
    }

    public final void registerNetworkReceiver() {
        this.context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public final void unregisterNetworkReceiver() {
        this.context.unregisterReceiver(networkReceiver);
    }

    public void onLowMemory() {

    }

    public void onTrimMemory(int i) {

    }

    /**
     * Configuration changes are not handled, so the cached extParams keep the orientation and
     * screen values from their first build.
     */
    public void onConfigurationChanged(Configuration configuration) {

    }

    /**
     * Reverses onCreate: removes the message listener, unregisters the battery receiver under the
     * same API check used when registering, unregisters the network receiver, then releases the
     * package manager if it was created.
     */
    public void onTerminate() {
        Messager.removeListener(messageHandler);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            unregisterBatteryReceiver();
        }
        unregisterNetworkReceiver();
        if (this.packageManager != null) {
            this.packageManager.onDestroy();
        }
    }

    /**
     * Wraps the string map as JSON and signs it exactly as signParamsWithJson does.
     */
    public HashMap<String, String> signParams(String pid, HashMap<String, String> contentParams) {
        JSONObject data = new JSONObject(contentParams);
        return signParamsWithJson(pid, data);
    }

    /**
     * Builds the form sent to the server. The JSON text is trimmed, URI-encoded, then
     * AES-encrypted with the key and IV from init into ed. sign is computed over the map as it
     * stands, so it must stay the last entry added. On any exception the error is logged and the
     * partly filled map is returned, for example without ed, et, st and sign.
     */
    public HashMap<String, String> signParamsWithJson(String pid, JSONObject data) {
        String content = data.toString();
        HashMap<String, String> formData = new HashMap<String, String>();
        try {
            formData.put("appId", this.appId);
            formData.put("pid", pid);
            formData.put("ed", BLSecretKey.encryptAES(Uri.encode(content.trim(), "UTF-8"), mAESKey, mAESIV));
            formData.put("et", "a");
            formData.put("st", "m");
            formData.put("sign", BLMessageDigest.sign(formData, signKey));
        } catch (Exception e) {
            BLLog.e(e);
        }
        return formData;
    }

    /**
     * The module exposes no callable methods to the host; every name returns null.
     */
    public Object call(String name, Object... objects) {
        return null;
    }

    /**
     * Returns the stored first init time and writes the current time only when none is stored; for
     * example, a first launch at 5000 stores 5000, and later calls also return 5000.
     */
    public long recordFirstInitTime() {
        Context context = this.context;
        long originTime = BLSettings.getLongValuePrivate(context, "feedsdk", "first_init_time", 0);
        if (originTime == 0) {
            originTime = System.currentTimeMillis();
            BLSettings.setLongValuePrivate(context, "feedsdk", "first_init_time", originTime);
        }
        return originTime;
    }

    /**
     * Uses getSingleton, so it throws before onCreate; the "feed" directory is created with a
     * single mkdir under the app's internal files directory.
     */
    public static File getFeedDir() {
        File feedDir = new File(getSingleton().context.getFilesDir(), "feed");
        if (!feedDir.exists()) {
            feedDir.mkdir();
        }
        return feedDir;
    }

    /**
     * Returns null when external storage is not mounted or getExternalFilesDir gives null;
     * otherwise returns the directory, created first if missing.
     */
    public static File getExternalFeedDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = getSingleton().context.getExternalFilesDir("feed");
            if (dir != null && !dir.exists()) {
                dir.mkdir();
            }
            return dir;
        }
        return null;
    }

}
