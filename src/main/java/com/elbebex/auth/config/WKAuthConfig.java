/*
 * Holds the wk_auth_async setting, parsing it with one shared routine both when the configuration
 * is first loaded and when it is updated.
 */
package com.elbebex.auth.config;

import android.content.Context;

import com.belvodor.log.DebugLog;
import com.elbebex.core.config.BaseConfig;

import org.json.JSONObject;

public class WKAuthConfig extends BaseConfig {

    public static final int TYPE_ASYNC = 1;

    /**
     * Stays 2 until a non-null JSON arrives. After that a missing key yields 1, so a config of {}
     * changes the value from 2 to 1.
     */
    private int wkAuthAsync = 2;

    public WKAuthConfig(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject confJson) {
        parseJson(confJson);
    }

    @Override
    protected void onUpdate(JSONObject confJson) {
        parseJson(confJson);
    }

    private void parseJson(JSONObject json) {
        DebugLog.debug("AuthConfig confJson " + json, new Object[0]);
        if (json != null) {
            wkAuthAsync = json.optInt("wk_auth_async", 1);
        }
    }

    public int getAuthAsync() {
        return wkAuthAsync;
    }

}
