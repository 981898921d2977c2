package com.elbebex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvodor.utils.ActivityLauncher;

/**
 * Opens web pages and tells whether an app store answers a market link.
 */
public class UrlHelper {

    public static boolean openWebPage(Context context, String url) {
        return ActivityLauncher.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean canHandleMarketUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.android.vending");
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
