/*
 * Shows an ad's target page in a WebView and tracks where the user ends up. openUrl passes URLs
 * that LinkUtils can handle straight to it and starts this screen only for the rest. Inside the
 * WebView, each navigation updates mFinalUrl and leaves for LinkUtils when it can take the link.
 * onDestroy reports the starting URL and the last URL together as one app_ad_url event.
 */
package com.zennora.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvodor.log.DebugLog;
import com.belvodor.utils.ReflectUtils;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.util.LinkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppDetailsActivity extends Activity {

    private static final String TAG = "AppDetailsActivity";

    public static final String EXTRA_URL = "url";

    WebView mWebView;

    private String mInitialUrl;

    private String mFinalUrl;

    private LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra(EXTRA_URL);
        DebugLog.debug("open: " + url);
        mInitialUrl = url;
        mFinalUrl = url;

        setContentView(R.layout.act_app_details);

        mWebView = (WebView) findViewById(R.id.webview);

        // Removes these named bridges from the page's JavaScript; a failure is logged and setup
        // goes on.
        try {
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        try {
            WebSettings settings = mWebView.getSettings();
            settings.setSavePassword(false);
            // These setters are called by name through ReflectUtils; any exception is logged and
            // the page still loads.
            ReflectUtils.invoke(settings, "setAllowUniversalAccessFromFileURLs",
                    Boolean.FALSE);
            ReflectUtils.invoke(settings, "setAllowFileAccessFromFileURLs", Boolean.FALSE);
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        mWebView.setWebViewClient(new WebViewClient() {
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		DebugLog.debug("jump to: " + url);
        		// Every link or redirect is recorded, including one that is handed off, so
        		// final_url names the last URL the page tried to open.
        		mFinalUrl = url;
                if (LinkUtils.canHandleUrl(AppDetailsActivity.this, url)) {
                    LinkUtils.handleUrl(AppDetailsActivity.this, url);
                    finish();
                    // Returning true stops the WebView from loading a URL that LinkUtils already
                    // took, and finish closes this screen.
                    return true;
                }
        		return false;
        	}
        	
			@Override
			public void onPageFinished(WebView view, String url) {
				showLoadingView(false);
			}
        });

        mWebView.loadUrl(url);

        // mLoadingView is assigned after loadUrl; the page callbacks arrive on the main thread
        // after onCreate returns, so they see it set.
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        showLoadingView(true);
    }

    private void showLoadingView(boolean show) {
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void btnBack(View v) {
        finish();
    }

    public static void openUrl(Context context, String url) {
        // url must not be null; trimming removes stray whitespace before the LinkUtils check and
        // the WebView load.
        url = url.trim();

        if (LinkUtils.canHandleUrl(context, url)) {
            LinkUtils.handleUrl(context, url);
            return;
        }

        try {
            Intent intent = new Intent(context, AppDetailsActivity.class);
            intent.putExtra(AppDetailsActivity.EXTRA_URL, url);
            context.startActivity(intent);
        } catch (Exception e) {
        	DebugLog.error(e.getMessage());
        }
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("initial_url", mInitialUrl);
    	map.put("final_url", mFinalUrl);
        AnalyticsAgent.getInstance().onEvent("app_ad_url", new JSONObject(map).toString());
    }
}
