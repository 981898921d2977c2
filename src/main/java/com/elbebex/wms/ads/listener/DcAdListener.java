package com.elbebex.wms.ads.listener;

/**
 * Banner ad events: the shared AdListener events plus LoadAd, called when a banner is about to load.
 */
public interface DcAdListener extends AdListener {

    void LoadAd();
}
