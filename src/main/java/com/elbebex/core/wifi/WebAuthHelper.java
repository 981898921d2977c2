package com.elbebex.core.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The captive-portal login: opens the portal page (the network-check URL, which the portal
 * redirects) in a browser and notes that a login is in progress until exitWebAuth.
 */
public class WebAuthHelper {

    private static WebAuthHelper sInstance;

    public boolean inProgress;

    public static synchronized WebAuthHelper getInstance() {
        if (sInstance == null) {
            sInstance = new WebAuthHelper();
        }
        return sInstance;
    }

    public void startWebAuth(Context context) {
        String url = AccessPointHelper.getProbeUrl();
        if (url == null || url.length() == 0) {
            return;
        }
        inProgress = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            inProgress = false;
        }
    }

    public static void exitWebAuth(Context context) {
        getInstance().inProgress = false;
    }
}
