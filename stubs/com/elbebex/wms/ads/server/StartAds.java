package com.elbebex.wms.ads.server;

import com.ads.api.config.proto.AdSourceConfig;

/**
 * The ads the start command (AppStart) shows: points the ad SDK at the local ad server (settings
 * "ad.config.url", "ad.server.url") and the splash at its ad space ("ad.splashSpaceId"), and stocks
 * a Google splash ad, the Google interstitial shown after the splash, the feed's Google native ad and
 * the discover tab's Facebook and Google native ads.
 */
public final class StartAds {

    public static final String SPLASH_SPACE = "splash";
    public static final String INTERSTITIAL_SPACE = "2_2_7-65";
    /** The feed's native ad space (string ad_id_banner_feeds) and the Google id the feed server's SDK ad items name. */
    public static final String FEED_SPACE = "feeds_banner";
    public static final String FEED_GOOGLE_ID = "ca-app-pub-0000000000000000/0000000000";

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
        server.putAdSpace(AdSourceConfig.AdSourceItem.newBuilder().setAdspaceid(FEED_SPACE).setAdOrder("g")
                .addGids(FEED_GOOGLE_ID).setGoogleadtype("3").setExpireTime("600").build());
        AdInventory.put(FEED_GOOGLE_ID, "headline", "Feed native ad", "body", "Sponsored in the feed",
                "callToAction", "Install", "image", "#33AA66");
        // the placement and ad unit ids the discover tab's loaders (AdManager) request
        AdInventory.put("YOUR_FACEBOOK_PLACEMENT_ID", "advertiser", "Weekend trips",
                "body", "Cabins by the lake", "callToAction", "Book");
        AdInventory.put("ca-app-pub-0000000000000000~0000000000", "headline", "Learn a language",
                "body", "Ten minutes a day", "callToAction", "Start");
    }
}
