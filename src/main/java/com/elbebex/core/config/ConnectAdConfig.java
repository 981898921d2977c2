package com.elbebex.core.config;

import android.content.Context;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * The ad in the Wi-Fi list, config key "connectad": "icon", "title", "subtitle", "url" (the ad's
 * page), "btn_icon" and "btn_url" (its button).
 */
public class ConnectAdConfig extends BaseConfig {

    public String iconUrl;
    public String title;
    public String subtitle;
    public String adUrl;
    public String buttonIconUrl;
    public String buttonUrl;

    public ConnectAdConfig(Context context) {
        super(context);
    }

    /** The registered config, or one with no ad when none is registered. */
    public static ConnectAdConfig getConfig() {
        Context context = AppContext.getContext();
        ConnectAdConfig conf = ConfigLoader.getInstance(context).getConfig(ConnectAdConfig.class);
        return conf != null ? conf : new ConnectAdConfig(context);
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
        iconUrl = json.optString("icon");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        adUrl = json.optString("url");
        buttonIconUrl = json.optString("btn_icon");
        buttonUrl = json.optString("btn_url");
    }
}
