/*
 * A WebView that installs its own chrome client, view client and download listener when built and
 * serves as the hub for objects its pages use. Events come from the clients, from page start and
 * from the app-wide DefaultEventRegistry; sendEvent passes each to the WebViewPlugin instances in
 * the PluginHost, then to the EventRegistry listeners. Bridge objects and services are looked up
 * here first, then in app-wide registries. destroy stops app events and lets plugins clean up
 * before the WebView itself is torn down.
 */
package com.elbebex.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elbebex.webview.client.BridgeChromeClient;
import com.elbebex.webview.client.DownloadStartListener;
import com.elbebex.webview.client.WebViewClientImpl;
import com.elbebex.webview.core.ServiceLocator;
import com.elbebex.webview.core.plugin.WebViewPlugin;
import com.elbebex.webview.event.BridgeRegistry;
import com.elbebex.webview.event.DefaultEventRegistry;
import com.elbebex.webview.event.EventBridge;
import com.elbebex.webview.event.EventListener;
import com.elbebex.webview.event.EventRegistry;
import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.fragment.WebFragment;
import com.elbebex.webview.js.WkWebViewScript;
import com.elbebex.webview.listener.WebViewListener;
import com.elbebex.webview.settings.WebViewSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's web view: it routes the clients' callbacks as events to its listeners and plugins,
 * applies its settings, carries the page parameters and finds the plugins and services a page
 * asks for.
 */
public class WkWebView extends WebView {

    /** Shows and hides a page's fullscreen (video) view. */
    public interface CustomViewHandler {
        View createContainerView();

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        default View getVideoLoadingProgressView() {
            return null;
        }
    }

    /** Plugins attached to one web view, looked up by type. */
    public static final class PluginHost {
        /**
         * Copy-on-write, so sendEvent and destroy iterate a snapshot and a plugin added during
         * dispatch does not break the loop.
         */
        private final List<Object> plugins = new CopyOnWriteArrayList<>();

        public void add(Object plugin) {
            plugins.add(plugin);
        }

        /**
         * Returns the first match in insertion order, so the EventBridge added in init wins over
         * later plugins of a matching type; null if none matches.
         */
        public <T> T getPlugin(Class<T> cls) {
            for (Object plugin : plugins) {
                if (cls.isInstance(plugin)) {
                    return cls.cast(plugin);
                }
            }
            return null;
        }

        List<Object> all() {
            return plugins;
        }
    }

    /** Services of this web view, falling back to the app-wide ServiceLocator. */
    public static final class ServiceContainer {
        private final Map<Class<?>, Object> services = new HashMap<>();

        public <T> void put(Class<T> cls, T service) {
            services.put(cls, service);
        }

        public <T> T get(Class<T> cls) {
            // put replaces an earlier service of the same class, and a service stored as null
            // counts as absent and falls through to ServiceLocator.
            Object service = services.get(cls);
            if (service != null) {
                return cls.cast(service);
            }
            return ServiceLocator.get(cls);
        }
    }

