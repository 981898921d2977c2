/*
 * Connects a WebView page to native app features. A page calls call with a "__jsi:" prefix
 * followed by JSON that holds a method name and a param string. call sends the request by
 * reflection to a same-named method on this object, or on an external bridge if this object does
 * not list the name. Most methods reply later by posting a "javascript:callback(...)" string to
 * the WebView, with string arguments Base64-wrapped. Ad-app downloads are started, paused,
 * resumed, removed and installed through the app's download manager. Items are registered with
 * FeedDownloadHelper so that later download and package messages, received by the MsgHandler
 * registered in the constructor, reach pages as appChange events. onDestory unregisters that
 * handler and drops the WebView.
 */
package com.raltarel.feed.webview.jsapi;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLMessageDigest;
import com.raltarel.core.BLSecretKey;
import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLTelephony;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.android.BLWifiManager;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.Utils;
import com.raltarel.feed.manager.JsApiManager;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.JsAdItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.componets.OpenHelper;
import com.raltarel.feed.util.FeedDownloadHelper;
import com.raltarel.feed.webview.SystemWebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method named in JSAPI is called through call with a parsed JSONObject and the page's
 * callback name. So each must be public and take (JSONObject, String). A return value, if any,
 * goes back to the page as call's synchronous result.
 */
public final class WifikeyJsBridge {

	/**
	 * These go into the "status" field built by buildResult. Failure checks in the bridge methods
	 * report STATUS_CANCEL rather than STATUS_ERROR.
	 */
	final public static int STATUS_SUCCESS = 0; /*成功*/
	final public static int STATUS_ERROR = 1;   /*失败*/
	final public static int STATUS_CANCEL = 2;  /*取消*/

	/**
	 * getDownloadStatus and the installed checks choose among these strings for readAppStatus
	 * replies and for appChange events.
	 */
	final public static String STATE_NOT_DOWNLOAD = "NOT_DOWNLOAD";
	final public static String STATE_DOWNLOADED = "DOWNLOADED";
	final public static String STATE_DOWNLOADING = "DOWNLOADING";
	final public static String STATE_PAUSED = "PAUSED";
	final public static String STATE_INSTALLING = "INSTALLING";
	final public static String STATE_INSTALLED = "INSTALLED";
	final public static String STATE_DOWNLOAD_FAIL = "DOWNLOAD_FAIL";

	/**
	 * Used as the event type a listener must register with to receive download and package
	 * changes. It is also the inner "type" of the event payload.
	 */
	final public static String TYPE_APP_CHANGE = "appChange";

	/**
	 * Outer "type" of every event payload sent by dispatchDownloadEvent.
	 */
	final public static int TYPE_JS_EVENT = 200;

	/**
	 * isAppIdAuthed uses the app id and MD5 key. encryptFetchInfo uses the AES key and IV.
	 */
	final public static String AD_APPID =  "YOUR_AD_APP_ID";
	final public static String AD_MD5KEY =  "YOUR_AD_MD5_KEY";
	final public static String AD_AESKEY = "YOUR_AD_AES_KEY";
	final public static String AD_AESIV =  "YOUR_AD_AES_IV";

	/**
	 * call ignores any string without this prefix. The prefix is removed before the rest is parsed
	 * as JSON.
	 */
	final public static String JSI_PREFIX = "__jsi:";
	final public static String EMPTY_STR = "";

	// download status changed, download progress changed, package added, package removed
	final public static int[] IDs = {88801001,
		88801000,
		58000001,
		58000002};

