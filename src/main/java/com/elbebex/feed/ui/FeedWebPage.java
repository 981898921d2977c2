/*
 * Shows one feed channel as a web page inside a pull-to-refresh layout, with a loading overlay, an
 * error layout and a progress bar layered over the web view. Loading takes two hops: load() or
 * refresh() posts a request to a background HandlerThread, which checks the channel URL and
 * network state, resolves the URL and posts a load, reload or error message back to a main-thread
 * handler. Web view events then drive the overlays and a 15-second error timer. The flags
 * pageFinished, errorShown, destroyed and networkStatus are shared between the two threads and the
 * callbacks. Fullscreen video is shown in a black container added to the activity's decor view,
 * and links tapped after the page has finished are opened outside the page.
 */
package com.elbebex.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import belvodor.app.CompactMenuHost;

import com.belvodor.util.NetworkUtils;
import com.belvodor.log.DebugLog;
import com.belvodor.msg.MessageCenter;
import com.belvodor.msg.MessageHandler;
import com.elbebex.browser.R;
import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.feed.core.model.FeedId;
import com.elbebex.feed.core.util.FeatureSwitch;
import com.elbebex.feed.refresh.SmartRefreshLayout;
import com.elbebex.feed.refresh.api.RefreshLayout;
import com.elbebex.feed.refresh.listener.OnRefreshListener;
import com.elbebex.feed.refresh.header.TTHeader;
import com.elbebex.core.wifi.AccessPointHelper;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.client.BridgeChromeClient;
import com.elbebex.webview.client.WebViewClientImpl;
import com.elbebex.webview.settings.WebViewSettings;
import com.elbebex.webview.event.EventListener;
import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.listener.WebViewListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Feed page that shows a channel in a web view.
 */

public final class FeedWebPage extends WkFeedPage implements WebViewListener {
    /**
     * Message codes shared by both handlers; only MSG_GET_REDIRECT_URL is handled by the worker,
     * the rest by the main-thread handler.
     */
    private static final int MSG_GET_REDIRECT_URL = 1;
    private static final int MSG_LOAD_URL = 2;
    private static final int MSG_SHOW_ERROR_PAGE = 3;
    private static final int MSG_INTERNET_ERROR = 4;
    private static final int MSG_RELOAD = 5;

    /**
     * One shared match-parent params instance, reused both when the custom view is added to the
     * fullscreen container and when that container is added to the decor view.
     */
    protected static final FrameLayout.LayoutParams MATCH_PARAMS = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private ImageView lightingEffect;
    private Animation logoAnimation;
    private ProgressBar progressBar;
    private WkWebView webView;
    private SmartRefreshLayout refreshLayout;
    private TTHeader header;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private RelativeLayout errorLayout;
    private RelativeLayout loadingLayout;
    private View customView;
    /**
     * Runs on the feed_web HandlerThread and handles only MSG_GET_REDIRECT_URL; its looper is quit
     * in onDestroy.
     */
    private Handler workerHandler;
    private Handler mainHandler;
    private FrameLayout customViewContainer;
    /**
     * Set in onDestroy; both handlers check it, so a URL resolved after teardown is neither posted
     * nor loaded.
     */
    private boolean destroyed;
    /**
     * True between a finished load (events 2 or 3) and the next page start, load or reload;
     * shouldOverrideUrlLoading sends tapped links to a browser only while it is true.
     */
    private boolean pageFinished;
    /**
     * Set by showErrorPage and cleared by any page start other than about:blank.
     */
    private boolean errorShown;
    /**
     * Access point status written by checkNetworkState and by the 128030 message, and read by the
     * worker before each lookup; it starts at 1 until one of them writes it.
     */
    private int networkStatus = 1;
    private Context context;