    /** Checks a page's init "auth": sign is the upper-case MD5 of appId, timestamp and the API's md5 key. */
    public static final class AuthManager {
        public boolean auth(String appId, String timestamp, String sign) {
            if (appId == null || timestamp == null || sign == null) {
                return false;
            }
            try {
                byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(
                        (appId + timestamp + com.elbebex.core.KeyHelper.getSignKey()).getBytes("UTF-8"));
                // BigInteger with sign 1 keeps the digest positive and %032X pads it to 32
                // upper-case hex digits, so a digest starting with a zero byte still gives 32
                // characters; the comparison is case-sensitive, so a lower-case sign fails.
                return String.format("%032X", new java.math.BigInteger(1, md5)).equals(sign);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /** The version of the JS API pages call (WkWebViewScript). */
    public static String getJsApiVersion() {
        return "1.0";
    }

    private final AuthManager authManager = new AuthManager();
    /** The objects this web view's pages call by name ("__jsi:"), before the app-wide BridgeRegistry. */
    private final Map<String, Object> bridgeObjects = new HashMap<>();
    private final EventRegistry eventRegistry = new EventRegistry();
    private final PluginHost pluginHost = new PluginHost();
    private final ServiceContainer serviceContainer = new ServiceContainer();
    /**
     * Page parameters, sent as a copy at each page start; extras below are only stored for lookup.
     */
    private final Map<String, Object> params = new HashMap<>();
    private final Map<String, Object> extras = new HashMap<>();
    private WebViewSettings webViewSettings;
    private WebViewListener windowHandler;
    private WebFragment webFragment;
    private BridgeChromeClient chromeClient;
    private CustomViewHandler customViewHandler;
    private EventListener eventListener;
    private EventListener appEventListener;
    /**
     * On until setInterceptEnabled(false); this class only stores it for others to read.
     */
    private boolean interceptEnabled = true;
    /**
     * Checked by the app-wide listener from init, so events arriving during or after destroy are
     * dropped.
     */
    private boolean destroyed;

    public WkWebView(Context context) {
        super(context);
        init();
    }

    public WkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The EventBridge is stored as plugin, service and bridge object "eventBridge" so all three
     * lookups find it; the chrome client goes in through super.setWebChromeClient, skipping this
     * class's override, since no custom view handler can be set yet.
     */
    private void init() {
        EventBridge eventBridge = new EventBridge(this);
        pluginHost.add(eventBridge);
        serviceContainer.put(EventBridge.class, eventBridge);
        bridgeObjects.put("eventBridge", eventBridge);
        bridgeObjects.put("wkWebViewScript", new WkWebViewScript(this));
        chromeClient = new BridgeChromeClient(this);
        super.setWebChromeClient(chromeClient);
        setWebViewClient(new WebViewClientImpl());
        setDownloadListener(new DownloadStartListener(this));
        // When the app-wide registry exists, its events are forwarded into sendEvent until
        // destroy; without it the web view gets only its own events.
        DefaultEventRegistry registry = ServiceLocator.get(DefaultEventRegistry.class);
        if (registry != null) {
            registry.register(appEventListener = new EventListener() {
                @Override
                public void onEvent(Event2 event) {
                    if (!destroyed) {
                        sendEvent(event);
                    }
                }
            });
        }
    }

    /** Applies the given settings to the web view and keeps them for the clients. */
    public void applySettings(WebViewSettings settings) {
        // Kept for getWebViewSettings; later changes to this object reach WebSettings only when
        // applySettings runs again.
        this.webViewSettings = settings;
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(settings.isJavaScriptEnabled());
        s.setDomStorageEnabled(settings.isDomStorageEnabled());
        s.setLoadWithOverviewMode(settings.isLoadWithOverviewMode());
        s.setUseWideViewPort(settings.isLoadWithOverviewMode());
        s.setCacheMode(settings.getCacheMode());
    }

    public WebViewSettings getWebViewSettings() {
        return webViewSettings;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Only a BridgeChromeClient replaces chromeClient and gets the stored custom view handler;
        // with any other client the previous bridge client stays the one setCustomViewHandler
        // updates.
        if (client instanceof BridgeChromeClient) {
            chromeClient = (BridgeChromeClient) client;
            chromeClient.setCustomViewHandler(customViewHandler);
        }
        super.setWebChromeClient(client);
    }

    /**
     * The handler is stored and also pushed to the current bridge client, so this and
     * setWebChromeClient may be called in either order.
     */
    public void setCustomViewHandler(CustomViewHandler handler) {
        customViewHandler = handler;
        if (chromeClient != null) {
            chromeClient.setCustomViewHandler(handler);
        }
    }

    public void setUserAgent(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    public void setWebViewListener(WebViewListener listener) {
        this.windowHandler = listener;
    }

    public WebViewListener getWindowHandler() {
        return windowHandler;
    }

    public void setWebFragment(WebFragment fragment) {
        this.webFragment = fragment;
    }

    public WebFragment getWebFragment() {
        return webFragment;
    }

    /** Sets the one listener given by the host; listeners added with addEventListener stay. */
    public void setEventListener(EventListener listener) {
        // Removes the previous host listener before adding the new one, so repeated calls do not
        // stack host listeners.
        eventRegistry.unregister(eventListener);
        eventListener = listener;
        eventRegistry.register(listener);
    }

    public void addEventListener(EventListener listener) {
        eventRegistry.register(listener);
    }

    public void removeEventListener(EventListener listener) {
        eventRegistry.unregister(listener);
    }

    /** Hands an event to every plugin and then to the listeners. */
    public void sendEvent(Event2 event) {
        // Plugins see each event before any listener, in the order they were added.
        for (Object plugin : pluginHost.all()) {
            if (plugin instanceof WebViewPlugin) {
                ((WebViewPlugin) plugin).onEvent(event);
            }
        }
        eventRegistry.dispatch(event);
    }

    /** The object registered under name for this web view's pages, else the app-wide one. */
    public Object getBridgeObject(String name) {
        // A null name skips the local map; otherwise a local object under the name hides an
        // app-wide one.
        Object obj = name == null ? null : bridgeObjects.get(name);
        return obj != null ? obj : BridgeRegistry.get(name);
    }

    public AuthManager getAuthManager() {
        return authManager;
    }

    public PluginHost getPluginHost() {
        return pluginHost;
    }

    public ServiceContainer getServiceContainer() {
        return serviceContainer;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public void addExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    /** Called by the client when a page starts: the page parameters are sent with it. */
    public void onPageStart() {
        if (!params.isEmpty()) {
            // A copy is sent, so params added after this page start do not change the event
            // already dispatched.
            sendEvent(new Event2(10, new HashMap<>(params)));
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        DefaultEventRegistry registry = ServiceLocator.get(DefaultEventRegistry.class);
        // The reference is cleared after unregistering, so a second destroy does not unregister it
        // again.
        if (registry != null && appEventListener != null) {
            registry.unregister(appEventListener);
            appEventListener = null;
        }
        // Plugins get onDestroy before super.destroy, while the WebView is still usable.
        for (Object plugin : pluginHost.all()) {
            if (plugin instanceof WebViewPlugin) {
                ((WebViewPlugin) plugin).onDestroy();
            }
        }
        super.destroy();
    }
}
