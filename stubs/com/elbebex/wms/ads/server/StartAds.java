package com.elbebex.wms.ads.server;

import com.ads.api.config.proto.AdSourceConfig;

/**
 * The ads the start command (AppStart) shows: points the ad SDK at the local ad server (settings
 * "ad.config.url", "ad.server.url") and the splash at its ad space ("ad.splashSpaceId"), and stocks
 * a Google splash ad and the Google interstitial shown after the splash.
 */
public final class StartAds {

    public static final String SPLASH_SPACE = "splash";
    public static final String INTERSTITIAL_SPACE = "2_2_7-65";

    private StartAds() {
    }

    public static void stock(LocalAdServer server) {
        System.setProperty("ad.config.url", server.getUrl() + "/adconf");
        System.setProperty("ad.server.url", server.getUrl());
        System.setProperty("ad.splashSpaceId", SPLASH_SPACE);
        server.putAdSpace(AdSourceConfig.AdSourceItem.newBuilder().setAdspaceid(SPLASH_SPACE).setAdOrder("g")
                .addGids("g-splash").setGoogleadtype("6").setExpireTime("600").build());
        server.putAd(SPLASH_SPACE, "g", "614", "g-splash");
        AdInventory.put("g-splash", "headline", "Fast Wi-Fi everywhere", "body", "Connect in one tap",
                "callToAction", "Open", "image", "#3366CC");
        server.putAdSpace(AdSourceConfig.AdSourceItem.newBuilder().setAdspaceid(INTERSTITIAL_SPACE).setAdOrder("g")
                .addGids("g-interstitial").setGoogleadtype("4").setExpireTime("600").build());
        server.putAd(INTERSTITIAL_SPACE, "g", "614", "g-interstitial");
        AdInventory.put("g-interstitial", "headline", "Full-screen ad");
    }
}
