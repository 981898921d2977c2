package com.elbebex.webview.js.plugin.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import com.belvodor.util.AppHelper;
import com.elbebex.core.AppContext;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.download.DownloadProxy;
import com.elbebex.webview.download.utils.WkAppStoreActivateAppInfo;
import com.elbebex.webview.download.utils.WkAppStoreApkInfo;
import com.elbebex.webview.js.plugin.interfaces.WeboxActivateAppPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxAppPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxAppStorePlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxComponentPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The JS API's app calls: this app's info, installed apps, and the apps a page has downloaded
 * (through DownloadProxy, whose changes reach the page as "appChange" events) and opened.
 */
public final class AppPlugin implements WeboxAppPlugin, WeboxAppStorePlugin, WeboxActivateAppPlugin,
        WeboxComponentPlugin {

    @Override
    public Object getAppInfo(WkWebView webView) {
        Map<String, Object> info = new HashMap<>();
        Context context = webView.getContext();
        info.put("pkg", context.getPackageName());
        info.put("verCode", AppContext.getVersionCode());
        info.put("verName", AppContext.getVersion());
        return info;
    }

    @Override
    public void showApp(WkWebView webView, String packageName, String market) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!TextUtils.isEmpty(market) && hasInstalled(webView, market)) {
            intent.setPackage(market);
        }
        AppHelper.startActivity(webView.getContext(), intent);
    }

    @Override
    public boolean hasInstalled(WkWebView webView, String packageName) {
        try {
            PackageInfo info = webView.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void openStore(WkWebView webView) {
        AppHelper.startActivity(webView.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=")));
    }

    @Override
    public void openAppDetail(WkWebView webView, Map<String, Object> params) {
        showApp(webView, text(params, "pkg"), text(params, "market"));
    }

    /** For each app ("pkg", or the list "pkgs"): its package, download status and progress. */
    @Override
    public List<Object> readAppStatus(WkWebView webView, Map<String, Object> params) {
        Collection<?> pkgs = params.get("pkgs") instanceof Collection ? (Collection<?>) params.get("pkgs")
                : Collections.singletonList(text(params, "pkg"));
        List<Object> result = new ArrayList<>();
        for (Object pkg : pkgs) {
            String name = String.valueOf(pkg);
            WkAppStoreApkInfo info = DownloadProxy.getInstance().getApkInfo(name);
            Map<String, Object> app = new HashMap<>();
            app.put("pkg", name);
            app.put("status", hasInstalled(webView, name) ? "INSTALLED" : info == null ? "READY" : info.getStatus());
            app.put("progress", info == null ? 0 : info.getProgress());
            result.add(app);
        }
        return result;
    }

    /** params: "url", "pkg", "hid", "name"; the callback gets the download's id (-1: not started). */
    @Override
    public void downloadApp(WkWebView webView, Map<String, Object> params, WeboxAppStorePlugin.Callback callback) {
        callback.download(DownloadProxy.getInstance().startDownload(webView, apkInfo(params, new WkAppStoreApkInfo())));
    }

    @Override
    public void pauseDownload(WkWebView webView, Map<String, Object> params) {
        DownloadProxy.getInstance().pauseDownload(known(params));
    }

    @Override
    public void resumeDownload(WkWebView webView, Map<String, Object> params) {
        DownloadProxy.getInstance().resumeDownload(known(params));
    }

    @Override
    public void removeDownload(WkWebView webView, Map<String, Object> params) {
        DownloadProxy.getInstance().stopDownload(text(params, "url"));
    }

    @Override
    public void installApp(WkWebView webView, Map<String, Object> params) {
        DownloadProxy.getInstance().openDownloadedFile(known(params));
    }

    @Override
    public void openApp(WkWebView webView, Map<String, Object> params) {
        DownloadProxy.getInstance().openApp(webView, text(params, "pkg"));
    }

    /** params (JSON): "url", "pkg", "hid", "name", "token", "tip"; an app already installed is opened. */
    @Override
    public void activateApp(WkWebView webView, String params) {
        Map<String, Object> map = com.elbebex.webview.util.JsonParams.decodeMap(params);
        String pkg = text(map, "pkg");
        if (!TextUtils.isEmpty(pkg) && hasInstalled(webView, pkg)) {
            DownloadProxy.getInstance().openApp(webView, pkg);
            return;
        }
        WkAppStoreActivateAppInfo info = (WkAppStoreActivateAppInfo) apkInfo(map, new WkAppStoreActivateAppInfo());
        info.setToken(text(map, "token"));
        info.setDownloadTip(text(map, "tip"));
        Activity activity = webView.getContext() instanceof Activity ? (Activity) webView.getContext() : null;
        DownloadProxy.getInstance().startActivateDownload(webView, activity, info);
    }

    /** data: the activation's token; the result: {"status", "progress"} ("NONE" when unknown). */
    @Override
    public void getAppStatus(WkWebView webView, String data, AppStatusCallback callback) {
        WkAppStoreActivateAppInfo info = DownloadProxy.getInstance().getActivateInfo(data);
        Map<String, Object> result = new HashMap<>();
        result.put("status", info == null ? "NONE" : info.getStatus());
        result.put("progress", info == null ? 0 : info.getProgress());
        callback.onResult(result);
    }

    /** params: {"packageName", "className"} or {"action", "url"}. */
    @Override
    public void startComponent(WkWebView webView, String params) {
        Map<String, Object> map = com.elbebex.webview.util.JsonParams.decodeMap(params);
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(text(map, "className"))) {
            intent.setComponent(new ComponentName(text(map, "packageName"), text(map, "className")));
        } else {
            intent.setAction(text(map, "action"));
        }
        if (!TextUtils.isEmpty(text(map, "url"))) {
            intent.setData(Uri.parse(text(map, "url")));
        }
        Context context = webView.getContext();
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (target != null && target.activityInfo != null && !target.activityInfo.exported
                && context.getPackageName().equals(target.activityInfo.packageName)) {
            return;
        }
        AppHelper.startActivity(context, intent);
    }

    /** params: {"title", "url"}: a home-screen shortcut that opens the url in the app's browser. */
    @Override
    public void createShortCut(WkWebView webView, String params) {
        try {
            JSONObject json = new JSONObject(params);
            Context context = webView.getContext();
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            if (sm == null || !sm.isRequestPinShortcutSupported()) {
                return;
            }
            Intent intent = new Intent("wifi.intent.action.BROWSER", Uri.parse(json.optString("url")));
            intent.setPackage(context.getPackageName());
            String title = json.optString("title", json.optString("url"));
            sm.requestPinShortcut(new ShortcutInfo.Builder(context, json.optString("url")).setShortLabel(title)
                    .setIcon(Icon.createWithResource(context, context.getApplicationInfo().icon))
                    .setIntent(intent).build(), null);
        } catch (Exception e) {
            com.belvodor.log.LogUtil.exception(e);
        }
    }

    private static WkAppStoreApkInfo apkInfo(Map<String, Object> params, WkAppStoreApkInfo info) {
        info.setUrl(text(params, "url"));
        info.setPackageName(text(params, "pkg"));
        info.setAppHid(text(params, "hid"));
        info.setTitle(text(params, "name"));
        return info;
    }

    /** The known app of params' "url" (or "pkg"). */
    private static WkAppStoreApkInfo known(Map<String, Object> params) {
        String key = TextUtils.isEmpty(text(params, "url")) ? text(params, "pkg") : text(params, "url");
        return DownloadProxy.getInstance().getApkInfo(key);
    }

    private static String text(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }
}
