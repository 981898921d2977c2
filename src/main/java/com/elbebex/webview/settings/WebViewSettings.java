/*
 * Holds a host's web view choices as plain fields with getters and setters; nothing here applies
 * them to a WebSettings object. JavaScript, DOM storage and overview mode start off, downloads and
 * url overrides start on, and the cache mode starts at WebSettings.LOAD_DEFAULT.
 */
package com.elbebex.webview.settings;

import android.webkit.WebSettings;

/**
 * What a host asks of a WkWebView: script, storage, layout and cache, and whether downloads and
 * url overrides are handled.
 */
public class WebViewSettings {
    private boolean javaScriptEnabled;
    private boolean domStorageEnabled;
    private boolean loadWithOverviewMode;
    private int cacheMode = WebSettings.LOAD_DEFAULT;
    private boolean downloadEnabled = true;
    private boolean urlOverrideEnabled = true;

    public void setJavaScriptEnabled(boolean enabled) {
        this.javaScriptEnabled = enabled;
    }

    public boolean isJavaScriptEnabled() {
        return javaScriptEnabled;
    }

    /**
     * Takes no argument and only sets the flag to true, so once turned on, DOM storage cannot be
     * turned off through this class; setLoadWithOverviewMode works the same way.
     */
    public void setDomStorageEnabled() {
        this.domStorageEnabled = true;
    }

    public boolean isDomStorageEnabled() {
        return domStorageEnabled;
    }

    public void setLoadWithOverviewMode() {
        this.loadWithOverviewMode = true;
    }

    public boolean isLoadWithOverviewMode() {
        return loadWithOverviewMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setDownloadEnabled(boolean enabled) {
        this.downloadEnabled = enabled;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public void setUrlOverrideEnabled(boolean enabled) {
        this.urlOverrideEnabled = enabled;
    }

    public boolean isUrlOverrideEnabled() {
        return urlOverrideEnabled;
    }
}
