package com.elbebex.core.network;

import android.os.Message;

import com.elbebex.core.AppContext;

/**
 * Hands the news that the device has internet access (InternetReceiver) to the app's message bus, where the
 * parts that wait for the internet take MSG_INTERNET_ACCESS_ENABLED.
 */
public final class InternetAccessManager {

    public static final int MSG_INTERNET_ACCESS_ENABLED = 128040;

    private static final InternetAccessManager sInstance = new InternetAccessManager();

    private InternetAccessManager() {
    }

    public static InternetAccessManager getInstance() {
        return sInstance;
    }

    public void onInternetAccessEnabled() {
        Message msg = Message.obtain();
        msg.what = MSG_INTERNET_ACCESS_ENABLED;
        AppContext.sendMessage(msg);
    }
}
