/*
 * Builds one WkBrowserWebView in the constructor, turns on JavaScript, DOM storage, overview mode,
 * default caching and the config's download flag, and fills the frame with it. Most methods hand
 * work to that web view or to the hosting Activity. Others keep per-page state the caller sets:
 * the news item, reload and ad flags, the menu's source and the LoadStat. The owner must forward
 * onResume, onPause and onDestroy; after onDestroy the web view is destroyed and should not be
 * used again.
 */
package com.elbebex.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.elbebex.feed.core.model.FeedItem2;
import com.elbebex.webview.settings.WebViewSettings;

/**
 * The browser screen's content: its web view, set up from the BrowserConfig, with the load stat
 * of the page it opened and the browser's back, close, refresh and menu actions.
 */
public class WkBrowserView extends FrameLayout {

    /** When and how the page load started, and why it failed. */
    public static final class LoadStat {
        public long startTime;
        public String url;
        public String from;
        public int errorCode;
        public String errorMsg;
        public String netType;
    }

    private final WkBrowserWebView webView;
    private final LoadStat loadStat = new LoadStat();
    private FeedItem2 newsItem;
    /**
     * When true, every onResume reloads the page right after resuming the web view.
     */
    private boolean reload;
    /**
     * Starts true; only setAdShow changes it.
     */
    private boolean adShow = true;
    private String menuShown;

    public WkBrowserView(Context context, BrowserConfig config) {
        super(context);
        webView = new WkBrowserWebView(context);
        WebViewSettings settings = new WebViewSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled();
        settings.setLoadWithOverviewMode();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDownloadEnabled(config.isAllowDownload());
        webView.applySettings(settings);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WkBrowserWebView getWebView() {
        return webView;
    }

    public void setNewsItem(FeedItem2 item) {
        this.newsItem = item;
    }

    public FeedItem2 getNewsItem() {
        return newsItem;
    }

    public LoadStat getLoadStat() {
        return loadStat;
    }

    public String getUrl() {
        String url = webView.getUrl();
        // Prefers the web view's current URL. While it has none, this falls back to loadStat.url,
        // and to "" when that is unset too.
        return url == null ? (loadStat.url == null ? "" : loadStat.url) : url;
    }

    public Activity getActivity() {
        // Null when the view was built with a non-Activity context; close then does nothing.
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    public boolean isAdShow() {
        return adShow;
    }

    public void refresh() {
        webView.reload();
    }

    /** Back in the page's history, or closes the browser when there is none. */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void showMenu(String from) {
        // Records who opened the menu so getMenuShown can report it; it is not cleared when the
        // menu closes.
        menuShown = from;
        showContextMenu();
    }

    public String getMenuShown() {
        return menuShown;
    }

    public void onResume() {
        webView.onResume();
        if (reload) {
            webView.reload();
        }
    }

    public void onPause() {
        webView.onPause();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        // Detached first so the frame no longer holds a destroyed view.
        removeView(webView);
        webView.destroy();
    }
}
