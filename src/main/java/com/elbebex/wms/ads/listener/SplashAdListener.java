package com.elbebex.wms.ads.listener;

/**
 * Splash ad events: the shared AdListener events plus finish, called when the splash is done (shown
 * out, skipped or failed) and the host may move on.
 */
public interface SplashAdListener extends AdListener {

    void finish();
}
