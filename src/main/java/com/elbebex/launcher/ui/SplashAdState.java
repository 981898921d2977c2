package com.elbebex.launcher.ui;

/**
 * The splash screen's state across its launches: whether this launch has ended, and the ad space
 * the splash loads, the setting (system property) "ad.splashSpaceId" (unset: no ad, the splash ends).
 */
public final class SplashAdState {

    public static final String SPACE_ID_PROPERTY = "ad.splashSpaceId";

    private static volatile boolean loadFinished;

    private SplashAdState() {
    }

    public static void setLoadFinished(boolean finished) {
        loadFinished = finished;
    }

    public static boolean isLoadFinished() {
        return loadFinished;
    }

    public static String getSplashAdId() {
        return System.getProperty(SPACE_ID_PROPERTY, "");
    }
}
