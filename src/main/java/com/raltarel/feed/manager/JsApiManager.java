/*
 * Holds one registered bridge class and gives each caller a new bridge instance from it, or null
 * when nothing is registered.
 */
package com.raltarel.feed.manager;

import android.webkit.WebView;

import com.raltarel.core.BLLog;

public class JsApiManager {
    public Class<?> bridgeClass;

    public interface IJsBridge {
        boolean isSupport(String step);

        void onCreate(WebView view);

        void onDestroy();
    }

    public IJsBridge getExtJsBridge() {
        if (bridgeClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor; if creation fails, the
                // error is logged and null is returned.
                return (IJsBridge) bridgeClass.newInstance();
            } catch (Exception e) {
                BLLog.e(e);
                return null;
            }
        }
        return null;
    }

    public void register(Class<? extends IJsBridge> cls) {
        // A later register call replaces the earlier class.
        bridgeClass = cls;
    }
}
