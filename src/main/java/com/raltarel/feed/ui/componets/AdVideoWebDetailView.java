/*
 * Shows an ad's detail page: a video player on top, hidden for ads that are not video ads, and a
 * web page filling the rest, with a progress bar over the top edge and an error view over
 * everything. Page events reach it as Messager messages, which msgHandler passes to handleEvent to
 * pick the matching callback by code. The constructor registers that handler, and onDestroy
 * unregisters it and releases the bridge and web view. After onDestroy the web view field is null,
 * so nothing that uses it may run.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLLayout;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.webview.SystemWebView;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;
import com.raltarel.video.VideoView;

public class AdVideoWebDetailView extends FrameLayout {
    public static final float IMG_RATIO = 1.78f;

    public SystemWebView webView;
    public ProgressBar progressBar;
    public VideoView videoView;
    public DetailErrorView errorView;
    public WifikeyJsBridge jsBridge;

    public AdVideoWebDetailView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, BLLayout.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The video is as wide as the screen and IMG_RATIO sets its height; a width of 720 gives
        // 720 / 1.78 = 404.5, truncated to 404 px.
        float width = BLDensity.getScreenWidth();
        int height = (int) (width / IMG_RATIO);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams((int) width, height);
        videoView = new VideoView(context);
        videoView.setLayoutParams(vlp);
        contentLayout.addView(videoView);

        webView = new SystemWebView(context);
        // msgHandler is a field initializer, which Java runs before this constructor body, so it
        // already exists here; the web view gets its name.
        webView.attachComponent(msgHandler.getName());
        jsBridge = new WifikeyJsBridge(webView);
        // Page scripts reach the bridge under the name wifikeyJsBridge.
        webView.addJavascriptInterface(jsBridge, "wifikeyJsBridge");
        webView.getSettings().setUserAgentString(FeedApp.getSingleton().getFeedUserAgent(webView));
        BLLog.d(webView.getSettings().getUserAgentString());

        // -1 is MATCH_PARENT, so the web view takes the height left under the video.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        contentLayout.addView(webView, lp);

        // Inflated with no parent and added after the content layout, so the bar draws on top of
        // the video and page.
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.araapp_browser_progressbar, null);
        LayoutParams lpb = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(progressBar, lpb);

        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view reloads the page; once the page-start message arrives,
                // onPageStarted hides the error view again.
                webView.reload();
            }
        });
        LayoutParams lpErrorView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(errorView, lpErrorView);

        // msg lis
        Messager.addListener(msgHandler);
    }

    public void setShouldOverrideUrl(boolean override) {
        webView.setShouldOverrideUrl(override);
    }

    public void load(AdItem item) {
        BLLog.i("url:" + item.getURL());
        webView.loadUrl(item.getURL());
        if (item instanceof AdVideoItem) {
            videoView.setVisibility(View.VISIBLE);
            // The poster is set only when the ad has exactly one picture.
            if (item.getPicCount() == 1) {
                videoView.setPoster(item.getPicUrl(0));
            }
            videoView.setResizeMode(0);
            videoView.setTitle(item.getTitle());
            videoView.setControls(true);
            videoView.setSrc(((AdVideoItem) item).getVideoUrl());
            videoView.setLoop(false);
            // Video ads start playing as soon as they load.
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
        }


    }


    public final void openUrl(String url) {
        boolean isGame = false;
        // Any URL containing the text game anywhere is opened as a game; a null URL opens as not a
        // game.
        if (url != null && url.contains("game")) {
            isGame = true;
        }
        OpenHelper.openUrl(getContext(), url, isGame);
    }

    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        // The player gets the first chance at the back key, then the page history; false tells the
        // caller nothing was handled.
        if (videoView != null && videoView.onBackPressed()) {
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        videoView.stop();

        // msg lis
        Messager.removeListener(msgHandler);
        jsBridge.onDestory();
        jsBridge = null;
        webView.onDestroy();
        webView = null;
    }

    public void onPageFinished(String url) {
        Utils.setViewVisibale(progressBar, View.GONE);
    }

    public void onPageStarted(String url) {
        Utils.setViewVisibale(errorView, View.GONE);
        Utils.setViewVisibale(progressBar, View.VISIBLE);
        // Shows the bar at 10 right away, before the first progress message arrives.
        progressBar.setProgress(10);
    }

    public void onPause() {
        videoView.pause();
        webView.onPause();
    }

    public void onProgressChanged(int newProgress) {
        Utils.setViewVisibale(progressBar, View.VISIBLE);
        progressBar.setProgress(newProgress);
        // Reaching 100 hides the bar through onPageFinished even if the finish message has not
        // arrived.
        if (newProgress == 100) {
            onPageFinished(webView.getUrl());
        }
    }

    public void onReceivedError(Object error) {
        Utils.setViewVisibale(progressBar, View.GONE);
        Utils.setViewVisibale(errorView, View.VISIBLE);
    }

    public void onReceivedTitle(String title) {
    }

    public void onResume() {
        videoView.resume();
        webView.onResume();
    }

    public void onWebContentHeightChanged(int contentHeight) {
    }

    public int getPercent() {
        return 0;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        // Each message code picks one callback, and unknown codes are ignored; 58202102 is the
        // code AritcleWebView sends, with its scaled content height in arg1.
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

    public MsgHandler msgHandler = new MsgHandler() {
        @Override
        public void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };
}
