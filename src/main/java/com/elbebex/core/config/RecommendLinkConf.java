package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * The recommended link of the connect screen's menu, config key "recommendlink": "url".
 */
public class RecommendLinkConf extends BaseConfig {

    private String url = "";

    public RecommendLinkConf(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject json) {
        url = json.optString("url");
    }

    @Override
    protected void onUpdate(JSONObject json) {
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
