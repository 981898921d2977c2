package com.elbebex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belvodor.util.AppHelper;

/**
 * Opens outside links: a URL in the app that handles it (the store app for a store link), and the
 * app's Facebook page (the setting facebook.page).
 */
public final class ExternalLinks {

    /** The setting that names the app's Facebook page. */
    public static final String FACEBOOK_PAGE_PROPERTY = "facebook.page";

    private ExternalLinks() {
    }

    private static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** True when an installed app other than this one handles the URL. */
    public static boolean canOpen(Context context, String url) {
        PackageManager pm = context.getPackageManager();
        for (android.content.pm.ResolveInfo info : pm.queryIntentActivities(viewIntent(url), 0)) {
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean openUrl(Context context, String url) {
        return AppHelper.startActivity(context, viewIntent(url));
    }

    public static boolean openFacebookPage(Context context) {
        return openUrl(context, System.getProperty(FACEBOOK_PAGE_PROPERTY, "https://www.facebook.com/"));
    }
}
