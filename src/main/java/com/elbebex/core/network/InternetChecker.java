package com.elbebex.core.network;

import com.belvodor.common.ResultCallback;
import com.elbebex.core.wifi.AccessPointHelper;

/**
 * Checks whether the current link reaches the internet; the callback's data is the status
 * (1 online).
 */
public class InternetChecker {

    private static final InternetChecker sInstance = new InternetChecker();

    public static InternetChecker getInstance() {
        return sInstance;
    }

    public void checkInternet(final ResultCallback callback) {
        AccessPointHelper.getInstance().checkNetwork(new com.belvodor.core.Callback() {
            @Override
            public void run(int retcode, String retmsg, Object data) {
                callback.run(retcode, retmsg, data);
            }
        });
    }
}
