/*
 * Fetches and caches the app-store list behind app-list ads. The single instance owns a dedicated
 * HandlerThread. loadCached() and fetchRemote() both post their work to it, so the database
 * access, the HTTP POST, the JSON parsing and the callbacks all run on that worker, in the order
 * they were posted. fetchRemote() posts signed parameters from buildParams() and caches the raw
 * response only when it yields at least one app. loadCached() runs the stored response through the
 * same parser.
 */
package com.elbebex.ads;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.raltarel.core.BLHttp;
import com.belvodor.util.NetworkUtils;
import com.elbebex.core.AppContext;
import com.elbebex.core.ClientConfig;
import com.elbebex.core.ConfigManager;
import com.elbebex.core.KeyHelper;
import com.elbebex.core.PhoneInfo;
import com.elbebex.core.util.ServerKeys;
import com.elbebex.core.wifi.WifiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppListClient
{
  /**
   * Created lazily by getInstance; later calls return it and ignore their context.
   */
  private static AppListClient instance = null;
  private Context context;
  private Handler handler;
  private JsonCacheDb cache;
  /**
   * The same value appears literally as the cache row key and as the request pid in loadCached and
   * fetchRemote.
   */
  final String cacheKey = "01100103";
  final String storeIdKey = "storeId";

  private AppListClient(Context context)
  {
    this.context = context.getApplicationContext();
    this.cache = new JsonCacheDb(this.context);
    // One worker thread runs every cache read and fetch one after another. The priority 10 matches
    // Process.THREAD_PRIORITY_BACKGROUND.
    HandlerThread workerThread = new HandlerThread("ContentClientWorker", 10);
    workerThread.start();
    this.handler = new Handler(workerThread.getLooper());
  }

  public static AppListClient getInstance(Context context)
  {
    if (instance == null)
      instance = new AppListClient(context);
    return instance;
  }

  /**
   * SSID and BSSID are filled only while Wi-Fi is connected and the values are non-null; otherwise
   * they are sent empty. The sign entry is computed last and added to the map.
   */
  public final HashMap<String, String> buildParams(String pid)
  {
    HashMap<String, String> params = new HashMap<String, String>();
    ClientConfig config = AppContext.getConfig();
    String mac = config.getMac();
    // A null MAC is sent as an empty string.
    if (mac == null) mac = "";

    String capBssid = "";
    String capSsid = "";

    if (NetworkUtils.isWifiConnected(this.context)) {
      // Each connection-info field is checked separately, so a missing SSID does not blank the
      // BSSID, and the reverse.
      WifiManager wifiManager = (WifiManager)this.context.getSystemService("wifi");
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      if (wifiInfo != null) {
        if (wifiInfo.getSSID() != null)
          capSsid = WifiUtils.normalizeSsid(wifiInfo.getSSID());
        if (wifiInfo.getBSSID() != null) {
          capBssid = wifiInfo.getBSSID();
        }
      }
    }

    params.put("appId", config.getAppId());
    params.put("capBssid", capBssid);
    params.put("capSsid", capSsid);
    params.put("chanId", config.getChannelId());
    params.put("dhid", config.getDhid());
    params.put("uhid", config.getUhid());
    params.put("imei", config.getImei());
    params.put("lang", PhoneInfo.getLanguage());
    // Location, mapSP and userToken are always sent empty.
    params.put("lati", "");
    params.put("longi", "");
    params.put("mac", mac);
    params.put("mapSP", "");
    params.put("netModel", PhoneInfo.getNetworkModel(AppContext.getContext()));
    params.put("origChanId", config.getOrigChannelId());
    params.put("pid", pid);
    // The timestamp is taken fresh on each call.
    params.put("ts", String.valueOf(System.currentTimeMillis()));
    params.put("userToken", "");
    params.put("verCode", String.valueOf(PhoneInfo.getVersionCode(AppContext.getContext())));
    params.put("verName", PhoneInfo.getVersionName(AppContext.getContext()));
    params.put("storeId", "global");
    params.put("st", "m");

    ServerKeys keys = ServerKeys.getInstance();
    // sign() receives the map as filled so far; entries put after this line are not passed to it.
    String sign = KeyHelper.sign(params, keys.signKey);
    params.put("sign", sign);

    return params;
  }

  public final void loadCached(final AppListCallback callback) {
    this.handler.post(new Runnable() {
      public final void run() {
        ArrayList<AppInfo> appList = null;
        // Reading the row also raises its usecount in JsonCacheDb.
        String json = cache.getJson("01100103");
        if (json != null) appList = parseResponse(json);
        // Gets null when no row exists or the stored JSON does not parse.
        if (callback != null) callback.onResult(appList);
      }
    });
  }

  public final void fetchRemote(final AppListCallback callback) {
    this.handler.post(new Runnable() {
      public final void run() {
        ArrayList<AppInfo> appList = null;

        HashMap<String, String> params = buildParams("01100103");
        // If the configured host is null or empty, the built-in default host is used instead.
        String siteUrl = ConfigManager.getInstance().getString("appstore-host");
        String suffix = "/appstore/fa.scmd";
        String url;
        if (!TextUtils.isEmpty(siteUrl))
          url = String.format("%s%s", siteUrl, suffix);
        else {
          url = String.format("%s%s", "https://appstore.example", suffix);
        }
        // A blocking POST, run on the worker thread; parseResponse returns null for a null
        // response.
        String response = BLHttp.postMap(url, params);

        appList = parseResponse(response);
        // Only a non-empty parsed list replaces the cache, so a failed or empty fetch keeps the
        // last good response for loadCached().
        if ((appList != null) && (appList.size() > 0))
          cache.putJson("01100103", response);
        if (callback != null)
          callback.onResult(appList);
      }
    });
  }

  /**
   * Returns null for null input, for a retCd other than "0", or for any JSON error (logged).
   * Otherwise it returns the filtered list, which may be empty. Example: {"retCd":"1"} gives null,
   * while {"retCd":"0","sources":{"apps":[]}} gives an empty list.
   */
  private static ArrayList<AppInfo> parseResponse(String info)
  {
    if (info == null) {
      return null;
    }
    try
    {
      JSONObject json = new JSONObject(info);

      String retCode = json.getString("retCd");
      if (!retCode.equals("0"))
      {
        return null;
      }

      // getJSONObject and getJSONArray throw JSONException when the key is missing, which ends in
      // the catch below.
      JSONObject sources = json.getJSONObject("sources");
      if (sources == null)
      {
        return null;
      }

      JSONArray apps = sources.getJSONArray("apps");
      ArrayList<AppInfo> list = parseApps(apps);
      return list;
    } catch (Exception e) {
      DebugLog.error("Failed to parse JSON string, " + e.getMessage());
    }return null;
  }

  /**
   * optString returns an empty string for a missing key, so such entries fail the check below. An
   * element that is not an object makes getJSONObject throw, and the whole parse returns null.
   */
  private static ArrayList<AppInfo> parseApps(JSONArray rawApps)
    throws JSONException
  {
    ArrayList<AppInfo> appInfos = new ArrayList<>();
    if (rawApps != null) {
      int length = rawApps.length();
      for (int i = 0; i < length; i++) {
        JSONObject jsonObj = rawApps.getJSONObject(i);
        AppInfo appInfo = new AppInfo();
        appInfo.setId(jsonObj.optString("id"));
        appInfo.setTitle(jsonObj.optString("title"));
        appInfo.setPackageName(jsonObj.optString("packageName"));
        appInfo.setClickLink(jsonObj.optString("clickLink"));
        appInfo.setIconUrl(jsonObj.optString("iconUrl"));
        appInfo.setDownloadTimes(jsonObj.optString("downloadTimes"));
        appInfo.setBtnText(jsonObj.optString("btnText"));
        appInfo.setAdImgUrl(jsonObj.optString("adImgUrl"));
        appInfo.setDesc(jsonObj.optString("desc"));

        // Only entries with every field present are kept.
        if ((!TextUtils.isEmpty(appInfo.getId())) && 
          (!TextUtils.isEmpty(appInfo.getTitle())) && 
          (!TextUtils.isEmpty(appInfo.getPackageName())) && 
          (!TextUtils.isEmpty(appInfo.getClickLink())) && 
          (!TextUtils.isEmpty(appInfo.getIconUrl())) && 
          (!TextUtils.isEmpty(appInfo.getDownloadTimes())) && 
          (!TextUtils.isEmpty(appInfo.getBtnText())) && 
          (!TextUtils.isEmpty(appInfo.getAdImgUrl())) && 
          (!TextUtils.isEmpty(appInfo.getDesc())))
        {
          appInfos.add(appInfo);
        }
      }
    }
    return appInfos;
  }

  /**
   * Invoked on AppListClient's worker thread.
   */
  static abstract interface AppListCallback
  {
    public abstract void onResult(ArrayList<AppInfo> appList);
  }
}
