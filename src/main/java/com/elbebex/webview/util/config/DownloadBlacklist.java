/*
 * Holds the latest HostList result in a volatile field, so a load on one thread reaches readers on
 * other threads. getList and getHosts return the same list, which is null until load runs.
 */
package com.elbebex.webview.util.config;

import java.util.List;

import org.json.JSONObject;

/** Page hosts from which downloads are refused ("download_bl"). */
public final class DownloadBlacklist {
    private static volatile List<String> list;

    private DownloadBlacklist() {
    }

    public static void load(JSONObject config) {
        list = HostList.read(config);
    }

    public static List<String> getList() {
        return list;
    }

    public static List<String> getHosts() {
        return list;
    }
}
