/*
 * Holds the "switch" config as a JSON object and turns its entries into booleans. onLoad and
 * onUpdate replace the whole object. The static helpers look up the registered instance on each
 * call, so they see the latest update.
 */
package com.elbebex.core;

import android.content.Context;

import com.elbebex.core.config.BaseConfig;
import com.elbebex.core.config.ConfigLoader;

import org.json.JSONObject;

/**
 * Feature switches, config key "switch": {name: 1|0|true|false, ...}.
 */
public class SwitchConf extends BaseConfig {

    /**
     * Starts empty, so a fallback instance answers every name with the caller's default.
     */
    private JSONObject switches = new JSONObject();

    public SwitchConf(Context context) {
        super(context);
    }

    /** The registered config, or one with no switches when none is registered. */
    public static SwitchConf getInstance() {
        Context context = AppContext.getContext();
        SwitchConf conf = ConfigLoader.getInstance(context).getConfig(SwitchConf.class);
        // The fallback is built anew on each call and is not registered, so it never receives
        // updates.
        return conf != null ? conf : new SwitchConf(context);
    }

    @Override
    protected void onLoad(JSONObject json) {
        switches = json;
    }

    @Override
    protected void onUpdate(JSONObject json) {
        // Replaces rather than merges, so a switch missing from the update reverts to its default.
        switches = json;
    }

    public boolean getBoolean(String name, boolean def) {
        Object value = switches.opt(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            // Only "1" or "true" in any case counts as on, so "yes" or "0" give false rather than
            // def. Numbers compare intValue to 0, so 0.5 is off.
            return "1".equals(value) || "true".equalsIgnoreCase((String) value);
        }
        return def;
    }

    public static boolean isMultiPwd() {
        return getInstance().getBoolean("multi_pwd", false);
    }

    public static boolean isSeckey() {
        return getInstance().getBoolean("seckey", false);
    }

    public static boolean isAlias() {
        return getInstance().getBoolean("alias", false);
    }

    public static boolean isTigerLocationEnabled() {
        return getInstance().getBoolean("tiger_location", false);
    }

    public static boolean isUnlockAllEnabled() {
        return getInstance().getBoolean("unlock_all", false);
    }

    public static boolean isGoNewsTabEnabled() {
        return getInstance().getBoolean("go_news_tab", false);
    }
}
