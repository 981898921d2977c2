/*
 * Turns a remote config object into a list of non-empty strings.
 */
package com.elbebex.webview.util.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A list of hosts or urls read from a remote config entry {"list": [..]}. */
final class HostList {
    private HostList() {
    }

    static List<String> read(JSONObject config) {
        // A null config gives null, while a config with no "list" array gives an empty list, so
        // callers can tell a missing config from an empty one.
        if (config == null) {
            return null;
        }
        JSONArray array = config.optJSONArray("list");
        if (array == null) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Entries that come back null or empty are skipped, so ["a", "", "b"] gives [a, b].
            String item = array.optString(i, null);
            if (item != null && !item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }
}
