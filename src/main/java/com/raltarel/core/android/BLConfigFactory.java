package com.raltarel.core.android;

import android.content.Context;

import com.raltarel.core.BLConfig;
import com.raltarel.core.BLLog;
import com.raltarel.core.BLMemoryConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Configs read from JSON assets, once per asset. A system property named after the asset, without
 * its extension, and the key (e.g. "feedsdk_config.feedhost") replaces that key's value, so a
 * setting can point a bundled config elsewhere. A missing or bad asset gives an empty config.
 */
public class BLConfigFactory {
    private static final HashMap<String, BLConfig> sAssetConfigs = new HashMap<>();

    public static synchronized BLConfig getAssetConfig(Context context, String name) {
        BLConfig config = sAssetConfigs.get(name);
        if (config == null) {
            JSONObject json = new JSONObject();
            String text = BLUtils.readAssetAsString(context, name);
            if (text != null && text.length() > 0) {
                try {
                    json = new JSONObject(text);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
            int dot = name.lastIndexOf('.');
            String prefix = (dot > 0 ? name.substring(0, dot) : name) + ".";
            for (String property : System.getProperties().stringPropertyNames()) {
                if (property.startsWith(prefix)) {
                    try {
                        json.put(property.substring(prefix.length()), System.getProperty(property));
                    } catch (Exception e) {
                        BLLog.e(e);
                    }
                }
            }
            config = new BLMemoryConfig(json);
            sAssetConfigs.put(name, config);
        }
        return config;
    }
}