	/**
	 * onDestory sets this to null. Every posted Runnable checks it again because it may run after
	 * destruction.
	 */
	public SystemWebView mWebView;
	/**
	 * Receives the message codes listed in IDs once the constructor registers it with Messager. It
	 * hands each message to handleEvent.
	 */
	public MsgHandler mHandler = new MsgHandler(IDs) {
		@Override
		public void handleMessage(Message msg) {
			handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	};

	/**
	 * Second target for method names missing from JSAPI. Its onCreate and onDestroy follow this
	 * bridge's own lifecycle.
	 */
	public JsApiManager.IJsBridge mExtJsBridge;

	/**
	 * Gives listener ids "0", "1", "2" and so on. It is atomic because JavascriptInterface calls
	 * arrive on a WebView background thread rather than the UI thread.
	 */
	public AtomicLong mIdCounter;

	/**
	 * Copy-on-write, so dispatchDownloadEvent and removeEventListener iterate over a snapshot.
	 * Adds, and the remove done inside removeEventListener's own loop, do not break an iteration
	 * in progress.
	 */
	public Collection<ListenerEntry> mListeners;

	/**
	 * The external bridge is created before the Messager listener is added, so no event handling
	 * starts before setup is complete.
	 */
	public WifikeyJsBridge(SystemWebView webView) {
		mWebView = webView;
		mIdCounter = new AtomicLong(0);
		mListeners = new CopyOnWriteArrayList<ListenerEntry>();
		mExtJsBridge = FeedApp.getSingleton().getJsApiManager().getExtJsBridge();

		if (mExtJsBridge != null) {
			mExtJsBridge.onCreate(webView);
		}
		Messager.addListener(mHandler);
	}

	/**
	 * Synchronous entry point for pages. For example,
	 * `__jsi:{"method":"getJsApiVersion","param":""}` has an empty param, so it becomes an empty
	 * JSONObject. invokeMethod(this, "getJsApiVersion", {}, "") returns "5.1.2", which is returned
	 * to the page. Void methods give null, so call returns "". A missing WebView, a bad prefix, an
	 * unknown method or malformed JSON also yield "".
	 */
	@JavascriptInterface
	public final String call(String script) {
		BLLog.d("call:" + script);
		String ret = EMPTY_STR;
		if (mWebView == null) {
			BLLog.e("WebView is null");
		} else {
			if (script != null && script.startsWith(JSI_PREFIX)) {
				script = script.substring(JSI_PREFIX.length());
				try {
					JSONObject json = new JSONObject(script);
					// optString gives "" for a missing key. getSupportJsBridge then returns null,
					// and the request is only logged.
					String methodName = json.optString("method");
					Object bridge = getSupportJsBridge(methodName);
					if (bridge == null) {
						BLLog.e("method is invalid");
					} else {
						// "param" holds a JSON string that is parsed a second time. An empty value
						// becomes an empty object, so bridge methods never receive a null args
						// object from here.
						String params = json.optString("param");
						JSONObject param = null;
						if (params == null || params.length() == 0) {
							param = new JSONObject();
						} else {
							param = new JSONObject(params);
						}
						String onResult = EMPTY_STR;
						// The callback name is taken from inside the param object. The literal
						// text "null" is treated the same as no callback.
						if (param.has("onResult")) {
							onResult = param.optString("onResult", EMPTY_STR);
							if ("null".equals(onResult)) {
								onResult = EMPTY_STR;
							}
						}
						// Reflection passes exactly (JSONObject, String), which is why every
						// listed method has that signature.
						Object result = BLUtils.invokeMethod(bridge,
								methodName, param, onResult);
						if (result != null) {
							ret = result.toString();
						}
					}
				} catch (JSONException e) {
					BLLog.e(e);
				}

			} else {
				BLLog.e("args is invalid");
			}
		}
		return ret;
	}

	/**
	 * Second page entry. It takes raw JSON with no "__jsi:" prefix and passes it to getImagesInfo
	 * with no callback.
	 */
	@JavascriptInterface
	public final void openPictures(String args) {
		try {
			JSONObject paramsObj = new JSONObject(args);
			this.getImagesInfo(paramsObj, EMPTY_STR);
		} catch (JSONException e) {
			BLLog.e(e);
		}
	}

	/**
	 * The handler is removed and the external bridge destroyed before mWebView is cleared.
	 * Runnables already posted then find null and do nothing.
	 */
	public final void onDestory() {
		if (mExtJsBridge != null) {
			mExtJsBridge.onDestroy();
		}
		Messager.removeListener(mHandler);
		mIdCounter = null;
		mListeners.clear();
		mWebView = null;
	}

	/**
	 * decodeAdItem checks installation live, so an app that is not installed, or args that cannot
	 * be decoded, give STATUS_CANCEL. Otherwise the app is launched by package name and
	 * STATUS_SUCCESS is reported.
	 */
	public final void  openApp(JSONObject args, final String callback) {
		BLLog.i("openApp");
		AdItem adItem = decodeAdItem(args);
		if (adItem == null || !adItem.isInstalled()) {
			if (callback != null && callback.length() > 0) {
				// Replies are posted because WebView.evaluateJavascript must run on the UI thread,
				// and this method runs on the JavaScript bridge thread.
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						if(mWebView != null) {
							mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_CANCEL, null)), null);
						}
					}
				});
			}
			return;
		}
		Utils.startActivity(mWebView.getContext(), adItem.getPackageName());
		if (callback != null && callback.length() > 0) {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if(mWebView != null) {
						mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_SUCCESS, null)), null);
					}
				}
			});
		}
	}

	/**
	 * Collects app, channel, device identifiers and Build fields into one object. "imei" and "ii"
	 * hold the same value. verCode is made a string by concatenation.
	 */
	public final void  getDeviceInfo(JSONObject args, final String callback) {
		BLLog.d("getDeviceInfo");
		final JSONObject info = new JSONObject();

		try {
			info.put("verCode", BLPlatform.getAppVersionCode(mWebView.getContext()) + "");
			info.put("verName", BLPlatform.getAppVersionName(mWebView.getContext()));

			info.put("lang", BLPlatform.getDefaultLanguage());
			info.put("chanId", FeedApp.getSingleton().getChannel());

			info.put("appId", FeedApp.getSingleton().getAppID());
			info.put("imei", BLStringUtil.nonNull(FeedApp.getImei()));
			info.put("ii", BLStringUtil.nonNull(FeedApp.getImei()));
			info.put("mac", BLStringUtil.nonNull(FeedApp.getMac()));
			info.put("ts", String.valueOf(System.currentTimeMillis()));

			info.put("osver", String.valueOf(Build.VERSION.SDK_INT));

			info.put("osvername", Build.VERSION.RELEASE);
			info.put("manufacturer", Build.MANUFACTURER);
			info.put("model", Build.MODEL);
			info.put("device", Build.DEVICE);
			info.put("brand", Build.BRAND);
			info.put("product", Build.PRODUCT);
			info.put("androidid", BLStringUtil.nonNull(FeedApp.getAndroidId()));
		} catch (Exception e) {
			BLLog.e(e);
		}
		// Reported as success even if a put threw partway, so the page may get a partly filled
		// object.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if(mWebView != null) {
					mWebView.evaluateJavascript(buildCallbackJS(callback,buildResult(STATUS_SUCCESS,info)), null);
				}
			}
		});
	}

	/**
	 * Sends uhid and dhid in a success result. An exception while filling leaves the object
	 * partial but the reply is still sent.
	 */
	public final void getUserInfo(JSONObject args, final String callback) {

		final JSONObject info = new JSONObject();
		try {
			info.put("uhid", FeedApp.getSingleton().getUHID());
			info.put("dhid", FeedApp.getDHID());

		} catch (Exception e) {
			BLLog.e(e);
		}
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if(mWebView != null) {
					mWebView.evaluateJavascript(buildCallbackJS(callback,buildResult(STATUS_SUCCESS,info)), null);
				}
			}
		});
	}

	/**
	 * Returns the version directly, so it reaches the page as call's return value. No callback is
	 * made.
	 */
	public final String getJsApiVersion(JSONObject args, final String callback) {
		return API_VERSION;
	}

	/**
	 * Opens the native picture browser only when FeedConfig allows it and args has no "code" key.
	 * getJSONArray throws if "imagesUrls" is missing, and that is logged below. curIndex defaults
	 * to 0.
	 */
	public final void getImagesInfo(JSONObject args, final String callback) {
		//close browse pic
		if (!FeedConfig.isBrowserPicsEnable()) {
			return;
		}

		try {
			if (args.has("code")) {
				return;
			}
			JSONArray imagesUrls = args.getJSONArray("imagesUrls");
			if (imagesUrls != null) {
				int len = imagesUrls.length();
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < len; i++) {
					String data = imagesUrls.getString(i);
					list.add(data);
				}
				int curIndex = args.optInt("curIndex");
				OpenHelper.openBrowserPictures(mWebView.getContext(), list, curIndex);
			}
		} catch (JSONException e) {
			BLLog.e(e);
		}
	}

	/**
	 * Reflective target of fetchInfo with a single key. Any unknown or empty key, "userToken" and
	 * "ph" all give "". Account fields give "" when no account exists.
	 */
	public final String getcltInfo(String key) {
		if (TextUtils.isEmpty(key)) {
			return EMPTY_STR;
		}
		if (key.equals("vcode")) {
			return String.valueOf(BLPlatform
					.getAppVersionCode(mWebView.getContext()));
		} else if (key.equals("vname")) {
			return BLPlatform.getAppVersionName(mWebView.getContext());
		} else if (key.equals("chanid")) {
			return FeedApp.getSingleton().getChannel();
		} else if (key.equals("appid")) {
			return FeedApp.getSingleton().getAppID();
		} else if (key.equals("uhid")) {
			Account ac = BLAccountManager.getInstance().getAccount();
			return ac != null ? BLStringUtil.nonNull(ac.getUhid()) : EMPTY_STR;
		} else if (key.equals("dhid")) {
			return BLStringUtil.nonNull(FeedApp.getDHID());
		} else if (key.equals("userToken")) {
			return EMPTY_STR;
		} else if (key.equals("ii")) {
			return BLStringUtil.nonNull(FeedApp.getImei());
		} else if (key.equals("mac")) {
			return BLStringUtil.nonNull(FeedApp.getMac());
		} else if (key.equals("ssid")) {
			// The connected SSID passes through Utils.checkSSID. When there is no connection info
			// the result is "".
			WifiInfo info = BLWifiManager.getConnectionInfo(mWebView.getContext());
			return info != null ? Utils.checkSSID(info.getSSID()) : "";
		} else if (key.equals("bssid")) {
			WifiInfo info = BLWifiManager.getConnectionInfo(mWebView.getContext());
			return info != null ? Utils.checkBSSID(info.getBSSID()) : "";
		} else if (key.equals("ph")) {
			return "";
		} else if (key.equals("nick")) {
			Account ac = BLAccountManager.getInstance().getAccount();
			return ac != null ? BLStringUtil.nonNull(ac.getNickName()) : EMPTY_STR;
		} else if ("osver".equals(key)) {
			return String.valueOf(Build.VERSION.SDK_INT);
		} else if ("netmode".equals(key)) {
			return Utils.getNetworkType(mWebView.getContext());
		} else if ("simop".equals(key)) {
			return  BLTelephony.getNetOperator(mWebView.getContext());
		} else if ("manufacturer".equals(key)) {
			return Build.MANUFACTURER;
		} else if ("osvername".equals(key)) {
			return Build.VERSION.RELEASE;
		} else if ("model".equals(key)) {
			return Build.MODEL;
		} else if ("device".equals(key)) {
			return Build.DEVICE;
		} else if ("brand".equals(key)) {
			return Build.BRAND;
		} else if ("product".equals(key)) {
			return Build.PRODUCT;
		} else if ("androidid".equals(key)) {
			return BLStringUtil.nonNull(FeedApp.getAndroidId());
		}
		return EMPTY_STR;
	}

	/**
	 * Reflective target of fetchInfo. It returns a JSON array string of {ssid, bssid} pairs and
	 * skips scan results missing either value. If nothing is kept it returns "" rather than "[]".
	 */
	public final String getWifiScanResult() {
		String result = EMPTY_STR;
		try {
			JSONArray scanResultArray = new JSONArray();
			List<ScanResult> mLstScan = BLWifiManager.getScanResults(mWebView.getContext());
			if (mLstScan != null && mLstScan.size() > 0) {
				for (ScanResult scanResult : mLstScan) {
					JSONObject json = new JSONObject();
					if (!TextUtils.isEmpty(scanResult.SSID)
							&& !TextUtils.isEmpty(scanResult.BSSID)) {
						json.put("ssid", Utils.checkSSID(scanResult.SSID));
						json.put("bssid", Utils.checkBSSID(scanResult.BSSID));
						scanResultArray.put(json);
					}
				}
				if (scanResultArray.length() > 0) {
					result = scanResultArray.toString();
				}
			}
		} catch (JSONException e) {
			BLLog.e(e);
		}
		return result;
	}

	/**
	 * Reads args.data.jsApiList, for example ["init","foo"], and answers {"init":true,"foo":false}
	 * unless the external bridge supports foo. The map is stored as a string under "checkResult",
	 * so the page must parse it again. Nothing is sent for an empty list or no callback.
	 */
	public final void checkJsApi(JSONObject args, final String callback) {

		try {
			JSONObject data = args.getJSONObject("data");
			if (data == null)
				return;

			JSONArray jsapiList = data.getJSONArray("jsApiList");
			if (jsapiList != null && jsapiList.length() != 0) {
				if (callback != null && callback.length() > 0) {

					JSONObject supportJSApi = new JSONObject();
					for (int i = 0; i < jsapiList.length(); i ++) {
						supportJSApi.put(jsapiList.getString(i), isSupport(jsapiList.getString(i)));
					}

					final JSONObject result = new JSONObject();
					result.put("checkResult", supportJSApi.toString());

					mWebView.post(new Runnable() {
						@Override
						public void run() {
							if (mWebView != null) {
								// 0 is the value of STATUS_SUCCESS.
								int robj = 0;
								mWebView.evaluateJavascript(buildCallbackJS(callback,buildResult(robj,result)), null);
							}
						}
					});
				}
			}
		} catch (JSONException e) {
			BLLog.e(e);
		}
	}

	/**
	 * listener is the name of a page function that is called later. The id returns synchronously
	 * through call, so the first registration gets "0". Missing type or listener gives "-1" and
	 * nothing is stored.
	 */
	public final String  addEventListener(JSONObject args, String callback) {
		BLLog.i("addEventListener");

		String type = args.optString("type");
		String listener = args.optString("listener");
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(listener)) {
			return "-1";
		}
		String id = "" + mIdCounter.getAndIncrement();
		ListenerEntry entry = new ListenerEntry(id, type, listener);
		mListeners.add(entry);
		return id;
	}

	/**
	 * Removes only the first entry whose id string matches. Unknown or empty ids are ignored
	 * silently.
	 */
	public final void  removeEventListener(JSONObject args, String callback) {
		BLLog.i("removeEventListener");

		String id = args.optString("id");
		if (TextUtils.isEmpty(id)) {
			return;
		}

		for (ListenerEntry entry : mListeners) {

			if (entry.getListenerId().equals(id)) {
				mListeners.remove(entry);
				break;
			}
		}

	}

	/**
	 * 初始化SDK，主要进行身份鉴权。
	 * @param args auth: 鉴权方式
	 *  			success: 初始化成功或者初始化失败后的回调
	 *             appId：
	 *             timestamp:时间戳
	 *             sign:校验码
	 * @param callback 回调函数
	 */
	public final void init(JSONObject args, String callback) {
		// The success callback gets no data. buildParamList(null) encodes as "null", so the page
		// runs "javascript:cb(null);".
		String successCallback = args.optString("success");
		if(successCallback != null && successCallback.length()>0
				&& !"null".equals(successCallback)) {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (mWebView != null) {
						mWebView.evaluateJavascript(buildCallbackJS(successCallback,null), null);
					}
				}
			});
		}

		// Booleans are encoded unquoted, so the auth callback runs as cb(true) or cb(false).
		String authCallback = args.optString("auth");
		if(authCallback != null && authCallback.length()>0
				&& !"null".equals(authCallback)) {
			String appId = args.optString("appId");
			String timestamp = args.optString("timestamp");
			String sign = args.optString("sign");

			// Computed before posting, so the Runnable captures a fixed result.
			final boolean val = isAppIdAuthed(appId, timestamp, sign);
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (mWebView != null) {
						mWebView.evaluateJavascript(buildCallbackJS(authCallback,val), null);
					}
				}
			});
		}
	}

	/**
	 * 获取指定应用的版本号
	 * @param packageName
	 * @return 返回版本号
	 */
	private int getAppVersionCode(String packageName) {
		// Returns -1 when the package is not found (getPackageInfo throws) or on any other error.
		// Callers treat values of 0 or below as unknown.
		try {
			PackageInfo packageInfo = mWebView.getContext().getPackageManager().getPackageInfo(packageName, 0);
			if (packageInfo == null) {
				return -1;
			}

			return packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * 获取广告的下载状态
	 * @param downloadStatus
	 */
	private String getDownloadStatus(int downloadStatus) {

		// Maps download codes to page states. 4 gives PAUSED; 1, 2 or 100 give DOWNLOADING; 8
		// gives DOWNLOADED. Any other code gives NOT_DOWNLOAD.
		if(downloadStatus == 4) {
			return STATE_PAUSED;
		} else if(downloadStatus == 1 ||
				downloadStatus == 2 ||
				downloadStatus == 100) {
			return STATE_DOWNLOADING;
		} else if(downloadStatus == 8) {
			return STATE_DOWNLOADED;
		} else {
			return STATE_NOT_DOWNLOAD;
		}
	}

	/**
	 * 获取广告的下载状态以及安装的版本号
	 * @param args "apps":[
	 *   {
	 *     "appHid":"example_hid",
	 *     "packageName":"com.sample.apk"
	 *   }
	 * ]
	 * @param callback
	 */
	public final void  readAppStatus(JSONObject args, final String callback) {
		// Without a callback there is nowhere to reply, so no work is done.
		if (TextUtils.isEmpty(callback)) {
			return;
		}

		try {
			final JSONArray appListArray = new JSONArray();

			if(args.has("apps")) {

				JSONArray apps = args.optJSONArray("apps");
				if(apps != null && apps.length() > 0) {
					for(int i=0; i< apps.length(); i++) {

						final JSONObject json = new JSONObject();
						JSONObject item = apps.optJSONObject(i);
						AdItem adItem = decodeAdItem(item);
						// Entries with neither "appHid" nor "hid" are skipped and left out of the
						// reply.
						if (adItem == null || TextUtils.isEmpty(adItem.getID())) {
							continue;
						}

						// An existing download is registered so later status, progress and package
						// messages can find this JsAdItem and notify listeners. An item already
						// registered is kept.
						if (adItem.getDownloadId() != -1 &&
								FeedDownloadHelper.getSingleton().getDownloadAdItem(adItem.getDownloadId()) == null) {
							FeedDownloadHelper.getSingleton().putDownloadAdItem(adItem.getDownloadId(), adItem);
						}

						json.put("appHid", adItem.getID());
						json.put("packageName", adItem.getPackageName());

						String status = STATE_NOT_DOWNLOAD;
						// Installed takes priority over any download state. versionCode is
						// included only when getAppVersionCode finds a positive value.
						if(adItem.isInstalled()) {
							int versionCode = getAppVersionCode(adItem.getPackageName());
							if(versionCode > 0) {
								json.put("versionCode", versionCode);
							}

							status = STATE_INSTALLED;


						} else {
							status = getDownloadStatus(adItem.getDownloadStatus());

						}

						json.put("status", status);

						appListArray.put(json);

					}
				}
			}

			BLLog.i("readAppStatus " + appListArray.toString());
			// Posted as success even when the array is empty or "apps" is absent.
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if(mWebView != null) {
						mWebView.evaluateJavascript(buildCallbackJS(callback,buildResult(STATUS_SUCCESS,appListArray)), null);
					}
				}
			});

		} catch (Exception e) {
			BLLog.e(e);
		}

	}

	/**
	 * Only starts new downloads. It cancels when there is no decodable item, no app id, an
	 * existing download record, or the app is already installed. Existing downloads are handled by
	 * pause, resume, remove and install.
	 */
	public final void  downloadApp(JSONObject args, final String callback) {
		BLLog.i("downloadApp");

		AdItem adItem = decodeAdItem(args);

		if (adItem != null &&
				adItem.getDownloadId() != -1 &&
				FeedDownloadHelper.getSingleton().getDownloadAdItem(adItem.getDownloadId()) == null) {
			FeedDownloadHelper.getSingleton().putDownloadAdItem(adItem.getDownloadId(), adItem);
		}

		if (adItem == null || TextUtils.isEmpty(adItem.getID()) ||
				(adItem.getDownloadId() != -1) ||
				adItem.isInstalled()) {
			if (callback != null && callback.length() > 0) {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						if(mWebView != null) {
							mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_CANCEL, null)), null);
						}
					}
				});
			}
			return;
		}
		try {
			final JSONObject json = new JSONObject();

			// The download tag is {"appHid":id}, the same JSON decodeAdItem passes to
			// queryDownloadId, so later decoding finds this download. Keep the two formats
			// identical.
			json.put("appHid", adItem.getID());

			long downloadId = FeedApp.getSingleton().getDownloadManager().start(adItem.getDownloadUrl(), json.toString(), adItem.getDownloadName(), null);

			// A positive id is success. It is registered with FeedDownloadHelper under the new id
			// so download messages reach listeners.
			if (downloadId > 0) {
				FeedDownloadHelper.getSingleton().putDownloadAdItem(downloadId, adItem);

				if (callback != null && callback.length() > 0) {
					mWebView.post(new Runnable() {
						@Override
						public void run() {
							if(mWebView != null) {
								mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_SUCCESS, downloadId)), null);
							}
						}
					});
				}
			} else {
				if (callback != null && callback.length() > 0) {
					mWebView.post(new Runnable() {
						@Override
						public void run() {
							if(mWebView != null) {
								mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_CANCEL, null)), null);
							}
						}
					});
				}
			}

			// The click report runs after either branch, whether or not the download manager
			// started the download.
			ReportManager.getSingleton().reportItemClick(adItem, 5000);
		} catch (Exception e) {
			BLLog.e(e);
		}
	}

	/**
	 * Pausing needs an existing download that is neither paused (4) nor finished (8). Otherwise
	 * the page gets STATUS_CANCEL.
	 */
	public final void  pauseDownload(JSONObject args, final String callback) {
		BLLog.i("pauseDownload");

		AdItem adItem = decodeAdItem(args);

		// 4: paused, 8: downloaded
		if (adItem == null || adItem.getDownloadId() == -1 ||
				(adItem.getDownloadStatus() == 4) ||
				(adItem.getDownloadStatus() == 8)) {
			if (callback != null && callback.length() > 0) {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						if(mWebView != null) {
							mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_CANCEL, null)), null);
						}
					}
				});
			}
			return;
		}

		FeedApp.getSingleton().getDownloadManager().pause(adItem.getDownloadId());

		if (callback != null && callback.length() > 0) {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if(mWebView != null) {
						mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_SUCCESS, null)), null);
					}
				}
			});
		}
	}

	/**
	 * Resuming is allowed only from the paused code 4. The id comes from the download record
	 * decodeAdItem found.
	 */
	public final void  resumeDownload(JSONObject args, final String callback) {
		BLLog.i("resumeDownload");
		AdItem adItem = decodeAdItem(args);

		// 4: paused
		if (adItem == null ||
				(adItem.getDownloadStatus() != 4)) {
			if (callback != null && callback.length() > 0) {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						if(mWebView != null) {
							mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_CANCEL, null)), null);
						}
					}
				});
			}
			return;
		}

		FeedApp.getSingleton().getDownloadManager().resume(adItem.getDownloadId());

		if (callback != null && callback.length() > 0) {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if(mWebView != null) {
						mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_SUCCESS, null)), null);
					}
				}
			});
		}
	}

	/**
	 * Any item with a download record can be stopped, whatever its current status.
	 */
	public final void  removeDownload(JSONObject args, final String callback) {
		BLLog.i("removeDownload");
		AdItem adItem = decodeAdItem(args);

		if (adItem == null || adItem.getDownloadId() == -1) {
			if (callback != null && callback.length() > 0) {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						if(mWebView != null) {
							mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_CANCEL, null)), null);
						}
					}
				});
			}
			return;
		}

		FeedApp.getSingleton().getDownloadManager().stop(adItem.getDownloadId());

		if (callback != null && callback.length() > 0) {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if(mWebView != null) {
						mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_SUCCESS, null)), null);
					}
				}
			});
		}
	}

	/**
	 * Installation is allowed only from the downloaded code 8, using the path stored on the item's
	 * download record.
	 */
	public final void  installApp(JSONObject args, final String callback) {
		BLLog.i("installApp");
		AdItem adItem = decodeAdItem(args);

		// 8: downloaded
		if (adItem == null || adItem.getDownloadStatus() != 8) {
			if (callback != null && callback.length() > 0) {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						if(mWebView != null) {
							mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_CANCEL, null)), null);
						}
					}
				});
			}
			return;
		}

		BLPackageManager.install(mWebView.getContext(), adItem.getDownloadPath());

		if (callback != null && callback.length() > 0) {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if(mWebView != null) {
						mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_SUCCESS, null)), null);
					}
				}
			});
		}
	}

	/**
	 * 检查应用是否安装
	 * @param args
	 *  packageName:包名
	 * @param callback 回调结果 true：已安装  false：未安装
	 */
	public final void  isAppInstalled(JSONObject args, final String callback) {
		// A missing packageName becomes "". The boolean is sent as the "data" field of a success
		// result.
		String packageName = args.optString("packageName");
		final boolean isAppInstalled = BLPackageManager.isAppInstalled(mWebView.getContext(), packageName);
		if (callback != null && callback.length() > 0) {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if(mWebView != null) {
						mWebView.evaluateJavascript(buildCallbackJS(callback, buildResult(STATUS_SUCCESS, isAppInstalled)), null);
					}
				}
			});
		}
	}

	/**
	 * 批量获取信息
	 * @param args method: 获取信息的接口名，key: 获取信息的key
	 * @param callback  回调函数
	 */
	public final void  fetchInfo(JSONObject args, String callback) {

		// "data" is a JSON array string, for example
		// [{"key":"v","method":"getcltInfo","params":["vcode"]},{"key":"w","method":"getWifiScanResult"}],
		// giving {"v":"...","w":"..."}. A null result leaves its key out. The whole object is
		// encrypted before being placed in the result.
		try {
			String data = args.optString("data");
			JSONArray infoList = new JSONArray(data);
			int len = infoList.length();
			JSONObject result = new JSONObject();

			for (int i = 0; i < len; i++){
				Object o = null;
				JSONObject info = infoList.optJSONObject(i);
				if(info != null){
					String k = info.optString("key");
					String m = info.optString("method");
					// Only these two methods may be called through fetchInfo. Other method names
					// are skipped without error.
					if("getcltInfo".equals(m) || "getWifiScanResult".equals(m)){
						JSONArray ja = info.optJSONArray("params");
						Object[] params = null;
						if(ja != null){
							int l = ja.length();
							if(l > 0){
								params = new Object[l];
								for (int j = 0; j < l; j++){
									params[j] = ja.opt(j);
								}
							}
						}

						if(params == null){
							o = BLUtils.invokeMethod(this, m);
						}
						else{
							o = BLUtils.invokeMethod(this, m, params);
						}

						if(o != null){
							result.put(k, o);
						}
					}
				}
			}

			final JSONObject resultData = result;
			final String cb = callback;
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (mWebView != null) {
						// Encryption runs on the UI thread inside the Runnable. If it fails, the
						// page receives "" as data.
						mWebView.evaluateJavascript(buildCallbackJS(cb, buildResult(STATUS_SUCCESS, encryptFetchInfo(resultData.toString()))), null);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Names in JSAPI always resolve to this object first, so the external bridge cannot replace a
	 * built-in method.
	 */
	private Object getSupportJsBridge(String methodName) {
		if (methodName == null) {
			return null;
		}
		for (String element : JSAPI) {
			if (element.equals(methodName)) {
				return this;
			}
		}
		if (mExtJsBridge != null && mExtJsBridge.isSupport(methodName)) {
			return mExtJsBridge;
		}
		return null;
	}

	/**
	 * Same lookup as getSupportJsBridge but returns a boolean, used by checkJsApi. The two must
	 * list the same sources.
	 */
	private boolean isSupport(String methodName) {
		if (methodName == null) {
			return false;
		}
		for (String element : JSAPI) {
			if (element.equals(methodName)) {
				return true;
			}
		}
		if (mExtJsBridge != null && mExtJsBridge.isSupport(methodName)) {
			return true;
		}
		return false;
	}

	/**
	 * Only JsAdItem entries, the type decodeAdItem creates, are updated. Other AdItems registered
	 * with FeedDownloadHelper under this package are ignored.
	 */
	private void onPackageAdded(String packageName) {
		AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(packageName);
		if (adItem instanceof JsAdItem) {
			adItem.setInstalled(true);
			JsAdItem jsAdItem = (JsAdItem)adItem;
			dispatchDownloadEvent(jsAdItem);
		}
	}

	private void onPackageRemoved(String packageName) {
		AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(packageName);
		if (adItem instanceof JsAdItem) {
			adItem.setInstalled(false);
			JsAdItem jsAdItem = (JsAdItem)adItem;
			dispatchDownloadEvent(jsAdItem);
		}
	}

	/**
	 * Copies the new DownloadItem onto the registered JsAdItem so its status and sizes are current
	 * before the event is built.
	 */
	private void onDownloadProgressChanged(BLDownloadManager.DownloadItem downloadItem) {
		AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(downloadItem.mDownloadId);
		if (adItem instanceof JsAdItem) {
			JsAdItem jsAdItem = (JsAdItem)adItem;
			jsAdItem.setDownloadItem(downloadItem);
			dispatchDownloadEvent(jsAdItem);
		}
	}

	/**
	 * Handled exactly like progress changes: copy the DownloadItem, then notify listeners.
	 */
	private void onDownloadStatusChanged(BLDownloadManager.DownloadItem downloadItem) {
		AdItem adItem = FeedDownloadHelper.getSingleton().getDownloadAdItem(downloadItem.mDownloadId);
		if (adItem instanceof JsAdItem) {
			JsAdItem jsAdItem = (JsAdItem)adItem;
			jsAdItem.setDownloadItem(downloadItem);
			dispatchDownloadEvent(jsAdItem);
		}
	}

	/**
	 * Builds {"type":200,"data":{"type":"appChange",status,packageName,appHid,progress}} and posts
	 * one call per appChange listener. Returns early when no one listens. Other listener types are
	 * skipped.
	 */
	private void dispatchDownloadEvent(JsAdItem adItem) {
		if (mListeners.isEmpty()) {
			return;
		}

		String status = adItem.isInstalled() ? STATE_INSTALLED : getDownloadStatus(adItem.getDownloadStatus());
		int progress = 0;
		try {
			if (adItem.getCurrentSize() >=0 && adItem.getTotalSize() > 0 &&
					(adItem.getCurrentSize() <= adItem.getTotalSize())) {
				// Float division truncated by the cast. For example, 2,500,000 of 10,000,000 gives
				// 25, and 999 of 1000 gives 99. Sizes that are negative, zero-total or over the
				// total leave progress at 0.
				progress = (int)((adItem.getCurrentSize() * 1.0f / adItem.getTotalSize()) * 100);
			}
		} catch (Exception e) {
			BLLog.e(e);
			return;
		}

		try {
			final JSONObject root = new JSONObject();
			JSONObject dataJson = new JSONObject();
			dataJson.put("type", TYPE_APP_CHANGE);
			dataJson.put("status", status);
			dataJson.put("packageName", adItem.getPackageName());
			dataJson.put("appHid", adItem.getID());
			dataJson.put("progress", progress);

			root.put("type", TYPE_JS_EVENT);
			root.put("data", dataJson);

			for (final ListenerEntry listener : mListeners) {
				if (listener.getType().equals(TYPE_APP_CHANGE)) {
					mWebView.post(new Runnable() {
						@Override
						public void run() {
							if (mWebView != null) {
								// root is rendered as a string, so each listener receives it
								// Base64-encoded in quotes.
								mWebView.evaluateJavascript(buildCallbackJS(ListenerEntry.getListener(listener), root.toString()), null);
							}
						}

					});
				}
			}

		} catch (Exception e) {
			BLLog.e(e);
		}
	}

	/**
	 * Codes follow the order of IDs. The casts assume DownloadItem payloads for the two download
	 * codes and package-name Strings for the two package codes. Unknown codes are ignored.
	 */
	public final void handleEvent(int what, int arg1, int arg2, Object obj) {
		if (what == 88801001) {
			onDownloadStatusChanged((BLDownloadManager.DownloadItem) obj);
		} else if (what == 88801000) {
			onDownloadProgressChanged((BLDownloadManager.DownloadItem) obj);
		} else if (what == 58000001) {
			onPackageAdded((String) obj);
		} else if (what == 58000002) {
			onPackageRemoved((String) obj);
		}
	}

	/**
	 * Builds a fresh JsAdItem from page JSON on every call. appHid falls back to "hid".
	 * autoInstall is true only for 1. Installation and the download record are looked up live. If
	 * an exception occurs after construction, the partly filled item is still returned. A null
	 * item throws before construction, so null is returned.
	 */
	private JsAdItem decodeAdItem(JSONObject item) {
		JsAdItem adItem = null;
		try {

			String appHid = item.optString("appHid");
			if( appHid == null || appHid.length() == 0) {
				appHid = item.optString("hid");
			}

			String packageName = item.optString("packageName");
			String apkURL = item.optString("apkURL");
			String icon = item.optString("icon");
			String title = item.optString("title");
			String completedURL = item.optString("completedURL");
			String installedURL = item.optString("installedURL");
			int autoInstall = item.optInt("autoInstall");
			String fromSource = item.optString("fromSource");
			String extra = item.optString("extra");

			adItem = new JsAdItem();
			adItem.setID(appHid);
			adItem.setType(4);
			adItem.setPackageName(packageName);
			adItem.setDownloadUrl(apkURL);
			adItem.setAppIcon(icon);
			adItem.setAppName(title);
			adItem.setExtra(extra);
			adItem.setSource(fromSource);

			boolean autoInstallValue = autoInstall == 1 ? true : false;
			adItem.setAutoInstall(autoInstallValue);

			JSONObject dcBeanJson = new JSONObject();

			if( !TextUtils.isEmpty(completedURL)) {
				JSONArray downloaded = new JSONArray();
				// The separator has no regex metacharacters, so split matches it literally. For
				// example, "a%URL_SPLITER%b" becomes [{"url":"a"},{"url":"b"}].
				String[] downloadedURLArray = completedURL.split("%URL_SPLITER%");
				for (String downloadedURL : downloadedURLArray) {
					JSONObject downloadedUrlJson = new JSONObject();
					downloadedUrlJson.put("url", downloadedURL);
					downloaded.put(downloadedUrlJson);
				}
				dcBeanJson.put("downloaded", downloaded);
			}

			if( !TextUtils.isEmpty(installedURL)) {
				JSONArray installed = new JSONArray();
				String[] installedURLArray = installedURL.split("%URL_SPLITER%");
				for (String installedURL_ : installedURLArray) {
					JSONObject installedURLJson = new JSONObject();
					installedURLJson.put("url", installedURL_);
					installed.put(installedURLJson);
				}
				dcBeanJson.put("installed", installed);
			}

			// A DcItem is always attached, even when neither URL list was given and the JSON is
			// empty.
			DcItem dcBean = new DcItem(dcBeanJson);
			adItem.addDcBean(dcBean);



			boolean installed = BLPackageManager.isAppInstalled(mWebView.getContext(), packageName);
			adItem.setInstalled(installed);

			if(!TextUtils.isEmpty(appHid)) {
				JSONObject json = new JSONObject();
				json.put("appHid", appHid);
				// queryDownloadId returns -1 when no download carries this tag, and then the item
				// has no download record.
				long downloadId = FeedApp.getSingleton().getDownloadManager().queryDownloadId(json.toString());
				if(downloadId != -1) {
					BLDownloadManager.DownloadItem downloadItem = FeedApp.getSingleton().getDownloadManager().queryDownloadItem(downloadId);
					adItem.setDownloadItem(downloadItem);
				}
			}

		} catch(Exception e) {
			BLLog.e(e);
		}
		return adItem;
	}

	/**
	 * An Object[] is joined with ", ". For example, {1,"a"} becomes 1, 'YQ=='. Any other value,
	 * including null, is encoded as a single argument.
	 */
	public static String buildParamList(final Object paramObj) {
		if (paramObj instanceof Object[]) {
			StringBuffer sb = new StringBuffer();
			Object[] array = (Object[]) paramObj;
			for (int i = 0; i < array.length; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(encode(array[i]));
			}
			return sb.toString();
		}

		return encode(paramObj);
	}

	/**
	 * For example, buildCallbackJS("cb", true) gives "javascript:cb(true);". Results from
	 * buildResult are Strings, so pages receive them Base64-encoded in single quotes. The method
	 * name is inserted as is.
	 */
	public static String buildCallbackJS(final String method, final Object paramObj) {
		StringBuilder sb = new StringBuilder(128);
		sb.append("javascript:").append(method);
		sb.append('(');
		sb.append(buildParamList(paramObj));
		sb.append(");");
		return sb.toString();
	}

	/**
	 * For example, buildResult(2, null) gives {"status":2}, because org.json's put with a null
	 * value removes the key instead of writing null.
	 */
	public static String buildResult(int status, Object data) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status);
			json.put("data", data);
		} catch (Exception e) {
			BLLog.e(e);
		}
		return json.toString();
	}

	/**
	 * Integer, Long, Boolean and Character are written raw. Everything else, including Double,
	 * Float and JSON objects, is Base64 of its string form wrapped in single quotes. null becomes
	 * the bare word null.
	 */
	public static String encode(Object obj) {
		if (obj == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		if (obj.getClass().isPrimitive()) {
			sb.append(obj);
		} else if (Integer.class.isInstance(obj)) {
			sb.append(obj);
		} else if (Long.class.isInstance(obj)) {
			sb.append(obj);
		} else if (Boolean.class.isInstance(obj)) {
			sb.append(obj);
		} else if (Character.class.isInstance(obj)) {
			sb.append(obj);
		} else {
			sb.append('\'');
			if (obj instanceof String) {
				sb.append(base64((String) obj));
			} else {
				sb.append(base64(obj.toString()));
			}
			sb.append('\'');
		}

		return sb.toString();
	}

	/**
	 * Base64.DEFAULT breaks lines every 76 characters. Removing them keeps the string on one
	 * JavaScript line. For example, "hi" gives "aGk=".
	 */
	public static String base64(String str) {
		try {
			byte[] buff = str.getBytes("utf-8");
			buff = Base64.encode(buff, Base64.DEFAULT);
			return new String(buff, "utf-8").replaceAll("\n", "");
		} catch (Exception e) {
			throw new RuntimeException("encode param error", e);
		}
	}

	/**
	 * The app id must match exactly. sign must equal md5(appId + timestamp + AD_MD5KEY) in the
	 * exact text form BLMessageDigest.md5 returns. The timestamp is used only inside that hash.
	 */
	private boolean isAppIdAuthed(String appId, String timestamp,String sign) {
		if (!AD_APPID.equals(appId)){
			return false;
		}

		String signUnBaseStr = appId + timestamp + AD_MD5KEY;
		String signUnCryptStr = BLMessageDigest.md5(signUnBaseStr);
		return signUnCryptStr.equals(sign);
	}

	/**
	 * Trims and URI-encodes the JSON, AES-encrypts it with the fixed key and IV, and prefixes
	 * "AES:0:". Returns "" for null input or on encryption failure.
	 */
	private String encryptFetchInfo(String data) {
		if (data == null) {
			return EMPTY_STR;
		}

		String result = "AES:0:";
		String s = Uri.encode(data.trim(), "UTF-8");
		try {
			s = BLSecretKey.encryptAES(s, AD_AESKEY, AD_AESIV);
		} catch (Exception e) {
			BLLog.e(e);
			return EMPTY_STR;
		}
		return result + s;
	}

	/**
	 * Names callable through call on this object, also reported by checkJsApi. Adding a bridge
	 * method means adding its name here with the (JSONObject, String) signature.
	 */
	final public static String[] JSAPI;
	static {
		JSAPI = new String[] { "init",
							   "getJsApiVersion",
			                   "checkJsApi",
							   "isAppInstalled",
							   "fetchInfo",
							   "readAppStatus",
							   "downloadApp",
							   "pauseDownload",
							   "resumeDownload",
							   "removeDownload",
							   "installApp",
							   "openApp",
							   "addEventListener",
							   "removeEventListener",
							   "getImagesInfo",
							   "getUserInfo",
							   "getDeviceInfo"
		};
	};

	/**
	 * Sent to pages by getJsApiVersion.
	 */
	static public final  String API_VERSION = "5.1.2";

	/**
	 * Holds one page listener registration. The id is stored as Object, but addEventListener
	 * always supplies a String, which removeEventListener's string comparison depends on.
	 */
	static private class ListenerEntry {
		private Object listenerId;
		private String type;
		private String listener;

		public ListenerEntry(Object listenerId, String type, String listener) {
			this.listenerId = listenerId;
			this.type = type;
			this.listener = listener;
		}

		public Object getListenerId() {
			return listenerId;
		}

		public String getType() {
			return type;
		}

		/**
		 * Static accessor used by dispatchDownloadEvent to get the page function name for the
		 * callback script.
		 */
		public static String getListener(ListenerEntry entry){
			return entry.listener;
		}
	}
}
