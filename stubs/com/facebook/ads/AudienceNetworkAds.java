package com.facebook.ads;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for Audience Network's AudienceNetworkAds (the served AAR runs its SDK from a dex file it
 * loads at run time, which a JVM cannot): the stand-in ads need no set-up, so initialize only checks its
 * context; the ads process is the one whose name ends in ":adnw".
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }

    public static boolean isInAdsProcess(Context context) {
        String process = Application.getProcessName();
        return process != null && process.endsWith(":adnw");
    }
}
