package com.elbebex.browser;

import java.util.concurrent.ConcurrentHashMap;

/** The stats of the pages open in the browser, by the id their load started with. */
public final class BrowserStats {
    private static final ConcurrentHashMap<Integer, BrowserNewsStat> STATS = new ConcurrentHashMap<>();

    private BrowserStats() {
    }

    public static void put(int id, BrowserNewsStat stat) {
        STATS.put(id, stat);
    }

    public static BrowserNewsStat get(int id) {
        return STATS.get(id);
    }
}
