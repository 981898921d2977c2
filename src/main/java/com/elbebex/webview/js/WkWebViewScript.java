/*
 * Receives calls from web page script, each carrying a JSON parameter string, and turns them into
 * plugin calls, preference reads and writes, and events for the hosting WkWebView. Most handlers
 * run securityCheck, decode the string into a map, look up a plugin through ServiceLocator, and
 * report back by naming a page function, usually under "onResult". The results go back through
 * scriptBridge as an InvokeResult whose status is 0 for success and 1 for an error or a cancel.
 * The web view and the bridge are the only per-instance state; every handler shares them, and the
 * anonymous plugin callbacks capture them.
 */
package com.elbebex.webview.js;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvodor.core.AppHelper;
import com.belvodor.log.LogUtil;
import com.belvodor.msg.MessageCenter;
import com.belvodor.android.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elbebex.core.AppContext;
import com.elbebex.core.R;
import com.elbebex.feed.core.report.FeedAnalytics;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.event.DefaultEventRegistry;
import com.elbebex.webview.event.EventBridge;
import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.core.ServiceLocator;
import com.elbebex.webview.util.JsonParams;
import com.elbebex.webview.js.plugin.interfaces.WeboxActivateAppPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxAppPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxAppStorePlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxBrowserPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxCheckJsApiPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxComponentPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxDevicePlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxDownloadPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxFeedPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxLocationPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxNetworkPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxSMSPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxSecretInfoPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxSharePlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxTracePlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxUserPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxWifiPlugin;
import com.elbebex.webview.js.support.InvokeResult;
import com.elbebex.webview.js.support.Java2ScriptBridge;
import com.elbebex.wms.ads.bean.RewardVerify;
import com.elbebex.wms.ads.impl.InitContractImpl;
import com.elbebex.wms.ads.listener.RewardVideoAdListener;
import com.elbebex.wms.ads.rewardvideoad.RewardVideoAdView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * One instance serves one WkWebView. Handlers keep nothing per call in fields: each request's
 * callback lives only in the final locals that its anonymous listeners capture.
 */
public class WkWebViewScript {
    /**
     * The constructor sets setEncodeParams(true) on this bridge, and every handler then uses it to
     * invoke page functions by name.
     */
    private Java2ScriptBridge scriptBridge;
    /**
     * Used by every handler as the plugin target and the invoke target, and also as the source of
     * the Context, the auth manager, the service container and sendEvent.
     */
    private WkWebView mWebView;
    /**
     * A cancel still uses InvokeResult status 1 but carries this code inside the error map. Page
     * code therefore tells a cancel ({code:0}) from a failure ({code:1, msg:...}) by the inner
     * code.
     */
    private static final int ERROR_CODE_CANCEL = 0;
    public WkWebViewScript(WkWebView webView){
        mWebView = webView;
        scriptBridge = new Java2ScriptBridge();
        scriptBridge.setEncodeParams(true);
    }

    /**
     * The "success" and "auth" keys are each optional and are handled independently. The success
     * function is called back with a null payload, not an InvokeResult.
     */
    public void init(String paramsStr){
        Map<String , Object> params = decodeParams(paramsStr);
        Object successMethod = params.get("success");
        if(successMethod != null){
            scriptBridge.invoke(mWebView , successMethod , null);
        }

        Object authMethod = params.get("auth");
        if(authMethod != null){
            // appId, timestamp and sign must decode as strings, because any other type makes these
            // casts throw ClassCastException out of init. The auth function receives the auth
            // manager's boolean verdict as its raw payload.
            String appId = (String)params.get("appId");
            String timestamp = (String)params.get("timestamp");
            String sign     = (String)params.get("sign");
            boolean result = mWebView.getAuthManager().auth(appId, timestamp, sign );
            scriptBridge.invoke(mWebView, authMethod , result);
        }
    }

    /**
     * 获取用户信息，结果通过 onResult 指定的方法回调
     */
    public void getUserInfo(String paramsStr){
        // securityCheck returns true for every flag, so this guard never stops the call; the flag
        // only labels the handler's level.
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        Map<String , Object> params = decodeParams(paramsStr);
        WeboxUserPlugin plugin = ServiceLocator.get(WeboxUserPlugin.class);
        final Object callback = params.get("onResult");
        // This returns after the plugin lookup but before getUser, so nothing is fetched when the
        // page gave no function to deliver the user to.
        if(callback == null){ return ; }
        // All three outcomes go to one page function: a result as (0, user object), an error as
        // (1, {code:1, msg:err text}), and a cancel as (1, {code:0}).
        plugin.getUser(mWebView, new WeboxUserPlugin.UserCallback() {
            @Override
            public void onUserResult(Object obj) {
                scriptBridge.invoke(mWebView , callback, new InvokeResult(0, obj));
            }

            @Override
            public void onUserError(Object err) {
                scriptBridge.invoke(mWebView , callback, new InvokeResult(1, buildError(1, err)));
            }

            @Override
            public void onUserCancel() {
                scriptBridge.invoke(mWebView , callback, new InvokeResult(1, buildError(ERROR_CODE_CANCEL, null)));
            }
        });
    }

    /**
     * 检查用户是否登录
     * @param paramsStr
     */
    public void hasUserLogin(String paramsStr){
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        Map<String , Object> params = decodeParams(paramsStr);
        final Object callback = params.get("onResult");
        if(callback == null){ return; }
        WeboxUserPlugin plugin = ServiceLocator.get(WeboxUserPlugin.class);
        // Sends the inverse of isGuest, so a guest reads as not logged in: isGuest false yields
        // (0, true).
        scriptBridge.invoke(mWebView, callback, new InvokeResult(0, !(plugin.isGuest(mWebView))));
    }

    public void isGuest(String paramsStr){
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        Map<String , Object> params = decodeParams(paramsStr);
        final Object callback = params.get("onResult");
        if(callback == null){ return; }
        WeboxUserPlugin plugin = ServiceLocator.get(WeboxUserPlugin.class);
        // Sends the plugin answer unnegated, so for the same user this handler and hasUserLogin
        // always send opposite booleans.
        scriptBridge.invoke(mWebView, callback, new InvokeResult(0, plugin.isGuest(mWebView)));
    }

