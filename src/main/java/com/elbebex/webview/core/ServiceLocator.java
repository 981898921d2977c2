package com.elbebex.webview.core;

import java.util.concurrent.ConcurrentHashMap;

/** App-wide services of the web views (JS API plugins, event registry), registered at start. */
public final class ServiceLocator {
    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> cls, T service) {
        SERVICES.put(cls, service);
    }

    public static <T> T get(Class<T> cls) {
        Object service = SERVICES.get(cls);
        return service == null ? null : cls.cast(service);
    }
}
