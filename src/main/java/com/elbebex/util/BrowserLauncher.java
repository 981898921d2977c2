/*
 * Opens a page for cancelling sharing in the app's own browser activity. It picks an online page
 * when the network is up and a bundled asset page otherwise. The page language comes from the
 * context's locale, and the chosen URL is sent as intent data with extras that turn off the banner
 * ad, close button and option menu.
 */
package com.elbebex.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvodor.log.Logger;
import com.belvodor.util.NetworkUtils;
import com.elbebex.core.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class BrowserLauncher {

    /**
     * 打开取消分享页面：有网络时加载在线页面，否则加载本地页面
     */
    public static void openUnsharePage(Context context) {
        try {
            Resources resources = context.getResources();
            Configuration cfg = resources.getConfiguration();
            Locale locale = cfg.locale;
            String language = locale.getLanguage();
            // Chinese becomes zh_HK or zh_TW only for those two regions and zh_CN for any other or
            // missing country; other languages pass through as the bare code, e.g. en.
            if (language.equals("zh")) {

                String country = locale.getCountry();
                if (TextUtils.isEmpty(country)
                        || (!country.equalsIgnoreCase("HK") && !country
                        .equalsIgnoreCase("TW"))) {
                    language = "zh_CN";
                } else {
                    language = "zh_" + country.toUpperCase();
                }
            }

            String gURL;
            if (NetworkUtils.isNetworkConnected(context)) {
                String allegeUrl = ServerConfig.getStaticHost();
                // Falls back to a fixed default host when the server config has no static host.
                if (TextUtils.isEmpty(allegeUrl)) {
                    allegeUrl = "http://static.example";
                }
                gURL = String.format("%s%s%s", allegeUrl,
                        "/wifi/allege_ap_v2/index.html?lang=", language);
            } else {
                AssetManager am = context.getAssets();
                InputStream is = null;

                try {
                    is = am.open("html/unshare_" + language + ".html");
                    gURL = "file:///android_asset/html/unshare_" + language
                            + ".html";
                } catch (IOException e) {
                    Logger.log(e);
                    // A missing localized asset falls back to the English page.
                    gURL = "file:///android_asset/html/unshare_en.html";
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Logger.log(e);
                        }
                    }
                }
            }

            Intent intent = new Intent("wifi.intent.action.BROWSER",
                    Uri.parse(gURL));
            // Targets the named activity inside the context's own package, so the custom action is
            // not resolved against other apps.
            intent.setClassName(context, "com.elbebex.browser.ui.WkBrowserActivity");

            Bundle bundle = new Bundle();
            bundle.putBoolean("allowbannerad", false);
            bundle.putBoolean("showclose", false);
            bundle.putBoolean("showoptionmenu", false);
            intent.putExtras(bundle);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log(e);
        }
    }
}
