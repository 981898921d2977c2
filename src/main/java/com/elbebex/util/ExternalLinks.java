package com.elbebex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The settings screens' name for {@link LinkUtils}, with the check that another app takes a link.
 */
public final class ExternalLinks {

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
        return LinkUtils.openUrl(context, url);
    }

    public static boolean openFacebookPage(Context context) {
        return LinkUtils.openFacebookPage(context);
    }
}
