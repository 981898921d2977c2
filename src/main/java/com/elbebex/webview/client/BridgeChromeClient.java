/*
 * Routes WebView chrome callbacks for a WkWebView. Progress and title updates become Event2
 * objects sent through that view. Prompt and console messages that start with "__jsi:" are parsed
 * and handed to a Script2JavaBridge, and other prompts go to a JsPromptPlugin if one accepts them.
 * Geolocation requests are granted by matching the origin host against a whitelist from feed
 * config using matchesHost, which DownloadStartListener also uses. File chooser, custom view and
 * new-window requests go to the plugin host, the handler from setCustomViewHandler, and the view's
 * window handler.
 */
package com.elbebex.webview.client;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.belvodor.log.DebugLog;
import com.elbebex.feed.core.config.FeedConfig2;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.core.PluginUtils;
import com.elbebex.webview.core.WebViewLogger;
import com.elbebex.webview.core.plugin.FileChooserPlugin;
import com.elbebex.webview.core.plugin.JsPromptPlugin;
import com.elbebex.webview.util.JsMessageParser;
import com.elbebex.webview.util.config.LocationWhitelist;
import com.elbebex.webview.js.support.Script2JavaBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * WebView 桥接辅助
 */
public class BridgeChromeClient extends WebChromeClient {

    private WebViewLogger logger = new WebViewLogger(getClass());
    /**
     * Events and bridge calls go through this view rather than through the WebView argument that
     * each callback receives.
     */
    private WkWebView webView;
    // JS <--> Java 桥
    private Script2JavaBridge jsBridge;
    /**
     * Stays null until setCustomViewHandler is called; while it is null, the three custom view
     * callbacks do nothing and the progress view is null.
     */
    private WkWebView.CustomViewHandler customViewHandler;

    public BridgeChromeClient(WkWebView webView) {
        this.webView = webView;
        jsBridge = new Script2JavaBridge();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(webView, newProgress);

        // 发送加载进度事件
        try {
            // Type 4 carries the raw progress value; a failure while sending is logged and does
            // not break the WebView callback.
            webView.sendEvent(new Event2(4, newProgress));
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // 发送收到标题事件
        try {
            webView.sendEvent(new Event2(5, title));
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        DebugLog.d("onJsPrompt message " + message);

        // 如果消息开头为 __jsi: 则表示桥接
        if (jsBridge != null && message.startsWith("__jsi:")) {
            // "__jsi:" is 6 characters, so substring(6) passes only the payload to the parser; for
            // "__jsi:{...}" the parser receives "{...}".
            final Object returnValue = jsBridge.invoke(webView, JsMessageParser.parse(message.substring(6)));
            // The bridge result becomes the prompt's return value in the page, with null turned
            // into an empty string; returning true keeps the WebView from showing its own dialog.
            result.confirm(returnValue == null ? "" : returnValue.toString());
            return true;
        }

        // 查找 JsPromptPlugin
        final JsPromptPlugin jsPromptPlugin = PluginUtils.findPlugin(view, JsPromptPlugin.class);
        if (jsPromptPlugin != null && jsPromptPlugin.handlePrompt(view, message, result)) {
            // 如果 JsPromptPlugin 已处理此次 Prompt，则直接返回
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        final String message = consoleMessage.message();
        DebugLog.d("onConsoleMessage message " + message);

        // 如果消息开头为 __jsi: 则表示桥接
        if (jsBridge != null && message != null && message.startsWith("__jsi:")) {
            // A console message has no reply channel, so the bridge result is dropped; returning
            // true marks the message as handled.
            jsBridge.invoke(webView, JsMessageParser.parse(message.substring(6)));
            return true;
        }

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // 用来处理 target="_blank"
        if (webView.getWindowHandler() != null) {
            return webView.getWindowHandler().onCreateWindow(view, resultMsg);
        } else {
            // Without a window handler, a new plain WebView is put into the transport and the
            // message is sent, which completes the platform's pending window request.
            final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(new WebView(view.getContext()));
            resultMsg.sendToTarget();
            return true;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        try {
            final Uri uri = Uri.parse(origin);
            final String host = uri.getHost();
            final List<String> urls = new ArrayList<>();
            // 在白名单内则允许使用定位能力
            FeedConfig2.getInstance();
            // The whitelist is reloaded from the "location_wl" config entry on every prompt, so
            // config changes apply to the next request; a null list denies every origin.
            LocationWhitelist.load(FeedConfig2.getConfig("location_wl"));
            final List<String> origins = LocationWhitelist.getList();
            if (origins != null) {
                boolean invoked = false;
                for (String url : origins) {
                    // The first entry that matches the origin host grants access; the last
                    // argument false tells WebView not to remember the decision.
                    if (matchesHost(host, url)) {
                        invoked = true;
                        callback.invoke(origin, true, false);
                        break;
                    }
                }

                if (!invoked) {
                    callback.invoke(origin, false, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        } catch (Exception e) {
            // If parsing or loading throws, the exception is only logged and the callback is not
            // invoked for this origin.
            DebugLog.e(e);
        }
    }

    /**
     * Case-insensitive match of a host against a domain or any of its subdomains. For example,
     * host "m.Example.com" and domain " .example.com " become "m.example.com" and "example.com",
     * and the host ends with ".example.com", so this returns true. "badexample.com" does not
     * match, because the dot is part of the suffix. Null input returns false, as does a domain
     * that is empty after trimming and dropping one leading dot.
     */
    public static boolean matchesHost(String host, String domain) {
        if (host == null || domain == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.trim().toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.isEmpty()) {
            return false;
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * For example, an estimated size of 5,000,000 bytes sets the quota to 10,000,000; the current
     * and total quotas are not used.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                        long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // 按预估数据库大小的两倍更新存储配额
        quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
    }

    /**
     * Each openFileChooser form looks up FileChooserPlugin in the plugin host; with no host or no
     * plugin, the callback is left uninvoked here.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (webView == null || webView.getPluginHost() == null) {
            return;
        }

        // 查找文件上传插件，如果没有找到则不作处理
        final FileChooserPlugin fileChooserPlugin = webView.getPluginHost().getPlugin(FileChooserPlugin.class);
        if (fileChooserPlugin != null) {
            fileChooserPlugin.openFileChooser(valueCallback, acceptType, capture);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if (webView == null || webView.getPluginHost() == null) {
            return;
        }

        final FileChooserPlugin fileChooserPlugin = webView.getPluginHost().getPlugin(FileChooserPlugin.class);
        if (fileChooserPlugin != null) {
            // Capture is passed as an empty string.
            fileChooserPlugin.openFileChooser(valueCallback, acceptType, "");
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (webView == null || webView.getPluginHost() == null) {
            return;
        }

        final FileChooserPlugin fileChooserPlugin = webView.getPluginHost().getPlugin(FileChooserPlugin.class);
        if (fileChooserPlugin != null) {
            // Both accept type and capture are passed as empty strings.
            fileChooserPlugin.openFileChooser(valueCallback, "", "");
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (customViewHandler != null) {
            return customViewHandler.getVideoLoadingProgressView();
        }
        return null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customViewHandler != null) {
            customViewHandler.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (customViewHandler != null) {
            customViewHandler.onHideCustomView();
        }
    }

    /**
     * Replaces any earlier handler; passing null turns the custom view callbacks back into no-ops.
     */
    public final void setCustomViewHandler(WkWebView.CustomViewHandler customViewHandler) {
        this.customViewHandler = customViewHandler;
    }
}
