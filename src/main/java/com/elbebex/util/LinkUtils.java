package com.elbebex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belvodor.android.ActivityUtils;
import com.belvodor.utils.ActivityLauncher;
import com.belvodor.log.DebugLog;
import com.belvodor.utils.PackageUtils;

/**
 * Opens links outside the app: store links in the Play Store, other schemes in the app that
 * handles them, web pages in the browser. The app's Facebook page is the setting
 * link.facebookPage (a system property).
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    /**
     * Whether the Play Store is installed and takes this link.
     */
    public static boolean canOpenInMarket(Context context, String url) {
        if (TextUtils.isEmpty(url) || !PackageUtils.isAppInstalled(context, MarketUtils.PLAY_STORE)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(MarketUtils.PLAY_STORE);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens the url in the app that views it, usually the browser.
     */
    public static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return ActivityUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean openFacebookPage(Context context) {
        String page = System.getProperty("link.facebookPage");
        if (TextUtils.isEmpty(page)) {
            DebugLog.warn("no facebook page set");
            return false;
        }
        return openUrl(context, page);
    }

    /**
     * Whether the url leaves a web view: a store link the Play Store takes, or a non-web scheme
     * (market:, tel:, intent:, ...) that an installed app opens.
     */
    public static boolean canHandleUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return isStoreLink(uri) && canOpenInMarket(context, url);
        }
        if (scheme == null || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "data".equalsIgnoreCase(scheme)) {
            return false;
        }
        return new Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean handleUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent;
        if ("market".equalsIgnoreCase(uri.getScheme()) || isStoreLink(uri)) {
            intent = MarketUtils.getMarketIntent(context, url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        return ActivityUtils.startActivity(context, intent);
    }

    private static boolean isStoreLink(Uri uri) {
        return "play.google.com".equalsIgnoreCase(uri.getHost()) && uri.getPath() != null
                && uri.getPath().startsWith("/store");
    }

    public static boolean canOpenLink(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean openLink(Context context, String url) {
        return ActivityLauncher.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