    public void register(String paramsStr){
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        Map<String , Object> params = decodeParams(paramsStr);
        if(params == null){
            return;
        }
        WeboxUserPlugin plugin = ServiceLocator.get(WeboxUserPlugin.class);
        final Object callback = params.get("onResult");
        if(callback == null){ return; }
        // fromSource falls back to "" only when the key is absent. A present key whose value is
        // not a string throws ClassCastException on this cast.
        String fromSource = params.containsKey("fromSource") ? (String) params.get("fromSource") : "";
        // The (int) cast unboxes an Integer, so the value must decode as Integer; another Number
        // such as Double throws ClassCastException. An absent key gives mode 0.
        int loginMode = params.containsKey("loginMode") ? (int)params.get("loginMode") : 0;
        // Uses the same three-way result mapping as getUserInfo, but goes through plugin.register
        // with the source and mode.
        plugin.register(mWebView, fromSource, loginMode, new WeboxUserPlugin.UserCallback() {
            @Override
            public void onUserResult(Object obj) {
                scriptBridge.invoke(mWebView , callback, new InvokeResult(0, obj));
            }

            @Override
            public void onUserError(Object err) {
                scriptBridge.invoke(mWebView , callback, new InvokeResult(1, buildError(1, err)));
            }

            @Override
            public void onUserCancel() {
                scriptBridge.invoke(mWebView , callback, new InvokeResult(1, buildError(ERROR_CODE_CANCEL, null)));
            }
        });
    }

    /**
     * Hands the raw, undecoded parameter string to the plugin, which parses it itself. Empty or
     * null input and a missing plugin both end the call without any answer.
     */
    public void authorizedLogin(String paramsStr) {
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        if (TextUtils.isEmpty(paramsStr)) {
            return;
        }
        WeboxUserPlugin plugin = ServiceLocator.get(WeboxUserPlugin.class);
        if (plugin != null) {
            plugin.authorizedLogin(mWebView, paramsStr);
        }
    }

    /**
     * Follows the same pattern as authorizedLogin: the raw string goes to the plugin, and empty
     * input or a missing plugin ends the call without any answer.
     */
    public void authMobileDirect(String paramsStr) {
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        if (TextUtils.isEmpty(paramsStr)) {
            return;
        }
        WeboxUserPlugin plugin = ServiceLocator.get(WeboxUserPlugin.class);
        if (plugin != null) {
            plugin.authMobileDirect(mWebView, paramsStr);
        }
    }

