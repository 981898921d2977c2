package com.elbebex.webview.js.plugin.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belvodor.util.AppHelper;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.js.WkWebViewScript;
import com.elbebex.webview.js.plugin.interfaces.WeboxBrowserPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxCheckJsApiPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxFeedPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxTracePlugin;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The JS API's browser calls: a url opens in the app's browser (action wifi.intent.action.BROWSER),
 * moves through the page's history, the page's feed channel, its analytics events, and which calls
 * the API answers.
 */
public final class BrowserPlugin implements WeboxBrowserPlugin, WeboxFeedPlugin, WeboxTracePlugin,
        WeboxCheckJsApiPlugin {
    /** The page's switches ("1"/"0") and the browser's boolean extras they set; other keys (tabId) go as text. */
    private static final Map<String, String> FLAGS = new HashMap<>();

    static {
        FLAGS.put("reload", "reload");
        FLAGS.put("canClose", "showclose");
        FLAGS.put("allowGesture", "allowgesture");
        FLAGS.put("adShow", "adShow");
    }

    @Override
    public void open(WkWebView webView, String url) {
        open(webView, url, Collections.<String, String>emptyMap());
    }

    @Override
    public void open(WkWebView webView, String url, Map<String, String> extras) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent("wifi.intent.action.BROWSER", Uri.parse(url));
        intent.setPackage(webView.getContext().getPackageName());
        for (Map.Entry<String, String> e : extras.entrySet()) {
            String key = FLAGS.get(e.getKey());
            if (key != null) {
                intent.putExtra(key, "1".equals(e.getValue()) || "true".equals(e.getValue()));
            } else {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        AppHelper.startActivity(webView.getContext(), intent);
    }

    @Override
    public void close(WkWebView webView) {
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    @Override
    public void showOptionMenu(WkWebView webView) {
        webView.addExtra("optionMenu", true);
    }

    @Override
    public void hideOptionMenu(WkWebView webView) {
        webView.addExtra("optionMenu", false);
    }

    @Override
    public void showActionBar(WkWebView webView) {
        setActionBar(webView, true);
    }

    @Override
    public void hideActionBar(WkWebView webView) {
        setActionBar(webView, false);
    }

    private static void setActionBar(WkWebView webView, boolean shown) {
        if (webView.getContext() instanceof Activity) {
            android.app.ActionBar bar = ((Activity) webView.getContext()).getActionBar();
            if (bar != null) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
        }
    }

    @Override
    public void forword(WkWebView webView, int step) {
        if (webView.canGoBackOrForward(step)) {
            webView.goBackOrForward(step);
        }
    }

    @Override
    public void backward(WkWebView webView, int step) {
        if (webView.canGoBackOrForward(-step)) {
            webView.goBackOrForward(-step);
        } else if (step == 1) {
            close(webView);
        }
    }

    /** The channel the page was opened from ("tabId"), "" when none. */
    @Override
    public Object getChannelId(WkWebView webView) {
        Object tab = webView.getParam("tabId") != null ? webView.getParam("tabId") : webView.getExtra("tabId");
        return tab == null ? "" : tab.toString();
    }

    @Override
    public void trace(WkWebView webView, String type, String data) {
        AnalyticsAgent.getInstance().onEvent(type, data);
    }

    /** apis: a JSON list of call names; the result: each name with whether the JS API answers it. */
    @Override
    public void checkJsApi(WkWebView webView, String apis, CheckCallback callback) {
        Object list = com.elbebex.webview.util.JsonParams.decodeValue(apis, Object.class);
        Map<String, Object> result = new HashMap<>();
        if (list instanceof Collection) {
            for (Object name : (Collection<?>) list) {
                boolean known = false;
                for (Method m : WkWebViewScript.class.getMethods()) {
                    known |= m.getName().equals(name) && m.getDeclaringClass() == WkWebViewScript.class;
                }
                result.put(String.valueOf(name), known);
            }
        }
        callback.onResult(result);
    }
}
