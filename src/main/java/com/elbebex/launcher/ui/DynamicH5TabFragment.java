/*
 * Shows a tab as a web page for the url and tab item that the base class reads from the fragment
 * arguments, so onCreate must have run before the view is built. The page is wrapped in a vertical
 * layout. Its WebView gets two local clients, and each client sends its analytics events once: the
 * chrome client on the first progress above zero, and the page client on the first page start and
 * the first page finish. Each event carries the tab item's name, id, abtest, type and url as a
 * JSON string. The top bar panel is created on selection, or at view creation when the tab is
 * already selected.
 */
package com.elbebex.launcher.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import belvodor.app.TopBarPanel;

import com.belvodor.log.DebugLog;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.config.MainTabConfig;
import com.elbebex.feed.core.model.FeedId;
import com.elbebex.feed.ui.FeedWebPage;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.client.BridgeChromeClient;
import com.elbebex.webview.client.WebViewClientImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DynamicH5TabFragment extends DynamicTabFragment {
    private FeedWebPage feedView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FeedId feedId = new FeedId();
        // The page key comes from the tab item's id, so a tab-item argument must have been
        // supplied before the view is created.
        feedId.setKey(tag.getId());
        feedId.setUrl(url);
        feedId.prepare();
        this.feedView = new FeedWebPage(this.mContext, feedId);
        this.feedView.finishRefresh();
        // Fills the vertical container it is added to next.
        this.feedView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout contentView = new LinearLayout(this.mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(this.feedView);
        this.feedView.setup();
        // The clients are set after setup, so these two are the ones the WebView uses from here
        // on, replacing any set earlier.
        WkWebView webView = this.feedView.getWebView();
        webView.setWebViewClient(new TabWebViewClient());
        webView.setWebChromeClient(new TabChromeClient(webView));
        // A tab that is not selected yet gets its title and panel later, from onSelected.
        if (this.isSelected()) {
            setTitle(DynamicH5TabFragment.this.title);
            createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, new TopBarPanel(mContext));
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Ends the page's worker thread with the view it was built for.
        this.feedView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSelected(Context context) {
        super.onSelected(context);
        // A new panel is created on every selection, after the base class has set the title and
        // shown the top bar.
        createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, new TopBarPanel(mContext));
    }


    private final class TabChromeClient extends BridgeChromeClient {
        /**
         * Lives in the client instance, which is new for each created view, so a recreated view
         * reports loading again.
         */
        private boolean loadingReported;

        public TabChromeClient(WkWebView view) {
            super(view);
        }

        @Override
        public final void onProgressChanged(WebView w, int p) {
            // A progress of zero is ignored; the first callback above zero sends the event.
            if (!loadingReported && p > 0) {
                MainTabConfig.TabItem2 tabItem = DynamicH5TabFragment.this.tag;
                DebugLog.log("onTabH5PageLoading: " + tabItem);
                try {
                    if (tabItem != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("name", tabItem.getName());
                        params.put("id", tabItem.getId());
                        params.put("abtest", tabItem.getAbTest());
                        params.put("type", String.valueOf(tabItem.getType()));
                        params.put("url", tabItem.getUrl());
                        JSONObject jsonObject = new JSONObject(params);
                        AnalyticsAgent
                                .getInstance()
                                .onEvent("tabloading", jsonObject.toString());
                    }
                } catch (Throwable ignore) {
                }
                this.loadingReported = true;
            }
        }
    }

    private final class TabWebViewClient extends WebViewClientImpl {
        /**
         * Both flags belong to this client instance, so later navigations or reloads in the same
         * view are not reported again.
         */
        private boolean startReported;
        private boolean finishReported;

        public TabWebViewClient() {
            // nop
        }


        @Override
        public final void onPageStarted(WebView w, String url, Bitmap icon) {
            // The base handling runs on every call, the reporting only on the first.
            super.onPageStarted(w, url, icon);
            if (!startReported) {
                MainTabConfig.TabItem2 tabItem = DynamicH5TabFragment.this.tag;
                DebugLog.log("onTabH5PageStart: "+ tabItem);
                try {
                    if (tabItem != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("name", tabItem.getName());
                        params.put("id", tabItem.getId());
                        params.put("abtest", tabItem.getAbTest());
                        params.put("type", String.valueOf(tabItem.getType()));
                        params.put("url", tabItem.getUrl());
                        JSONObject jsonObject = new JSONObject(params);
                        AnalyticsAgent.getInstance().onEvent("tabloadst", jsonObject.toString());
                    }
                } catch (Throwable ignore) {
                }
                this.startReported = true;
            }
        }

        @Override
        public final void onPageFinished(WebView w, String url) {
            // The base client handles every finish; only the first one in this view sends the
            // tab's event.
            super.onPageFinished(w, url);
            if (!finishReported) {
                MainTabConfig.TabItem2 tabItem = DynamicH5TabFragment.this.tag;
                DebugLog.log("onTabH5PageSuc: "+ tabItem);
                try {
                    if (tabItem != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("name", tabItem.getName());
                        params.put("id", tabItem.getId());
                        params.put("abtest", tabItem.getAbTest());
                        params.put("type", String.valueOf(tabItem.getType()));
                        params.put("url", tabItem.getUrl());
                        JSONObject jsonObject = new JSONObject(params);
                        AnalyticsAgent
                                .getInstance()
                                .onEvent("tabloadsuc", jsonObject.toString());
                    }
                } catch (Throwable ignore) {
                }
                this.finishReported = true;
            }
        }

    }
}