    /**
     * Answers synchronously with (0, plugin result). There is no error path, so whatever the
     * plugin returns, null included, is sent as a success.
     */
    public void getDeviceInfo(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT)){ return; }
        Map<String, Object> params = decodeParams(paramsStr);
        Object callback = params.get("onResult");
        if(callback == null){ return ; }
        WeboxDevicePlugin plugin = ServiceLocator.get(WeboxDevicePlugin.class);
        Object result = plugin.getDeviceInfo(mWebView);
        scriptBridge.invoke(mWebView, callback, new InvokeResult(0, result));
    }

    /**
     * Works the same way as getDeviceInfo, using the app plugin's info object.
     */
    public void getAppInfo(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT)){ return; }
        Map<String, Object> params = decodeParams(paramsStr);
        Object callback = params.get("onResult");
        if(callback == null){ return ; }
        WeboxAppPlugin plugin = ServiceLocator.get(WeboxAppPlugin.class);
        Object result = plugin.getAppInfo(mWebView);
        scriptBridge.invoke(mWebView, callback, new InvokeResult(0, result));
    }

    public void getDeviceBasicInfo(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT)){ return; }
        Map<String, Object> params = decodeParams(paramsStr);
        Object callback = params.get("onResult");
        if(callback == null){ return ; }
        WeboxDevicePlugin plugin = ServiceLocator.get(WeboxDevicePlugin.class);
        Object result = plugin.getDeviceBasicInfo(mWebView);
        scriptBridge.invoke(mWebView, callback, new InvokeResult(0, result));
    }

    /**
     * Answers asynchronously: the page function is called whenever the plugin delivers a status,
     * each time as (0, status).
     */
    public void getNetworkStatus(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){ return; }
        Map<String, Object> params = decodeParams(paramsStr);
        Object callback = params.get("onResult");
        if(callback == null){ return ; }
        // A final copy of the page function so that the anonymous StatusCallback can capture it,
        // because callback itself is not declared final.
        final Object _callback = callback;
        WeboxNetworkPlugin plugin = ServiceLocator.get(WeboxNetworkPlugin.class);
        plugin.getNetworkStatus(mWebView, new WeboxNetworkPlugin.StatusCallback() {
            @Override
            public void onNetworkStatus(Object result) {
                scriptBridge.invoke(mWebView, _callback, new InvokeResult(0, result));
            }
        });
    }

    /**
     * 分享内容
     * @param paramsStr
     */
    public void shareInfo(String paramsStr){
        if(!this.securityCheck(PERMISSION_LOGIN)){ return ; }
        Map<String , Object> params = decodeParams(paramsStr);
        // This handler does not stop when onResult is missing. The whole decoded map, callback key
        // included, goes to the plugin, and each outcome still invokes the bridge with whatever
        // was read, null included.
        final Object callback = params.get("onResult");
        WeboxSharePlugin plugin = ServiceLocator.get(WeboxSharePlugin.class);
        // A share success carries no payload, (0, null). Errors and cancels follow the usual
        // {code:1, msg} and {code:0} maps.
        plugin.shareInfo(mWebView, params, new WeboxSharePlugin.Callback() {
            @Override
            public void onShareResult() {
                scriptBridge.invoke(mWebView, callback, new InvokeResult(0, null));
            }

            @Override
            public void onShareError(Object err) {
                scriptBridge.invoke(mWebView, callback, new InvokeResult(1, buildError(1, err)));
            }

            @Override
            public void onShareCancel() {
                scriptBridge.invoke(mWebView, callback, new InvokeResult(1, buildError(ERROR_CODE_CANCEL, null)));
            }
        });
    }

    public void isWXSupported(String paramsStr){
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        Map<String , Object> params = decodeParams(paramsStr);
        final Object callback = params.get("onResult");
        if(callback == null){ return; }
        WeboxSharePlugin plugin = ServiceLocator.get(WeboxSharePlugin.class);
        // Reports the plugin's installed-and-supported check as a plain boolean in (0, bool).
        scriptBridge.invoke(mWebView , callback, new InvokeResult(0, plugin.isWXAppInstalledAndSupported(mWebView)));
    }

    public void getFeedChannelId(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT)){ return ; }
        Map<String , Object> params = decodeParams(paramsStr);
        final Object callback = params.get("onResult");
        if(callback == null){ return; }
        WeboxFeedPlugin plugin = ServiceLocator.get(WeboxFeedPlugin.class);
        // Reports the feed plugin's channel id for this web view as (0, id).
        scriptBridge.invoke(mWebView , callback, new InvokeResult(0, plugin.getChannelId(mWebView)));
    }


    /**
     * 打开Url
     * 参数: url, reload, canClose, allowGesture, channelId, adShow
     * @param paramStr
     */
    public void openBrowser(String paramStr){
        // Runs with no security check; it only reshapes parameters and forwards them to the
        // browser plugin.
        Map<String,Object> params = decodeParams(paramStr);
        WeboxBrowserPlugin plugin = ServiceLocator.get(WeboxBrowserPlugin.class);

        Object urlPara = params.get("url");
        Object reloadPara = params.get("reload");
        Object canClosePara = params.get("canClose");
        Object allowGesturePara = params.get("allowGesture");
        Object channelIdPara = params.get("channelId");
        Object adShowPara = params.get("adShow");

        // Collects only the options the page actually supplied, each as text: an Integer becomes
        // its decimal digits and anything else its toString. For example,
        // {"url":"u","reload":1,"channelId":7} yields {reload:"1", tabId:"7"}.
        Map<String,String> map = new HashMap<>();
        if(reloadPara != null){
            String reload = reloadPara instanceof Integer ? "" + (int)reloadPara : reloadPara.toString();
            map.put("reload", reload);
        }

        if(canClosePara != null) {
            String canClose = canClosePara instanceof Integer ? "" + (int)canClosePara : canClosePara.toString();
            map.put("canClose", canClose);
        }

        if(allowGesturePara != null) {
            String canClose = allowGesturePara instanceof Integer ? "" + (int)allowGesturePara : allowGesturePara.toString();
            map.put("allowGesture", canClose);
        }

        // channelId is renamed to tabId in the map handed to the plugin; the other options keep
        // their names.
        if(channelIdPara != null){
            String channelIdGoogle = channelIdPara instanceof Integer ? "" + (int)channelIdPara : channelIdPara.toString();
            map.put("tabId", channelIdGoogle);
        }

        if(adShowPara != null){
            String adShow = adShowPara instanceof Integer ? "" + (int)adShowPara : adShowPara.toString();
            map.put("adShow", adShow);
        }

        // With no options the two-argument open is used, so the plugin gets no map at all rather
        // than an empty one. Either way, a missing url is passed as "".
        if(map.size() > 0) {
            plugin.open(mWebView, urlPara != null ? urlPara.toString() : "" , map);
        } else {
            plugin.open(mWebView, urlPara != null ? urlPara.toString() : "");
        }
    }

    /**
     * Ignores its parameter string and asks the plugin to close this web view.
     */
    public void closeBrowser(String paramStr){
        WeboxBrowserPlugin plugin = ServiceLocator.get(WeboxBrowserPlugin.class);
        plugin.close(mWebView);
    }


    public void showApp(String paramStr){
        if(!this.securityCheck(PERMISSION_LOGIN)){ return ; }
        Map<String,Object> params = decodeParams(paramStr);
        Object packageNamePara = params.get("packageName");
        // packageName is required: when it is absent the error is logged and the call ends. market
        // defaults to "", and both must decode as strings for the casts to succeed.
        if(packageNamePara == null){ LogUtil.error("WkWebViewScript showApp method is err, packageName is NULL!");return; }
        String packageName = (String)packageNamePara;
        Object marketPara = params.get("market");
        String market = marketPara == null ? "" : (String) marketPara;

        WeboxAppPlugin plugin = ServiceLocator.get(WeboxAppPlugin.class);

        plugin.showApp(mWebView, packageName, market);
    }

    /**
     * Like hideOptionMenu, showActionBar and hideActionBar, this ignores its parameter string and
     * acts on the web view through the browser plugin with no security check.
     */
    public void showOptionMenu(String paramStr){
        WeboxBrowserPlugin plugin = ServiceLocator.get(WeboxBrowserPlugin.class);
        plugin.showOptionMenu(mWebView);
    }

    public void hideOptionMenu(String paramStr){
        WeboxBrowserPlugin plugin = ServiceLocator.get(WeboxBrowserPlugin.class);
        plugin.hideOptionMenu(mWebView);
    }

    public void showActionBar(String paramStr){
        WeboxBrowserPlugin plugin = ServiceLocator.get(WeboxBrowserPlugin.class);
        plugin.showActionBar(mWebView);
    }

    public void hideActionBar(String paramStr){
        WeboxBrowserPlugin plugin = ServiceLocator.get(WeboxBrowserPlugin.class);
        plugin.hideActionBar(mWebView);
    }

    public void forward(String paramStr){
        Map<String,Object> params = decodeParams(paramStr);
        Object stepPara = params.get("step");
        // step defaults to 1. A supplied step goes through toString and parseInt, so it must
        // render as a plain integer such as 2 or "2"; a value like 2.5 throws
        // NumberFormatException out of the handler.
        int step = stepPara == null ? 1 : Integer.parseInt(stepPara.toString());
        WeboxBrowserPlugin plugin = ServiceLocator.get(WeboxBrowserPlugin.class);
        // The plugin method is spelled forword; this call must match that name.
        plugin.forword(mWebView, step);
    }

    public void backward(String paramStr){
        Map<String,Object> params = decodeParams(paramStr);
        Object stepPara = params.get("step");
        // Uses the same step rules as forward: the default is 1, and the value must render as a
        // plain integer.
        int step = stepPara == null ? 1 : Integer.parseInt(stepPara.toString());
        WeboxBrowserPlugin plugin = ServiceLocator.get(WeboxBrowserPlugin.class);
        plugin.backward(mWebView , step);
    }

    public void isAppInstalled(String paramsStr){
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        Map<String , Object> params = decodeParams(paramsStr);
        final Object callback = params.get("onResult");
        Object packageNamePara = params.get("packageName");
        if(callback == null){ return; }
        // A missing packageName is answered as not installed, (0, false), rather than as an error.
        if(packageNamePara == null){
            scriptBridge.invoke(mWebView , callback, new InvokeResult(0, false));
            return;
        }
        String packageName = (String) packageNamePara;
        WeboxAppPlugin plugin = ServiceLocator.get(WeboxAppPlugin.class);
        boolean result = plugin.hasInstalled(mWebView, packageName);
        scriptBridge.invoke(mWebView , callback, new InvokeResult(0, result));
    }

    //打开应用商店首页
    public void openAppStore(String paramsStr){
        // Takes no parameters and runs no security check. A missing plugin is skipped, and plugin
        // exceptions are only logged, never reported to the page.
        WeboxAppStorePlugin plugin = ServiceLocator.get(WeboxAppStorePlugin.class);
        if(plugin != null){
            try {
                plugin.openStore(mWebView);
            } catch (Exception e) {
                LogUtil.exception("app store open error", e);
            }
        }
    }

    //打开某个应用的详情
    public void openAppDetail(String paramsStr){
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        Map<String , Object> params = decodeParams(paramsStr);
        WeboxAppStorePlugin plugin = ServiceLocator.get(WeboxAppStorePlugin.class);
        if(plugin != null){
            try {
                // The whole decoded map goes to the plugin, which picks out the app to show.
                // Failures are only logged.
                plugin.openAppDetail(mWebView, params);
            } catch (Exception e) {
                LogUtil.exception("app detal error", e);
            }
        }
    }

    public void getDownloadStatus(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        Map<String , Object> params = decodeParams(paramsStr);
        Object callback = params.get("onResult");
        if(callback == null){ return ; }
        Object fromSource = params.get("fromSource");
        try {

            // Starts as "" so the page receives (0, "") when fromSource is absent or no download
            // plugin is registered.
            String result = "";
            if(fromSource != null){
                WeboxDownloadPlugin plugin = ServiceLocator.get(WeboxDownloadPlugin.class);
                if(plugin != null){
                   // fromSource+"" turns any decoded value into text, so 3 becomes "3".
                   result = plugin.getDownloadStatus(mWebView,fromSource+"");
                }
            }

            scriptBridge.invoke(mWebView, callback, new InvokeResult(0, result));
        } catch (Exception e) {
            LogUtil.exception("app store read status error", e);
            // An exception is reported as (1, {code:1, msg:e.toString()}) through buildError.
            scriptBridge.invoke(mWebView, callback, new InvokeResult(1, buildError(1, e)));
        }
    }

    //读取某个或者全部安装状态
    public void readAppStatus(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        Map<String , Object> params = decodeParams(paramsStr);
        Object callback = params.get("onResult");
        if(callback == null){ return ; }
        WeboxAppStorePlugin plugin = ServiceLocator.get(WeboxAppStorePlugin.class);
        // When no plugin is registered the page function is never invoked, whereas
        // getDownloadStatus still answers in that case.
        if(plugin != null){
            try {
                List<Object> result = plugin.readAppStatus(mWebView, params);
                scriptBridge.invoke(mWebView, callback, new InvokeResult(0, result));
            } catch (Exception e) {
                LogUtil.exception("app store read status error", e);
                scriptBridge.invoke(mWebView, callback, new InvokeResult(1, buildError(1, e)));
            }
        }
    }

    //下载某个应用
    public void downloadApp(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
           return;
        }
        Map<String , Object> params = decodeParams(paramsStr);
        // onResult is optional here; the status callback and the error path both check it before
        // invoking.
        Object callback = params.get("onResult");
        WeboxAppStorePlugin  plugin = ServiceLocator.get(WeboxAppStorePlugin.class);
        if(plugin != null){
            try {
                plugin.downloadApp(mWebView, params,new WeboxAppStorePlugin.Callback() {
                    @Override
                    public void download(long status) {
                        if(callback != null) {
                            // Each status the plugin reports is passed through as a long in (0,
                            // status).
                            scriptBridge.invoke(mWebView, callback, new InvokeResult(0, status));
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.exception("app store download error", e);
                if(callback != null) {
                    scriptBridge.invoke(mWebView, callback, new InvokeResult(1, buildError(1, e)));
                }
            }
        }
    }

    //暂停下载
    public void pauseDownload(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        Map<String , Object> params = decodeParams(paramsStr);
        WeboxAppStorePlugin  plugin = ServiceLocator.get(WeboxAppStorePlugin.class);
        if(plugin != null){
            try {
                // Sends no answer back: no page function is read, and plugin exceptions are only
                // logged. resumeDownload, installApp and openApp follow the same pattern.
                plugin.pauseDownload(mWebView, params);
            } catch (Exception e) {
               LogUtil.exception("app store pauseDownload error", e);
            }
        }
    }

    //恢复下载
    public void resumeDownload(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        Map<String , Object> params = decodeParams(paramsStr);
        WeboxAppStorePlugin  plugin = ServiceLocator.get(WeboxAppStorePlugin.class);
        if(plugin != null){
            try {
                plugin.resumeDownload(mWebView, params);
            } catch (Exception e) {
                LogUtil.exception("app store resumeDownload error", e);
            }
        }
    }

    //移除下载
    public void removeDownload(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        Map<String , Object> params = decodeParams(paramsStr);
        WeboxAppStorePlugin  plugin = ServiceLocator.get(WeboxAppStorePlugin.class);
        // Any exception from this block is caught and logged, including a NullPointerException
        // when no plugin is registered.
        try {
            plugin.removeDownload(mWebView, params);
        } catch (Exception e) {
            LogUtil.exception("app store resumeDownload error", e);
        }
    }

    //安装某个应用
    public void installApp(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        Map<String , Object> params = decodeParams(paramsStr);
        WeboxAppStorePlugin  plugin = ServiceLocator.get(WeboxAppStorePlugin.class);
        if(plugin != null){
            try {
                 plugin.installApp(mWebView, params);
            } catch (Exception e) {
                LogUtil.exception("app store installApp error", e);
            }
        }
    }

    //打开某个应用
    public void openApp(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        Map<String , Object> params = decodeParams(paramsStr);
        WeboxAppStorePlugin  plugin = ServiceLocator.get(WeboxAppStorePlugin.class);
        if(plugin != null){
            try {
                 plugin.openApp(mWebView, params);
            } catch (Exception e) {
                LogUtil.exception("app store openApp error", e);
            }
        }
    }

    public void appointmentDownload(String paramStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
           return;
        }

        WeboxDownloadPlugin plugin = ServiceLocator.get(WeboxDownloadPlugin.class);
        // Forwards the raw parameter string with no catch, so plugin exceptions propagate to the
        // caller.
        plugin.appointmentDownload(mWebView, paramStr);
    }

    public void createShortCut(String paramStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }

        try{
            WeboxComponentPlugin plugin = ServiceLocator.get(WeboxComponentPlugin.class);
            // The raw parameter string goes to the plugin, and any exception, lookup failures
            // included, is logged.
            plugin.createShortCut(mWebView, paramStr);
        }catch(Exception e){
            LogUtil.exception(e);
        }
    }


    public String addEventListener(String paramsStr){
        // Returns null both when the guard fails and when type or listener is missing. Otherwise
        // the listener id is returned to the synchronous caller and, if onResult is given, also
        // sent as a string.
        if(!this.securityCheck(PERMISSION_DEFALUT2)){ return null;}
        Map<String , Object> params = decodeParams(paramsStr);
        // type and listener must decode as strings; listener is a page function name captured for
        // later events.
        String eventType = (String)params.get("type");
        final String listenerMethod = (String)params.get("listener");

        if(eventType == null || listenerMethod == null){ return null; }
        // The EventBridge comes from the web view's service container, the same lookup
        // removeEventListener uses to unsubscribe the id returned here.
        EventBridge bridge = mWebView.getServiceContainer().get(EventBridge.class);

        String listenerId = bridge.subscribe(eventType, new EventBridge.Listener() {
            @Override
            public void onEvent(String eventType, Object data) {
                // Each event invokes the listener by name with the raw event data, not wrapped in
                // an InvokeResult, and the event type is not passed on.
                scriptBridge.invoke(mWebView, listenerMethod, data);
            }
        });

        Object onResult = params.get("onResult");
        if(onResult != null){
            // String.valueOf turns a null id into the text "null" rather than failing.
            scriptBridge.invoke(mWebView, onResult, new InvokeResult(0, String.valueOf(listenerId)));
        }

        return listenerId;
    }

    public void removeEventListener(String paramsStr){
        Map<String , Object> params = decodeParams(paramsStr);
        try
        {
            // The id must arrive as a numeric string. A number value fails the (String) cast and
            // text such as "abc" fails parsing, and both land in the Throwable catch. Because the
            // id is parsed and re-rendered, "07" unsubscribes "7", and zero or negative ids are
            // ignored.
            int id = Integer.valueOf((String) params.get("id")).intValue();
            if(id > 0) {
                EventBridge bridge = mWebView.getServiceContainer().get(EventBridge.class);
                bridge.unsubscribe(String.valueOf(id));
            }
        }
        catch (Throwable localThrowable)
        {
            localThrowable.printStackTrace();
        }
    }

    public void dispatchEvent(String paramsStr){
        Map<String , Object> params = decodeParams(paramsStr);
        DefaultEventRegistry plugin = ServiceLocator.get(DefaultEventRegistry.class);
        // Posts the whole decoded map as event 201 through the DefaultEventRegistry from
        // ServiceLocator, with no security check.
        plugin.dispatch(new Event2(201, params));
    }

    public String getJsApiVersion(String paramsStr){
        // The version is always returned to the synchronous caller and is also sent to onResult
        // when the parameter string names one. An empty string skips decoding entirely.
        final String version = WkWebView.getJsApiVersion();
        if(!TextUtils.isEmpty(paramsStr)){
            Map<String, Object> params = decodeParams(paramsStr);
            if(params != null){
                Object fun = params.get("onResult");
                if(fun != null){
                    scriptBridge.invoke(mWebView,fun, new InvokeResult(0,version));
                }
            }
        }
        return version;
    }

    /**
     * 作用：获取经纬度
     */
    public void getLocation(String paramsStr){
        // Delegates directly, so getLocation and getLalo behave identically.
        getLalo(paramsStr);
    }

    public void getLalo(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT)){ return ; }
        Map<String , Object> params = decodeParams(paramsStr);
        final Object callback = params.get("onResult");
        if(callback == null){ return; }
        WeboxLocationPlugin plugin = ServiceLocator.get(WeboxLocationPlugin.class);
        // A location result goes back as (0, obj) and an error as (1, {code:1, msg}); there is no
        // cancel outcome here.
        plugin.getLaLo(mWebView, new WeboxLocationPlugin.Callback() {
            @Override
            public void onLocationResult(Object obj) {
                scriptBridge.invoke(mWebView,callback, new InvokeResult(0,obj));
            }

            @Override
            public void onLocationError(Object obj) {
                scriptBridge.invoke(mWebView,callback, new InvokeResult(1,buildError(1,obj)));
            }
        });
    }

    public void sendSMS(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){ return ; }
        Map<String , Object> params = decodeParams(paramsStr);
        String phoNum = (String)params.get("phoNum");
        String msg = (String)params.get("msg");
        // phoNum and msg are both required and must decode as strings; if either is missing the
        // call ends with no answer.
        if(phoNum == null || msg == null) return;
        WeboxSMSPlugin plugin = ServiceLocator.get(WeboxSMSPlugin.class);
        // Any non-null withUI value, even false or 0, selects the UI path, which reports nothing
        // back to the page.
        if(params.get("withUI") != null) {
            plugin.sendWithUI(mWebView, phoNum, msg);
        } else {
            // onResult is not checked, so a missing name still reaches the bridge as null when the
            // send completes or fails.
            final Object callback = params.get("onResult");
            plugin.send(mWebView, phoNum, msg, new WeboxSMSPlugin.Callback() {
                @Override
                public void onSendResult(Object obj) {
                    scriptBridge.invoke(mWebView, callback, new InvokeResult(0, obj));
                }

                @Override
                public void onSendError(Object obj) {
                    scriptBridge.invoke(mWebView, callback, new InvokeResult(1, buildError(1, obj)));
                }
            });
        }
    }

    public void getWifiNodes(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){ return ; }
        Map<String , Object> params = decodeParams(paramsStr);
        final Object callback = params.get("onResult");
        if(callback == null){ return; }
        WeboxWifiPlugin plugin = ServiceLocator.get(WeboxWifiPlugin.class);
        // Uses the same three-way result mapping as the user calls: the list as (0, obj), an error
        // as {code:1}, and a cancel as {code:0}.
        plugin.listNodes(mWebView, new WeboxWifiPlugin.Callback() {
            @Override
            public void onListResult(Object obj) {
                scriptBridge.invoke(mWebView, callback, new InvokeResult(0, obj));
            }

            @Override
            public void onListError(Object obj) {
                scriptBridge.invoke(mWebView, callback, new InvokeResult(1, buildError(1, obj)));
            }

            @Override
            public void onListCancel() {
                scriptBridge.invoke(mWebView, callback, new InvokeResult(1, buildError(ERROR_CODE_CANCEL, null)));
            }
        });
    }

    /**
     * 作用： 数据收集
     *
     * @param paramsStr
     */
    public void trace(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){ return ; }
        Map<String , Object> params = decodeParams(paramsStr);
        Object typePara = params.get("type");
        Object dataPara = params.get("data");

        // type and data are both required; if either is missing nothing is traced.
        if(typePara == null || dataPara == null){ return ; }
        WeboxTracePlugin plugin = ServiceLocator.get(WeboxTracePlugin.class);
        // Both values are passed as their toString text, so a nested data object arrives as its
        // string form.
        plugin.trace(mWebView, typePara.toString(), dataPara.toString());
    }

    /**
     * 上报数据
     * @param data
     */
    public void recAnalytics(String data) {
        // Takes raw JSON, not the decodeParams map, and Gson reads it as a flat string-to-string
        // map before it is reported with the flag false. Malformed JSON makes Gson throw, and
        // nothing here catches it.
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            final Gson gson = new Gson();
            HashMap<String, String> map = gson.fromJson(data, type);
            // Guards against JSON text such as null, which Gson maps to no object.
            if (map != null) {
                FeedAnalytics.getInstance().report(map, false);
            }
        }
    }

    public void fetchInfo(String paramsStr) {
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        Map<String , Object> params = decodeParams(paramsStr);
        final Object callback = params.get("onResult");

        // The plugin is asked only when there is a function to answer. The whole decoded map is
        // passed, and only a success reports back, as (0, msg).
        if(callback != null) {
            WeboxSecretInfoPlugin plugin = ServiceLocator.get(WeboxSecretInfoPlugin.class);
            plugin.fetchInfo(mWebView, params, new WeboxSecretInfoPlugin.Callback() {
                @Override
                public void onSuccess(String msg) {
                    scriptBridge.invoke(mWebView, callback, new InvokeResult(0, msg));
                }
            });
        }
    }

    public void signParams(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        JSONObject objectJson = null;
        String callback = "";
        String data = "";
        // Parsed with org.json rather than decodeParams, so the callback is a plain name string.
        // optString yields "" for a missing key, and a parse failure leaves both values at "".
        try {
            objectJson = new JSONObject(paramsStr);
            callback = objectJson.optString("onResult");
            data = objectJson.optString("data");
        }
        catch (Exception e){
            LogUtil.exception(e);
        }

        // Both a callback name and non-empty data are required; otherwise the plugin is not called
        // and no answer is sent.
        if(!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(data)){

            final String cbName = callback;
            WeboxSecretInfoPlugin plugin = ServiceLocator.get(WeboxSecretInfoPlugin.class);
            plugin.signParams(data, new WeboxSecretInfoPlugin.Callback() {

                @Override
                public void onSuccess(String result) {
                    // Only a success path exists: the signed result goes back as (0, result), and
                    // the page gets nothing if signing never calls back.
                    scriptBridge.invoke(mWebView, cbName, new InvokeResult(0, result));
                }
            });
        }
    }

    public void signCustomParams(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        JSONObject objectJson = null;
        String callback = "";
        String data = "";
        // Uses the same parsing and checks as signParams, but sends data to signCustomParams.
        try {
            objectJson = new JSONObject(paramsStr);
            callback = objectJson.optString("onResult");
            data = objectJson.optString("data");
        }
        catch (Exception e){
            LogUtil.exception(e);
        }

        if(!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(data)){

            final String cbName = callback;
            WeboxSecretInfoPlugin plugin = ServiceLocator.get(WeboxSecretInfoPlugin.class);
            plugin.signCustomParams(data, new WeboxSecretInfoPlugin.Callback() {

                @Override
                public void onSuccess(String result) {
                    scriptBridge.invoke(mWebView, cbName, new InvokeResult(0, result));
                }
            });
        }
    }

    public void signMd(String paramsStr){

        // Unlike the other signing calls this one has no security check; instead, an empty
        // parameter string is dropped before parsing.
        if (TextUtils.isEmpty(paramsStr)) {
            return;
        }

        JSONObject objectJson = null;
        String callback = "";
        String data = "";
        try {
            objectJson = new JSONObject(paramsStr);
            callback = objectJson.optString("onResult");
            data = objectJson.optString("data");
        }
        catch (Exception e){
            LogUtil.exception(e);
        }

        if(!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(data)){

            final String cbName = callback;
            WeboxSecretInfoPlugin plugin = ServiceLocator.get(WeboxSecretInfoPlugin.class);
            plugin.signMd(data, new WeboxSecretInfoPlugin.Callback() {

                @Override
                public void onSuccess(String result) {
                    scriptBridge.invoke(mWebView, cbName, new InvokeResult(0, result));
                }
            });
        }
    }

    /**
     * 保存共享数据
     * @param paramsStr
     */
    public void setShareData(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){ return; }
         if (TextUtils.isEmpty(paramsStr)) {
            return;
        }
        // The parameters are the data itself: every decoded entry is stored in the app's default
        // SharedPreferences.
        Map<String, Object> map = JsonParams.decodeMap(paramsStr);
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(
                mWebView.getContext()).edit();

        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            try {
                // String.valueOf stores every value as text, so 5 is stored as "5" and a null
                // value as "null". A failure on one entry is swallowed so the remaining entries
                // are still written.
                preferences.putString(entry.getKey(), String.valueOf(entry.getValue()));
            } catch (Exception ignored) {
            }
        }
        // commit writes synchronously on the calling thread, and every entry is applied in this
        // single edit.
        preferences.commit();
    }

    /**
     * 获取共享数据
     * @param paramsStr
     */
    public String getShareData(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){ return ""; }
        if (TextUtils.isEmpty(paramsStr)) {
            return "";
        }

        JSONObject objectJson = null;
        String callback = "";
        String key = "";
        String value = "";

        try {
            objectJson = new JSONObject(paramsStr);
            callback = objectJson.optString("onResult");
            key = objectJson.optString("key");

            if (!TextUtils.isEmpty(key)) {
                // The key field is itself an encoded value that JsonParams.decodeValue turns into
                // the preference name. A missing key leaves the answer as "".
                String keyStr = (String) JsonParams.decodeValue(key, String.class);
                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(mWebView.getContext());
                value = preferences.getString(keyStr, "");
            }

            if (null != callback) {
                // The same value goes to the page function and is also returned synchronously, so
                // a caller may use either path.
                scriptBridge.invoke(mWebView, callback, new InvokeResult(0, value));
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        // Returns "" when the guard fails, the input is empty, the key is missing or unset, or
        // parsing throws before value is read.
        return value;

    }

    /**
     * 启动组件
     * @param paramsStr
     */
    public void startComponent(String paramsStr){
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        WeboxComponentPlugin plugin = ServiceLocator.get(WeboxComponentPlugin.class);
        // Forwards the raw parameter string to the component plugin, which parses it itself.
        plugin.startComponent(mWebView, paramsStr);
    }


    public void checkJsApi(String paramsStr){
        JSONObject objectJson = null;
        String callback = "";
        String data = "";
        try {
            objectJson = new JSONObject(paramsStr);
            callback = objectJson.optString("onResult");
            data = objectJson.optString("data");
        }
        catch (Exception e){
            LogUtil.exception(e);
        }

        // Has no security check; otherwise it uses the same org.json pattern as signParams,
        // requiring both a callback name and data.
        if(!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(data)){

            final String cbName = callback;
            WeboxCheckJsApiPlugin plugin = ServiceLocator.get(WeboxCheckJsApiPlugin.class);
            plugin.checkJsApi(mWebView, data, new WeboxCheckJsApiPlugin.CheckCallback() {

                @Override
                public void onResult(Object result) {
                    scriptBridge.invoke(mWebView, cbName, new InvokeResult(0, result));
                }
            });
        }
    }

    /**
     * 激活应用
     * @param paramsStr
     */
    public void activateApp(String paramsStr) {
        // The raw parameters are logged before the guard, so they reach the log even when the
        // guard would stop the call.
        LogUtil.info("activateApp " + paramsStr);
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }
        WeboxActivateAppPlugin plugin = ServiceLocator.get(WeboxActivateAppPlugin.class);
        plugin.activateApp(mWebView, paramsStr);
    }

    /**
     * 返回激活应用的状态
     * @param paramsStr
     */
    public void getAppStatus(String paramsStr) {
        LogUtil.info("getActivateAppStatus " + paramsStr);
        if(!this.securityCheck(PERMISSION_DEFALUT2)){
            return;
        }

        JSONObject objectJson = null;
        String callback = "";
        String data = "";
        try {
            objectJson = new JSONObject(paramsStr);
            callback = objectJson.optString("onResult");
            data = objectJson.optString("data");
        }
        catch (Exception e){
            LogUtil.exception(e);
        }

        // Requires both a callback name and data; the plugin's status answer comes back as (0,
        // result).
        if(!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(data)){

            final String cbName = callback;
            WeboxActivateAppPlugin plugin = ServiceLocator.get(WeboxActivateAppPlugin.class);
            plugin.getAppStatus(mWebView, data, new WeboxActivateAppPlugin.AppStatusCallback() {

                @Override
                public void onResult(Object result) {
                    scriptBridge.invoke(mWebView, cbName, new InvokeResult(0, result));
                }
            });
        }
    }

    /**
     * Builds every error payload. code is always present, and msg is added only when non-null, as
     * its toString text: buildError(1, e) gives {code:1, msg:e.toString()}, and buildError(0,
     * null) gives {code:0}.
     */
    private Map<String,Object> buildError(int code , Object msg){
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("code", code);
        if(msg != null){
            map.put("msg", msg.toString());
        }
        return map;
    }

    /**
     * Levels passed to securityCheck by the guarded handlers: 0 for basic device and app reads, 1
     * for user, share and app-lookup calls, and 2 for the rest. Since the check ignores its flag,
     * these only label the handlers.
     */
    private static final int PERMISSION_DEFALUT = 0;
    private static final int PERMISSION_DEFALUT2 = 2;
    private static final int PERMISSION_LOGIN = 1;


    // 权限检查，目前全部放行
    private boolean securityCheck(int flag){
        return true;
    }

    private Map<String , Object> decodeParams(String paramsStr) {
        // Handlers that call params.get right after this call depend on getting a map back and
        // would throw a NullPointerException on null.
        return JsonParams.decodeMap(paramsStr);
    }

    public void newsInit(String data) {
        LogUtil.info("newsInit");
        if(!this.securityCheck(PERMISSION_DEFALUT2)){ return ; }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Forwards the parsed JSON object to the web view as event 40. Empty input ends the
            // call, and invalid JSON is logged without sending anything.
            mWebView.sendEvent(new Event2(40, jsonObject));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        
    }

    public void newsCommand(String data) {
        LogUtil.info("newsCommand");
        if (!this.securityCheck(PERMISSION_DEFALUT2)) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Works the same as newsInit, but the JSON object is sent as event 42.
            mWebView.sendEvent(new Event2(42, jsonObject));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }
     
    public void getImagesInfo(String data) {
        LogUtil.info("getImagesInfo");
        if (!this.securityCheck(PERMISSION_DEFALUT2)) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Works the same as newsInit, but the JSON object is sent as event 41.
            mWebView.sendEvent(new Event2(41, jsonObject));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }
    
    public void getImageBox(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int x = jsonObject.optInt("x");
            int y = jsonObject.optInt("y");
            int width = jsonObject.optInt("width");
            int height = jsonObject.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

 
    public void sendMessage(String data) {
        LogUtil.info("sendMessage");
        if(!this.securityCheck(PERMISSION_DEFALUT2)){ return ; }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String className;
        try {
            JSONObject jsonObject = new JSONObject(data);
            Context context = mWebView.getContext();
            // Picks one of two service class names by comparing the web view context's package
            // with the tools package name.
            if (context.getPackageName().equals(AppHelper.getToolsPackageName())) {
                className = "com.zennora.news.service.ToolsMsgService";
            } else {
                className = "com.zennora.news.service.MsgService";
            }
            ComponentName cn = new ComponentName(
                    AppHelper.getAppContext().getPackageName(), className);
            int what = jsonObject.optInt("what");
            // Only this one fixed what value is dispatched. Any other value ends the call,
            // including a missing what, which optInt reads as 0.
            if (what != 15802014) {
                return;
            }
            int arg1 = jsonObject.optInt("arg1");
            int arg2 = jsonObject.optInt("arg2");
            Object msgObj = jsonObject.opt("arg3");
            // arg1 and arg2 default to 0 when absent. arg3 travels in the message's data bundle as
            // text, or as null when the key is missing.
            Message msg = Message.obtain(null, what, arg1, arg2);
            msg.getData().putString("arg3", msgObj == null ? null : msgObj.toString());
            // Dispatched through the MessageCenter singleton; invalid JSON is caught by the outer
            // catch and logged.
            MessageCenter.getInstance().dispatch(msg);
        } catch (Exception e) {

            LogUtil.exception(e);
        }
    }

    /**
     * 打开或者关闭谷歌广告位
     * @param paramsStr
     */
    public void setGoogleAdShow(String paramsStr){
        Map<String , Object> params = decodeParams(paramsStr);
        // Despite its name, this variable holds the show flag value, not a page function.
        final Object callback = params.get("show");
        if(callback == null){ return; }
        boolean isShow = true;
        String show = "";
        if(callback instanceof Integer){
            show = ""+ (int)callback;
        }
        else{
            show = callback.toString();
        }
        // An Integer becomes its digits and anything else its toString. Only "1" shows; any other
        // non-empty text hides, and an empty string keeps the default true. For example, 1 shows,
        // while 0 and "true" both hide.
        if(show.length() > 0){
            isShow = "1".equals(show);
        }
        if(mWebView != null){
            // Sent as event 431 carrying the boolean, with no security check.
            mWebView.sendEvent(new Event2(431, isShow));
        }
    }

    public void newLogin(String paramsStr){
        if(!this.securityCheck(PERMISSION_LOGIN)){ return; }
        Map<String , Object> params = decodeParams(paramsStr);
        if(params == null){
            return;
        }
        WeboxUserPlugin plugin = ServiceLocator.get(WeboxUserPlugin.class);
        final Object callback = params.get("onResult");
        if(callback == null){ return; }
        String fromSource = params.containsKey("fromSource") ? (String) params.get("fromSource") : "";
        int loginMode = params.containsKey("loginMode") ? (int)params.get("loginMode") : 0;
        // Uses the same parameter rules and result mapping as register, but goes through
        // plugin.login.
        plugin.login(mWebView, fromSource, loginMode, new WeboxUserPlugin.UserCallback() {
            @Override
            public void onUserResult(Object obj) {
                scriptBridge.invoke(mWebView , callback, new InvokeResult(0, obj));
            }

            @Override
            public void onUserError(Object err) {
                scriptBridge.invoke(mWebView , callback, new InvokeResult(1, buildError(1, err)));
            }

            @Override
            public void onUserCancel() {
                scriptBridge.invoke(mWebView , callback, new InvokeResult(1, buildError(ERROR_CODE_CANCEL, null)));
            }
        });
    }

    public void inviteCode(String paramsStr){}


    /**
     * 复制文字到粘贴板
     * @param str
     */
    public void copy(String str){
        try {
            JSONObject objectJson = new JSONObject(str);
            // A missing "string" field yields "", so the clipboard is set to empty text and the
            // toast still shows. Invalid JSON is logged, and then nothing is copied and no toast
            // appears.
            String data = objectJson.optString("string");

           ClipboardManager clip = (ClipboardManager) AppContext.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
           clip.setText(data); // 复制
           Toast.makeText(AppContext.getAppContext(),
                   R.string.root_copy_ok, Toast.LENGTH_SHORT).show();
       }
       catch (Exception e){
           LogUtil.exception(e);
       }
    }

    /**
     * 获取本地版本信息
     * @param paramsStr
     */
    public void getVersion(String paramsStr){
        Map<String , Object> params = decodeParams(paramsStr);
        final Object callback = params.get("onResult");

        JSONObject data = new JSONObject();
        try {
            int verCode = AppUtils.getVersionCode(mWebView.getContext());
            String verName = AppUtils.getVersionName(mWebView.getContext());
            // verCode is stored as a string, so 12 becomes "12". If reading either value throws,
            // the object may be partial or empty but is still sent.
            data.put("verCode",String.valueOf(verCode));
            data.put("verName",verName);
        }catch (Exception e){
            LogUtil.exception(e);
        }

        // onResult is not checked, so a missing name still goes to the bridge as null.
        scriptBridge.invoke(mWebView, callback, new InvokeResult(0, data));
    }

    public void showRewardVideo(String str){
        Map<String , Object> params = decodeParams(str);
        // userID, token and adId are required: a missing one makes toString throw
        // NullPointerException before any ad object is built.
        final String userId = params.get("userID").toString();
        final String token = params.get("token").toString();
        final String adId = params.get("adId").toString();
        final Object callback = params.get("onResult");
        final RewardVideoAdView rewardVideoAdView = new RewardVideoAdView();
        rewardVideoAdView.setRewardVerify(new RewardVerify(userId,token));
        // Only a load failure and a reward report back, each as a plain text payload: (1,
        // "onAdFailedToLoad errorCode ... reason ...") and (0, "giveReward type ... amount ...").
        // The other ad events are ignored.
        rewardVideoAdView.setRewardVieoAdListener(new RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(Integer errorCode, Object message) {
                scriptBridge.invoke(mWebView, callback, new InvokeResult(1, "onAdFailedToLoad errorCode " + errorCode +" reason " + message));
            }

            @Override
            public void giveReward(String rewardType, Integer amount) {
                scriptBridge.invoke(mWebView, callback, new InvokeResult(0, "giveReward type " + rewardType + " amount " + amount));
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        // show runs in a Runnable posted to the web view, so it executes on the UI thread after
        // this handler returns. The web view's context must be an Activity, or the cast fails
        // inside that Runnable.
        this.mWebView.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity)mWebView.getContext();
                rewardVideoAdView.show(activity, adId);
            }
        });
    }

    public void getRewardCache(String str){
        Map<String , Object> params = decodeParams(str);
        // adId is required: if it is missing, toString throws NullPointerException before caching
        // starts.
        String adId = params.get("adId").toString();
        final Object callback = params.get("onResult");

        InitContractImpl.INSTANCE.cacheRewardVieoAd(adId);
        // Answers (0, "load reward cache") right after the cache call returns, with this fixed
        // text whatever the caching outcome.
        scriptBridge.invoke(mWebView, callback, new InvokeResult(0, "load reward cache"));
    }
}
