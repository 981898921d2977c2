/*
 * Exposes a fixed set of JavaScript-callable methods to a WebView. isSupport accepts a method name
 * only if it is in that set. Each method reads its arguments from a JSONObject and answers the
 * page through Java2ScriptBridge.invoke, using the callback name the page passed. onCreate must
 * run first, because it stores the WebView and builds the bridge. Every reply and every Activity
 * launch reads mWebView, so after onDestroy they get a null view and a null context. Reward-video
 * calls go to the ad SDK; showApp and openBrowser build Intents.
 */
package com.elbebex.feed.sdkad

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView

import com.raltarel.feed.manager.JsApiManager
import com.belvodor.android.ActivityUtils
import com.belvodor.android.AppUtils
import com.belvodor.log.DebugLog
import com.elbebex.webview.js.support.InvokeResult
import com.elbebex.webview.js.support.Java2ScriptBridge
import com.elbebex.wms.ads.bean.RewardVerify
import com.elbebex.wms.ads.impl.InitContractImpl
import com.elbebex.wms.ads.listener.RewardVideoAdListener
import com.elbebex.wms.ads.rewardvideoad.RewardVideoAdView

import org.json.JSONObject

class ExtJsBridge : JsApiManager.IJsBridge {
    /**
     * Set by onCreate and cleared by onDestroy. The ad listener reads it when an event fires, not
     * when showRewardVideo was called.
     */
    var mWebView: WebView? = null
    var scriptBridge: Java2ScriptBridge? = null
    /**
     * isSupport compares names exactly against this list, so a public function whose name is not
     * listed is still rejected.
     */
    val JSAPI =
        listOf("showRewardVideo", "showApp", "openBrowser", "getVersion", "getRewardCache")

    override fun onCreate(webView: WebView?) {
        mWebView = webView
        scriptBridge = Java2ScriptBridge()
        scriptBridge?.setEncodeParams(true)
    }

