package com.elbebex.core;

import android.content.Context;

/**
 * The app's own uid (to tell its saved networks from others'), and whether the AP list loads off
 * the main thread (setting "connect.asyncLoad", on unless "false").
 */
public class AppUidHelper {

    private static final AppUidHelper sInstance = new AppUidHelper();

    public static AppUidHelper getInstance() {
        return sInstance;
    }

    public static int getUid(Context context) {
        return context.getApplicationInfo().uid;
    }

    public boolean isAsyncLoadEnabled() {
        return !"false".equals(System.getProperty("connect.asyncLoad"));
    }
}
