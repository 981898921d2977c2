/*
 * Displays one web page in a BaseWebView. start passes the URL and an optional title as intent
 * extras. onCreate loads the URL and sets the title bar only when a title is present, and
 * onDestroy destroys the web view.
 */
package com.share.masterkey.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.share.masterkey.android.R;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.share.masterkey.android.ui.view.TitleBar;

public class WebActivity extends BaseActivity {

    private BaseWebView webView;

    /**
     * Stores the extras under the keys url and title, which onCreate reads back.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        webView = (BaseWebView) findViewById(R.id.webview);

        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        String title = getIntent().getStringExtra("title");
        // A null or empty title leaves the layout's default title.
        if (!TextUtils.isEmpty(title)) {
            TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
            titleBar.setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before super.onDestroy, and the field is cleared so a repeated
        // call skips it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
