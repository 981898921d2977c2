/*
 * Keeps the host list last read by HostList in a volatile field for readers on any thread. getList
 * returns null before any load and after a load with a null config.
 */
package com.elbebex.webview.util.config;

import java.util.List;

import org.json.JSONObject;

/** Hosts allowed to use the device location ("location_wl"). */
public final class LocationWhitelist {
    private static volatile List<String> list;

    private LocationWhitelist() {
    }

    public static void load(JSONObject config) {
        list = HostList.read(config);
    }

    public static List<String> getList() {
        return list;
    }
}
