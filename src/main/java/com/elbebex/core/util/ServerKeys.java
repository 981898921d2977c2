package com.elbebex.core.util;

import com.elbebex.core.KeyHelper;

/**
 * The keys the app's servers share with it; signKey is the API's sign key (the setting "api.md5Key").
 */
public final class ServerKeys {

    private static ServerKeys instance;

    public final String signKey;

    private ServerKeys() {
        signKey = KeyHelper.getSignKey();
    }

    public static synchronized ServerKeys getInstance() {
        if (instance == null) {
            instance = new ServerKeys();
        }
        return instance;
    }
}
