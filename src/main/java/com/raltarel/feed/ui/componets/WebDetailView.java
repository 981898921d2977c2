/*
 * A web detail view built from a SystemWebView with a JS bridge, a top progress bar and a
 * tap-to-reload error view. Page events arrive as messages on the Messager bus. handleEvent routes
 * them by message code to the page-start, finish, progress, title, error, height and open-URL
 * handlers, which switch the bar and error view. The handler is added in initView and removed in
 * onDestroy. After onDestroy, both the bridge and the web view are null.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.webview.SystemWebView;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;

public class WebDetailView extends FrameLayout {
    
	public DetailErrorView errorView;
	public ProgressBar progressBar;
	public SystemWebView webView;
	/**
	 * Bridge exposed to page scripts under the name wifikeyJsBridge; it is torn down in onDestroy.
	 */
	public WifikeyJsBridge jsBridge;

	public WebDetailView(Context context) {
		super(context);
		initView(context);
	}
	
	public MsgHandler msgHandler = new MsgHandler() {

		@Override
		public void handleMessage(Message msg) {
			handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	};
	
	public final void initView(Context context) {
		setBackgroundResource(R.color.araapp_framework_white_color);
		webView = new SystemWebView(context);
        // The web view is given this handler's name, and the same handler is added to Messager at
        // the end of initView.
        webView.attachComponent(msgHandler.getName());
        jsBridge = new WifikeyJsBridge(webView);
        webView.addJavascriptInterface(jsBridge,"wifikeyJsBridge");
        String userAgent = FeedApp.getSingleton().getFeedUserAgent(webView);
        // The feed user agent is set at construction, before any URL is loaded.
        webView.getSettings().setUserAgentString(userAgent);
        BLLog.d(webView.getSettings().getUserAgentString());
		addView(webView, new FrameLayout.LayoutParams(-1, -1));

		// Inflated with no parent, so its layout comes from the addView call: full width and
		// content height (-2).
		progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.araapp_browser_progressbar, null);
		addView(progressBar, new FrameLayout.LayoutParams(-1, -2));
		
		errorView = new DetailErrorView(context);
		errorView.setVisibility(View.GONE);
		// Tapping the error view reloads the current page. The null check covers taps that arrive
		// after onDestroy.
		errorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView != null) {
					webView.reload();
				}
			}
		});
		addView(errorView, new FrameLayout.LayoutParams(-1, -1));
		Messager.addListener(msgHandler);
	}
	
    public void load(String url) {
        BLLog.i("url:" + url);
        webView.loadUrl(url);
    }
    
    public void setShouldOverrideUrl(boolean should) {
        webView.setShouldOverrideUrl(should);
    }
    
    public void reload() {
        BLLog.i("reload");
        webView.reload();
    }
    
    public String getUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        // Returns an empty string once onDestroy has cleared the web view.
        return webView != null ? webView.getTitle() : "";
    }
    
    /**
     * Consumes back only while the web view has history; otherwise returns false so the caller can
     * handle it.
     */
    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
    
    public void onResume() {
        webView.onResume();
    }
    
    public void onPause() {
        webView.onPause();
    }
	
	public void onDestroy() {
		// The listener is removed first, so no bus message reaches the handlers once the fields
		// below are null.
		Messager.removeListener(msgHandler);
		jsBridge.onDestory();
	    jsBridge = null;
        webView.onDestroy();
        webView = null;
	}
	
	/**
	 * Always 0, because this view has no progress to report.
	 */
	public int getPercent() {
		return 0;
	}
	
	public void handleEvent(int what, int arg1, int arg2, Object obj) {
		if (what == 58202100) {
			onPageStarted((String) obj);
		} else if (what == 58202101) {
			onPageFinished((String) obj);
		} else if (what == 58202104) {
			onProgressChanged(arg1);
		} else if (what == 58202103) {
			onReceivedTitle((String) obj);
		} else if (what == 58202105) {
			onReceivedError(obj);
		} else if (what == 58202102) {
			onWebContentHeightChanged(arg1);
		} else if (what == 58202106) {
			openUrl((String) obj);
		}
	}

	public void onPageStarted(String url) {
        Utils.setViewVisibale(errorView, View.GONE);
    	Utils.setViewVisibale(progressBar, View.VISIBLE);
    	// A new page hides any earlier error and shows the bar at 10 before the first progress
    	// message arrives.
    	progressBar.setProgress(10);
	}

	public void onPageFinished(String url) {
		Utils.setViewVisibale(progressBar, View.GONE);
	}

	public void onReceivedTitle(String title) {}

	public void onProgressChanged(int progress) {
		Utils.setViewVisibale(progressBar, View.VISIBLE);
		progressBar.setProgress(progress);
		// Reaching 100 hides the bar through onPageFinished, even if the finish message has not
		// arrived yet.
		if (progress == 100) {
			onPageFinished(webView.getUrl());
		}
	}

    public void onReceivedError(Object error) {
		Utils.setViewVisibale(progressBar, View.GONE);
    	Utils.setViewVisibale(errorView, View.VISIBLE);
    }

	public void onWebContentHeightChanged(int height) {}
	
	public final void openUrl(final String url) {
		// URLs containing "game" are opened with true and all others with false. A null URL is
		// passed on with false.
		if (url != null && url.contains("game")) {
			OpenHelper.openUrl(getContext(), url, true);
		} else {
			OpenHelper.openUrl(getContext(), url, false);
		}
	}

}