    /**
     * Black full-screen holder for the web view's custom view; consuming every touch keeps taps
     * from reaching the feed beneath it.
     */
    static final class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // swallow all touches so they don't reach the views underneath
            return true;
        }
    }

    public FeedWebPage(Context context, FeedId channel) {
        super(context, channel);
        this.context = context;
        if (this.channel != null ) {
            KeyValueStore.saveChannelId(this.context,this.channel.getKey());
        }
        // Every findViewById below depends on this layout, so the inflate has to come first.
        inflate(getContext(), R.layout.feed_webview_page, this);

        refreshLayout = findViewById(R.id.feed_content);
        header = findViewById(R.id.header);
        //set TTHeader strings
        header.pullDownText = getContext().getResources().getString(R.string.refresh_header_pulldown);
        header.releaseText = getContext().getResources().getString(R.string.refresh_header_release);
        header.refreshingText = getContext().getResources().getString(R.string.refresh_header_refreshing);
        header.failText = getContext().getResources().getString(R.string.refresh_header_fail);
        header.finishText = getContext().getResources().getString(R.string.refresh_header_finish);
        // Pull-to-refresh calls refresh(), which reloads in place instead of taking the full load
        // path when the page is already showing.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               refresh();
            }
        });
        loadingLayout = findViewById(R.id.feed_loading);
        logoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.feed_logo_anim);
        lightingEffect = findViewById(R.id.lighting_effect);
        lightingEffect.startAnimation(logoAnimation);
        errorLayout = findViewById(R.id.feed_error_layout);
        // The error layout's button runs the full load path again, including the network check.
        findViewById(R.id.error_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("reload", new Object[0]);
                load();
            }
        });
        progressBar = findViewById(R.id.feed_webview_progressbar);
        webView = findViewById(R.id.feed_webview);


        WebViewSettings webViewSettings = new WebViewSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled();
        webViewSettings.setLoadWithOverviewMode();
        // With no cache, each load and reload fetches the channel from the network.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.applySettings(webViewSettings);
        webView.setCustomViewHandler(new WkWebView.CustomViewHandler() {
            @Override
            public View createContainerView() {
                FrameLayout container = new FrameLayout(context);
                container.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return container;
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Only one custom view is shown at a time: a second request is reported hidden
                // straight away, and the existing one stays.
                if (customView != null) {
                    callback.onCustomViewHidden();
                } else {
                    setLandscape(true);

                    // The view and callback are stored only when the context is an Activity;
                    // otherwise customView stays null and onHideCustomView does nothing.
                    if (getContext() instanceof Activity) {
                        FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
                        customViewContainer = new FullscreenContainer(getContext());
                        customViewContainer.addView(view, FeedWebPage.MATCH_PARAMS);
                        decor.addView(customViewContainer, FeedWebPage.MATCH_PARAMS);
                        customView = view;
                        customViewCallback = callback;
                    }
                }
                DebugLog.log("WkFeedWebPage initWebView onShowCustomView()-------", new Object[0]);
            }

            @Override
            public void onHideCustomView() {
                if (customView != null) {
                    setLandscape(false);
                    if (getContext() instanceof Activity) {
                        FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
                        decor.removeView(customViewContainer);
                        customViewContainer = null;
                        customView = null;
                        customViewCallback.onCustomViewHidden();
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                DebugLog.log("WkFeedWebPage initWebView onHideCustomView()-------", new Object[0]);
            }
        });

        webView.setWebViewListener(this);
        // The wkfeed token is appended to the web view's default user agent string rather than
        // replacing it.
        webView.setUserAgent(webView.getSettings().getUserAgentString() + " " + "wkfeed");
        if (this.channel != null ) {
            webView.addParam("tabId", this.channel.getKey());
        }
        webView.setEventListener(new EventListener() {
            @Override
            public void onEvent(Event2 event) {
                switch (event.getType()) {
                    case 4:
                        // loading progress
                        final int progress = (int) event.getData();
                        try {
                            // Any progress of 10 or more cancels the pending error timer, so only
                            // a load that stays below 10 for 15 seconds falls back to the error
                            // page.
                            if (progress >= 10) {
                                mainHandler.removeMessages(MSG_SHOW_ERROR_PAGE);
                            }
                            progressBar.setProgress(progress);
                            // At 100 the bar hides; any lower value shows it again, e.g. 60 keeps
                            // it visible.
                            if (progress >= 100) {
                                if (progressBar.getVisibility() != View.GONE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                if (progressBar.getVisibility() != View.VISIBLE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                        break;
                    case 1:
                        DebugLog.log("EVENT_ON_PAGE_STARTED " + event.getData(), new Object[0]);
                        mainHandler.removeMessages(MSG_SHOW_ERROR_PAGE);
                        // Each page start re-arms the timeout, including the about:blank start
                        // from showErrorPage; that one is cancelled again when about:blank
                        // finishes.
                        mainHandler.sendEmptyMessageDelayed(MSG_SHOW_ERROR_PAGE, 15000L);
                        // The about:blank placeholder loaded by showErrorPage leaves errorShown, the
                        // progress bar and pageFinished untouched.
                        if ("about:blank".equals(event.getData())) {
                            break;
                        }
                        errorShown = false;
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(10);
                        pageFinished = false;
                        break;
                    case 2:
                        // Event 2 marks the page finished and hides the loading overlay without
                        // touching the progress bar, the timer or the refresh header.
                        pageFinished = true;
                        hideLoading();
                        break;
                    case 3:
                        mainHandler.removeMessages(MSG_SHOW_ERROR_PAGE);
                        DebugLog.log("EVENT_ON_PAGE_FINISHED " + event.getData(), new Object[0]);
                        if (progressBar.getVisibility() != View.GONE) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Ends any pull-to-refresh still running once the page is done.
                        refreshLayout.finishRefresh();
                        hideLoading();

                        pageFinished = true;
                        // A finished load still switches to the error page when the Wi-Fi check
                        // fails. errorShown skips this when an error page was already shown since
                        // the last page start other than the about:blank placeholder.
                        if(!errorShown && !checkNetworkState()) {
                            // Without errorShown this would loop: showErrorPage loads about:blank,
                            // and the finish of that placeholder would call showErrorPage again.
                            showErrorPage();
                        }
                        break;
                    case 6:
                        DebugLog.log("EVENT_ON_RECEIVE_ERROR " + event.getData().toString(), new Object[0]);
                        showErrorPage();
                        break;
                    case 42:
                        // action sent from the page's script
                        JSONObject json = (JSONObject) event.getData();
                        if (json == null) {
                            break;
                        }
                        String action = json.optString("action");
                        if ("backToFeed".equals(action)) {
                            if (getContext() instanceof CompactMenuHost){
                                ((CompactMenuHost) getContext()).showTab("Discover");
                            }
                        }
                        break;
                }

            }
        });

        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that hasn't started.
        HandlerThread thread = new HandlerThread("feed_web");
        thread.start();
        workerHandler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what) {
                    case MSG_GET_REDIRECT_URL:
                        DebugLog.log("MSG_GET_REDIRECT_URL internet status: " + networkStatus, new Object[0]);
                        // Goes straight to the error page when the channel has no URL, when
                        // AccessPointHelper.isConnected accepts the current networkStatus, or when
                        // checkNetworkState fails; only otherwise is the URL resolved here, off
                        // the main thread.
                        if (TextUtils.isEmpty(FeedWebPage.this.channel.getUrl())
                                || AccessPointHelper.isConnected(networkStatus)
                                || !checkNetworkState()) {
                            mainHandler.sendEmptyMessage(MSG_INTERNET_ERROR);
                            break;
                        }
                        String url = FeatureSwitch.resolveRedirect(FeedWebPage.this.channel);
                        // The resolve can finish after onDestroy, so the result is dropped once
                        // destroyed is set.
                        if (!destroyed) {
                            // An arg1 of 1 comes from refresh() and becomes MSG_RELOAD; load()
                            // leaves it at 0 and gets MSG_LOAD_URL. The resolved URL travels in
                            // obj either way, but the reload path ignores it.
                            int type = msg.arg1;
                            Message message = new Message();
                            message.what = (type == 1 ?
                                    MSG_RELOAD : MSG_LOAD_URL);
                            message.obj = url;
                            mainHandler.sendMessage(message);

                            DebugLog.log("MSG_GET_REDIRECT_URL " + url, new Object[0]);
                        }
                        break;
                }
                return false;
            }
        });

        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what) {
                    case MSG_LOAD_URL:
                        DebugLog.log("MSG_LOAD_URL " + msg.obj, new Object[0]);
                        if (destroyed) {
                            break;
                        }
                        if (webView.getVisibility() != View.VISIBLE) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        // Clearing pageFinished before loading means navigations during the load
                        // go to FeatureSwitch.handleUrlLoading rather than the external browser.
                        pageFinished = false;
                        webView.loadUrl((String) msg.obj);
                        break;
                    case MSG_RELOAD:
                        if (destroyed) {
                            break;
                        }
                        if (webView.getVisibility() != View.VISIBLE) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        pageFinished = false;
                        // Interception is turned off only for the reload call itself and switched
                        // back on right after it.
                        webView.setInterceptEnabled(false);
                        webView.reload();
                        webView.setInterceptEnabled(true);
                        break;
                    case MSG_SHOW_ERROR_PAGE:
                    // The 15-second timeout and the worker's failed checks both end in the same
                    // error page.
                    case MSG_INTERNET_ERROR:
                        showErrorPage();
                        break;
                }
                return false;
            }
        });
        // load() must run after both handlers exist, since it posts to workerHandler and the
        // worker replies through mainHandler; messageHandler, a field initializer, is already set
        // by the time it is registered here.
        load();
        MessageCenter.getInstance().addObserver(messageHandler);
        DebugLog.log("onCreate channelId: " + this.channel.getKey() + ", tabId: " + this.channel.getVersion(), new Object[0]);
    }

    public void finishRefresh() {
       if (refreshLayout != null) {
           refreshLayout.closeHeader();
       }
    }

    /** Puts the page's own clients on its web view; a host may replace them afterwards. */
    public void setup() {
        webView.setWebViewClient(new WebViewClientImpl());
        webView.setWebChromeClient(new BridgeChromeClient(webView));
    }

    public WkWebView getWebView() {
        return webView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Setting destroyed first makes the main handler drop any load or reload already queued;
        // quitting the looper discards worker messages still pending.
        destroyed = true;
        workerHandler.getLooper().quit();
        AppContext.removeListener(messageHandler);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        if(this.channel!=null){
            KeyValueStore.saveChannelId(context,this.channel.getKey());
        }
        DebugLog.log("onCreate onSelected: " + this.channel.getKey(), new Object[0]);

        if(webView !=null){
            Map<String, Object> parmas = new HashMap<String, Object>();
            parmas.put("type", "visibleChange");
            parmas.put("isVisible", 1);
            webView.sendEvent(new Event2(200, parmas));
            webView.onResume();
        }
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            load();
        }
    }

    private void setLandscape(boolean ls) {
        if (!(context instanceof Activity)) {
            return;
        }
        // Entering fullscreen asks for landscape only from portrait, so a screen already in
        // landscape is left as is; leaving fullscreen always forces portrait.
        if (ls) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) context)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            ((Activity) context)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Checks run in order: no connection shows the error page; a visible error layout falls back
     * to the full load(); otherwise a visible web view gets its progress bar at 10 and a reload
     * request. With the web view hidden, nothing is posted.
     */
    public void refresh() {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            showErrorPage();
            return;
        }
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            load();
            return;
        }

        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(10);
            // Dropping any queued request first means repeated pulls leave only one lookup
            // pending.
            workerHandler.removeMessages(MSG_GET_REDIRECT_URL);
            Message msg = new Message();
            msg.what = MSG_GET_REDIRECT_URL;
            // 1 asks the worker to reload instead of loading the url
            msg.arg1 = 1;
            workerHandler.sendMessage(msg);
        }
    }

    private void load() {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            showErrorPage();
            return;
        }

        // hideErrorPage also shows the loading overlay, which stays up until event 2 or 3 hides
        // it.
        hideErrorPage();

        // As in refresh(), any lookup still queued is replaced, so repeated taps on the error
        // button resolve the URL once.
        workerHandler.removeMessages(MSG_GET_REDIRECT_URL);
        workerHandler.sendEmptyMessage(MSG_GET_REDIRECT_URL);
    }

    /**
     * Loading about:blank clears the failed content behind the error layout. errorShown is set
     * first, so the finish event of that placeholder does not call this method again, and the
     * pending timeout is cancelled.
     */
    private void showErrorPage() {
        DebugLog.log("showErrorPage", new Object[0]);
        errorShown = true;
        mainHandler.removeMessages(MSG_SHOW_ERROR_PAGE);
        webView.loadUrl("about:blank");

        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }

        refreshLayout.finishRefresh();
        hideLoading();

        if (errorLayout.getVisibility() != View.VISIBLE) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorPage() {
        DebugLog.log("hideErrorPage", new Object[0]);
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }

        refreshLayout.finishRefresh();

        if (errorLayout != null && errorLayout.getVisibility() != View.GONE) {
            errorLayout.setVisibility(View.GONE);
        }

        showLoading();
    }

    private void showLoading() {
        // The logo animation restarts only when the overlay was hidden, so repeated calls don't
        // restart it midway.
        if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
            lightingEffect.startAnimation(logoAnimation);
        }
    }

    private void hideLoading() {
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            lightingEffect.clearAnimation();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The hit-test extra carries data about the element under the last touch, such as a link
        // URL, so together with pageFinished it separates taps from navigations the page starts on
        // its own.
        WebView.HitTestResult tempHitResult = view.getHitTestResult();
        if (pageFinished && tempHitResult.getExtra() != null) {
            try {
                if (!TextUtils.isEmpty(url)) {
                    // Web URLs are opened in a browser, tagged href with the channel key, and kept
                    // out of this view; other schemes go to handleUrlLoading. An empty URL or any
                    // exception returns false, letting the web view load the URL itself.
                    if (FeatureSwitch.isWebUrl(url)) {
                        FeatureSwitch.openBrowser(getContext(), url, "href", channel.getKey());
                        return true;
                    } else {
                        return FeatureSwitch.handleUrlLoading(webView, url);
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
            return false;
        }
        return FeatureSwitch.handleUrlLoading(webView, url);
    }

    @Override
    public boolean onCreateWindow(WebView webView, Message resultMsg) {
        // The popup view never loads anything itself: its client hands every URL to openBrowser,
        // tagged createwindow, and returns true.
        WkWebView newWebView = new WkWebView(webView.getContext());
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FeatureSwitch.openBrowser(getContext(), url, "createwindow", "");
                return true;
            }
        });
        // The new view is handed back through the transport in resultMsg, and sending that message
        // completes the window request.
        WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
        webViewTransport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {

    }

    /**
     * Listens for two message ids: 128030 stores arg1 as networkStatus, which the worker reads on
     * its next lookup; 15802014 forwards a focus event to the page.
     */
    private final MessageHandler messageHandler = new MessageHandler(
            new int[]{15802014, 128030}) {
        @Override
        public void handleMessage(final Message msg) {
            int what = msg.what;
            DebugLog.log("what:" +what);
            if(what == 128030){
                networkStatus = msg.arg1;
            }else if(what == 15802014){
                int focus = msg.arg1;
                String arg3 = msg.getData().getString("arg3");
                // Any nonzero arg1 counts as focused; the media id comes from the arg3 string in
                // the message bundle and is sent as event type 200, like the visibility event in
                // onSelected.
                boolean isFocus =focus!=0?true:false;
                Map<String, Object> parmas = new HashMap<String, Object>();
                parmas.put("type", "focus");
                parmas.put("mediaId", arg3);
                parmas.put("focused", isFocus);
                if(webView !=null){
                    webView.sendEvent(new Event2(200, parmas));
                }
            }

        }
    };

    @Override
    public Activity getActivity() {
        if(context instanceof Activity){
            return (Activity) context;
        }
        return null;
    }



    /**
     * Returns false when the system has no Wi-Fi NetworkInfo at all. Otherwise it returns true,
     * unless a current access point exists and its status fails isStatusOk. The Wi-Fi detailed
     * state is only logged, never tested. For example, Wi-Fi info that is present with no current
     * access point gives true.
     */
    private boolean checkNetworkState() {
        boolean result = true;
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info == null) {
            return false;
        }
        DebugLog.log("WkFeedWebPage checkNetworkState() state: " + info.getDetailedState(), new Object[0]);
        // check the status of the current access point
        final WkAccessPoint ap = AccessPointHelper.getCurrentAp(getContext());
        if (ap != null) {
            int status = AccessPointHelper.getInstance().getStatus(ap);
            DebugLog.log("WkFeedWebPage current ap " + ap.getSSID() + " status:" + status, new Object[0]);
            // The status found here also overwrites networkStatus, which the worker's next lookup
            // reads.
            networkStatus = status;
            result = AccessPointHelper.isStatusOk(status);
        }
        return result;
    }

}
