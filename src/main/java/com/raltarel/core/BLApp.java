package com.raltarel.core;

import android.content.res.Configuration;

/**
 * A module of the app (the host, the feed), handed out by MsgApplication.getModule under its class
 * name. call() answers the questions other modules ask it by name.
 */
public interface BLApp {

    BLApp init(Object... object);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);

    Object call(String method, Object... object);

    BLConfig getConfig();
}
