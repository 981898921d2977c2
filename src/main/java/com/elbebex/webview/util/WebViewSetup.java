package com.elbebex.webview.util;

import android.content.Context;

import com.elbebex.webview.core.ServiceLocator;
import com.elbebex.webview.download.DownloadProxy;
import com.elbebex.webview.event.DefaultEventRegistry;
import com.elbebex.webview.js.plugin.impl.AppPlugin;
import com.elbebex.webview.js.plugin.impl.BrowserPlugin;
import com.elbebex.webview.js.plugin.impl.DevicePlugin;
import com.elbebex.webview.js.plugin.impl.SystemDownloadPlugin;
import com.elbebex.webview.js.plugin.impl.UserPlugin;
import com.elbebex.webview.js.plugin.interfaces.*;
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
        AppPlugin app = new AppPlugin();
        ServiceLocator.register(WeboxAppPlugin.class, app);
        ServiceLocator.register(WeboxAppStorePlugin.class, app);
        ServiceLocator.register(WeboxActivateAppPlugin.class, app);
        ServiceLocator.register(WeboxComponentPlugin.class, app);
        DevicePlugin device = new DevicePlugin();
        ServiceLocator.register(WeboxDevicePlugin.class, device);
        ServiceLocator.register(WeboxNetworkPlugin.class, device);
        ServiceLocator.register(WeboxWifiPlugin.class, device);
        ServiceLocator.register(WeboxLocationPlugin.class, device);
        ServiceLocator.register(WeboxSMSPlugin.class, device);
        UserPlugin user = new UserPlugin();
        ServiceLocator.register(WeboxUserPlugin.class, user);
        ServiceLocator.register(WeboxSharePlugin.class, user);
        ServiceLocator.register(WeboxSecretInfoPlugin.class, user);
        BrowserPlugin browser = new BrowserPlugin();
        ServiceLocator.register(WeboxBrowserPlugin.class, browser);
        ServiceLocator.register(WeboxFeedPlugin.class, browser);
        ServiceLocator.register(WeboxTracePlugin.class, browser);
        ServiceLocator.register(WeboxCheckJsApiPlugin.class, browser);
        DownloadProxy.getInstance().register();
    }
}
