package com.elbebex.webview.listener;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/** The host of a WkWebView: it decides url loads and new windows and shows file choosers. */
public interface WebViewListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean onCreateWindow(WebView view, Message resultMsg);

    void onProgress(int progress);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    Activity getActivity();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