    override fun isSupport(method: String?): Boolean {
        // A null method name is never supported.
        method ?: return false
        JSAPI.forEach {
            if (it == method) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        mWebView = null
    }

    /**
     * Needs the userID, token and adId keys. JSONObject.get throws JSONException when one is
     * missing, and then no ad view is set up. Only a load failure and a reward reach the page,
     * both with code 0 and a text message. Clicks, loads, opens and closes are ignored.
     */
    fun showRewardVideo(json: JSONObject?, callback: String) {
        json ?: return
        val userId = json.get("userID").toString()
        val token = json.get("token").toString()
        val adId = json.get("adId").toString()
        RewardVideoAdView().apply {
            setRewardVerify(RewardVerify(userId, token))
            setRewardVieoAdListener(object : RewardVideoAdListener {
                override fun onAdFailedToLoad(errorCode: Int?, reason: Any?) {
                    scriptBridge?.invoke(
                        mWebView,
                        callback,
                        InvokeResult(0, "onAdFailedToLoad errorCode ${errorCode} reason ${reason.toString()}")
                    )
                }

                override fun onAdClicked() {
                }

                override fun onAdLoaded() {
                }

                override fun onAdOpened() {
                }

                override fun onAdClosed() {
                }

                override fun giveReward(type: String?, amount: Int?) {
                    scriptBridge?.invoke(
                        mWebView,
                        callback,
                        InvokeResult(0, "giveReward type $type amount $amount")
                    )
                }

            })
            // The ad is shown on the WebView's UI thread through post. The WebView context must be
            // an Activity or the cast throws. With no WebView, nothing is posted and the ad is
            // never shown.
            mWebView?.post(Runnable {
                show(mWebView?.context as Activity, adId)
            })
        }
    }

    fun showApp(json: JSONObject?, callback: String) {
        json ?: return
        // Only an absent key stops here. Any present value, whatever its type, is turned to text
        // and appended to a market details URI.
        val packageName: Any? = json.opt("packageName")
        if (packageName == null) {
            DebugLog.error("WkWebViewScript showApp method is err, packageName is NULL!")
            return
        }
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse("market://details?id=" + packageName.toString())
        ActivityUtils.startActivity(mWebView?.context, intent)
    }

    /**
     * 打开网址
     */
    fun openBrowser(json: JSONObject?, callback: String) {
        json ?: return
        val urlValue: Any? = json.opt("url")
        val reloadValue: Any? = json.opt("reload")
        val canCloseValue: Any? = json.opt("canClose")
        val allowGestureValue: Any? = json.opt("allowGesture")
        val tabId: Any? = json.opt("channelId")
        val adShowValue: Any? = json.opt("adShow")
        // Only options present in the JSON are copied, each as its toString text, so a number 1
        // and a string "1" both become "1". channelId is stored under the key tabId.
        var hashMap: HashMap<String, String> = HashMap<String, String>()
        if (reloadValue != null) {
            val re_load: String = if (reloadValue is Int) reloadValue.toString() else reloadValue.toString()
            hashMap["reload"] = re_load
        }
        if (canCloseValue != null) {
            val canClose: String = if (canCloseValue is Int) canCloseValue.toString() else canCloseValue.toString()
            hashMap["canClose"] = canClose
        }
        if (allowGestureValue != null) {
            val allowGesture: String = if (allowGestureValue is Int) allowGestureValue.toString() else allowGestureValue.toString()
            hashMap["allowGesture"] = allowGesture
        }
        if (tabId != null) {
            val tabId: String = if (tabId is Int) tabId.toString() else tabId.toString()
            hashMap["tabId"] = tabId
        }
        if (adShowValue != null) {
            val adShow: String = if (adShowValue is Int) adShowValue.toString() else adShowValue.toString()
            hashMap["adShow"] = adShow
        }
        // An empty map is passed as null, so startBrowserActivity adds none of the option extras.
        // A missing url becomes an empty string. Every call passes the source js40 and allows
        // downloads.
        if (hashMap.size > 0) {
            startBrowserActivity(mWebView,
                urlValue?.toString() ?: "", "js40", hashMap, true)
        } else {
            startBrowserActivity(mWebView, urlValue?.toString() ?: "",
                "js40", null, true)
        }
    }

    /**
     * Launches a browser Activity through a custom action with FLAG_ACTIVITY_NEW_TASK, so a
     * context that is not an Activity can start it too.
     */
    fun startBrowserActivity(
        view: WebView?, aUrl: String,
        from: String, map: Map<String, String>?, allowDownload: Boolean,
    ) {
        DebugLog.info("startBrowserActivity aUrl:" + aUrl)
        val intent = Intent("wifi.intent.action.BROWSER", Uri.parse(aUrl))
        // Restricts resolution to the WebView's own package. With a null view the package is null
        // and no restriction applies.
        intent.setPackage(view?.context?.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("allowdownload", allowDownload)
        intent.putExtra("from", from)
        if (map != null) {
            // reload, allowGesture and adShow become true only for exactly "1". Any other
            // non-empty text, such as "true" or "0", gives false. A missing or empty value adds no
            // extra. The gesture extra key is all lowercase.
            var str: String? = map.get("reload") ?: ""
            if (!TextUtils.isEmpty(str)) {
                intent.putExtra("reload", str == "1")
            }
            str = map.get("allowGesture") ?: ""
            if (!TextUtils.isEmpty(str)) {
                intent.putExtra("allowgesture", str == "1")
            }
            str = map.get("adShow") ?: ""
            if (!TextUtils.isEmpty(str)) {
                intent.putExtra("adShow", str == "1")
            }
            // Unlike the flags above, tabId is passed as text whenever present, even when empty.
            str = map.get("tabId")
            if (str != null) {
                intent.putExtra("tabId", str.toString())
            }
            str = map.get("newsId")
            if (str != null) {
                intent.putExtra("originNewsId", str.toString())
            }
        }
        intent.putExtra("canExitByBtn", true)
        ActivityUtils.startActivity(view?.context, intent)
    }

    /**
     * 获取 App 版本信息
     */
    fun getVersion(json: JSONObject?, callback: String) {
        // Each value is put inside the try. If the version-name lookup throws, the reply still
        // goes out carrying only verCode. The json argument is never read, so a null one still
        // gets an answer.
        val jSONObject = JSONObject()
        try {
            jSONObject.put("verCode", AppUtils.getVersionCode(mWebView?.context).toString())
            jSONObject.put("verName", AppUtils.getVersionName(mWebView?.context))
        } catch (e: Exception) {
            DebugLog.exception(e)
        }
        scriptBridge?.invoke(mWebView, callback, InvokeResult(0, jSONObject))
    }

    fun getRewardCache(json: JSONObject?, callback: String) {
        json ?: return
        // Asks the SDK to cache a reward video for this id, then replies with code 0 as soon as
        // that call returns.
        val adId = json.opt("adId").toString()
        InitContractImpl.cacheRewardVieoAd(adId)
        scriptBridge?.invoke(
            mWebView,
            callback,
            InvokeResult(0, "load reward cache")
        )
    }

}
