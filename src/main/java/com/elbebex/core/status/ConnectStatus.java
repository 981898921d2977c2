package com.elbebex.core.status;

/**
 * Shared state of the connect flow: whether a connect dialog is on screen.
 */
public class ConnectStatus {

    private static final ConnectStatus sInstance = new ConnectStatus();

    public volatile boolean dialogShowing;

    public static ConnectStatus getInstance() {
        return sInstance;
    }
}
