package com.elbebex.browser;

/** The browser's own pages (error, blank) are loaded from the app's assets under this prefix. */
public final class LocalPage {
    private LocalPage() {
    }

    public static String getUrlPrefix() {
        return "file:///android_asset/";
    }
}
