package com.elbebex.webview.util;

import android.content.Context;

import com.elbebex.webview.core.ServiceLocator;
import com.elbebex.webview.download.DownloadProxy;
import com.elbebex.webview.event.DefaultEventRegistry;
import com.elbebex.webview.js.plugin.impl.SystemDownloadPlugin;
import com.elbebex.webview.js.plugin.interfaces.WeboxDownloadPlugin;

/**
 * Sets up the app-wide parts of the web views once: the event registry download changes go
 * through, the download plugin, and DownloadProxy's listener.
 */
public final class WebViewSetup {
    private static final WebViewSetup INSTANCE = new WebViewSetup();
    private boolean done;

    private WebViewSetup() {
    }

    public static WebViewSetup getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (done) {
            return;
        }
        done = true;
        ServiceLocator.register(DefaultEventRegistry.class, new DefaultEventRegistry());
        if (ServiceLocator.get(WeboxDownloadPlugin.class) == null) {
            ServiceLocator.register(WeboxDownloadPlugin.class, new SystemDownloadPlugin());
        }
        DownloadProxy.getInstance().register();
    }
}
