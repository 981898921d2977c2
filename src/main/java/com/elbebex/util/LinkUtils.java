package com.elbebex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvodor.utils.ActivityLauncher;

/**
 * Opens a link in whatever app answers it.
 */
public class LinkUtils {

    public static boolean canOpenLink(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean openLink(Context context, String url) {
        return ActivityLauncher.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
