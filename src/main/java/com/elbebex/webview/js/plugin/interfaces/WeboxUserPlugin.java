/*
 * Login calls for pages: getUser, login and register answer through UserCallback, isGuest returns
 * at once, and the two authorize calls take no callback.
 */
package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** The user's login for pages. */
public interface WeboxUserPlugin {
    interface UserCallback {
        void onUserResult(Object user);

        void onUserError(Object err);

        void onUserCancel();
    }

    void getUser(WkWebView webView, UserCallback callback);

    boolean isGuest(WkWebView webView);

    void register(WkWebView webView, String fromSource, int loginMode, UserCallback callback);

    void login(WkWebView webView, String fromSource, int loginMode, UserCallback callback);

    void authorizedLogin(WkWebView webView, String params);

    void authMobileDirect(WkWebView webView, String params);
}
