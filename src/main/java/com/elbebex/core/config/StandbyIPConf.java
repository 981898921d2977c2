/*
 * Keeps a map from each host to its standby IP strings, read from a JSON object whose keys are
 * hosts and whose values are arrays. The first load and each later update run the same parse. The
 * parse builds a whole new map and swaps it in, so a host left out of an update disappears instead
 * of keeping its old entries. getIps reads whichever map was last swapped in.
 */
package com.elbebex.core.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Standby IPs to try when a host fails, config key "standbyip": {host: [ip, ...], ...}.
 */
public class StandbyIPConf extends BaseConfig {

    private HashMap<String, List<String>> ips = new HashMap<>();

    public StandbyIPConf(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject json) {
        parse(json);
    }

    @Override
    protected void onUpdate(JSONObject json) {
        parse(json);
    }

    private void parse(JSONObject json) {
        // Built apart and assigned only at the end. For example {"h":["ip1",""],"g":"x"} gives
        // h→[ip1] and no entry for g, because g's value is not an array and empty strings are
        // dropped.
        HashMap<String, List<String>> map = new HashMap<>();
        Iterator<String> hosts = json.keys();
        while (hosts.hasNext()) {
            String host = hosts.next();
            JSONArray array = json.optJSONArray(host);
            if (array == null) {
                continue;
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String ip = array.optString(i);
                if (!ip.isEmpty()) {
                    list.add(ip);
                }
            }
            map.put(host, list);
        }
        ips = map;
    }

    /** The host's standby IPs, or null when it has none. */
    public List<String> getIps(String host) {
        return ips.get(host);
    }
}
