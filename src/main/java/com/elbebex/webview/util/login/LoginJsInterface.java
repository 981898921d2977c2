package com.elbebex.webview.util.login;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.elbebex.webview.WkWebView;
import com.raltarel.core.account.BLAccountManager;

/**
 * The "client" object a login page calls: it follows the page's steps and asks the app's account
 * manager to log in. getResult gives the path taken and the outcome ("ret": "1" logged in).
 */
public class LoginJsInterface {
    private final WkWebView webView;
    private final Activity activity;
    private final String from;
    private final StringBuilder path = new StringBuilder();

    public LoginJsInterface(WkWebView webView, Activity activity, String from) {
        this.webView = webView;
        this.activity = activity;
        this.from = from;
    }

    @JavascriptInterface
    public synchronized void onStep(String step) {
        if (path.length() > 0) {
            path.append('>');
        }
        path.append(step);
    }

    @JavascriptInterface
    public void login() {
        if (activity != null) {
            BLAccountManager.getInstance().login(activity);
        }
    }

    public synchronized Bundle getResult() {
        Bundle result = new Bundle();
        result.putString("lastPath", path.toString());
        result.putString("ret", BLAccountManager.getInstance().isLogin() ? "1" : "0");
        result.putString("from", from);
        return result;
    }
}
