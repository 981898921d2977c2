package com.elbebex.core;

/**
 * The app's server identity as the feed reads it: the key that puts this device in an A/B bucket
 * (the feed tab's back-refresh test hashes it into 0..99), which is the device's dhid.
 */
public final class WkServer {

    private static final WkServer INSTANCE = new WkServer();

    private WkServer() {
    }

    static WkServer getInstance() {
        return INSTANCE;
    }

    public String getBucketKey() {
        return AppContext.init().getDhid();
    }
}
