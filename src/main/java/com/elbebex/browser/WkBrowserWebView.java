package com.elbebex.browser;

import android.content.Context;

import com.elbebex.webview.WkWebView;

/** The browser's web view: a WkWebView that knows the title of the news item it shows. */
public class WkBrowserWebView extends WkWebView {
    private String newsTitle;

    public WkBrowserWebView(Context context) {
        super(context);
    }

    public void setNewsTitle(String title) {
        this.newsTitle = title;
        addExtra("newsTitle", title);
    }

    public String getNewsTitle() {
        return newsTitle;
    }
}
