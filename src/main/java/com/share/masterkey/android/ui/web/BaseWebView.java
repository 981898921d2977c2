/*
 * Extends WebView with fixed settings, applied by each constructor, and a destroyed flag that
 * guards later loads. initialize first blocks mixed content on Lollipop and newer, then applies
 * the general settings. After destroy sets the flag and detaches the view, loadUrl and
 * evaluateJavascript do nothing. On KitKat and newer, loadUrl sends javascript: URLs to
 * evaluateJavascript and falls back to a normal load if that throws.
 */
package com.share.masterkey.android.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    /**
     * Set only by destroy and checked before each page load or script evaluation.
     */
    protected boolean destroyed = false;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BaseWebView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initialize();
    }

    private void initialize() {
        configureMixedContent();
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = getSettings();
        if (settings == null)
            return;
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false); // 设置支持放大缩小功能
        settings.setDisplayZoomControls(false); // 设置不显示webView缩放控件
        settings.setLoadWithOverviewMode(true); // 缩小内容以适应屏幕宽度
        settings.setSaveFormData(false); // 设置不保存表单数据
        settings.setUseWideViewPort(true); // 支持viewport属性
        settings.setSupportMultipleWindows(true); // 设置支持弹出式窗口

        try {
            // 为webview添加JS支持功能
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {

        }
        // 设置支持Plugin功能
        settings.setPluginState(WebSettings.PluginState.ON);
        // 设置不保存密码
        settings.setSavePassword(false);

        // 设置缓存策略
        // HTML5的本地缓存
        settings.setAppCacheEnabled(true);
        // 数据库存储API使用
        settings.setDatabaseEnabled(true);
        // 设置可以使用localStorage
        settings.setDomStorageEnabled(true);
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // All three removals share one try block, so if one throws, the ones after it are skipped
        // and the error is only logged.
        try {
            // 移除存在安全漏洞的系统接口
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        try {
            // The flag is set first, so later loads are ignored even if detaching or super.destroy
            // throws.
            destroyed = true;
            // Removes the view from its parent before super.destroy. A parent that is not a
            // ViewGroup throws ClassCastException, which the catch below logs.
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void configureMixedContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings settings = getSettings();
            if (settings == null)
                return;
            // An HTTPS page then loads no HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        // Below KitKat or after destroy, the script is dropped and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !destroyed) {
            super.evaluateJavascript(js, callback);
        }
    }

    @Override
    public void loadUrl(String url) {
        // For example, "javascript:foo()" on KitKat is evaluated without navigating. On older
        // versions, and for any other URL including null, the call goes to loadUrlSafely.
        if (url != null && url.startsWith("javascript:") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                evaluateJavascript(url, null);
            } catch (Throwable t) {
                loadUrlSafely(url);
            }
        } else {
            loadUrlSafely(url);
        }
    }

    private void loadUrlSafely(String url) {
        // Errors from the underlying load are logged and swallowed, so callers get no sign of
        // failure.
        if (!destroyed) {
            try {
                super.loadUrl(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
