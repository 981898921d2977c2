package com.elbebex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvodor.utils.PackageUtils;

/**
 * Builds intents for app-store links.
 */
public final class MarketUtils {

    public static final String PLAY_STORE = "com.android.vending";

    private MarketUtils() {
    }

    /**
     * A view intent for a market:// or store link, aimed at the Play Store when it is installed;
     * null when no installed app can open it.
     */
    public static Intent getMarketIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (PackageUtils.isAppInstalled(context, PLAY_STORE)) {
            intent.setPackage(PLAY_STORE);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
