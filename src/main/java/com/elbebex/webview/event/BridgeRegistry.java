package com.elbebex.webview.event;

import java.util.concurrent.ConcurrentHashMap;

/** Objects a page may call through the "__jsi:" bridge, by name. */
public final class BridgeRegistry {
    private static final ConcurrentHashMap<String, Object> OBJECTS = new ConcurrentHashMap<>();

    private BridgeRegistry() {
    }

    public static void register(String name, Object obj) {
        OBJECTS.put(name, obj);
    }

    public static Object get(String name) {
        return name == null ? null : OBJECTS.get(name);
    }
}
