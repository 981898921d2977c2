package com.elbebex.core.net;

import com.elbebex.core.wifi.AccessPointHelper;

/**
 * The internet statuses of a network check, as the header reads them.
 */
public class NetworkStatus {

    public static boolean isOnline(int status) {
        return AccessPointHelper.isOnline(status);
    }

    public static boolean needsAuth(int status) {
        return AccessPointHelper.isNeedAuth(status);
    }
}
