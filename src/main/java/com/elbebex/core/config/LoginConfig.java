package com.elbebex.core.config;

import com.elbebex.auth.config.AuthConfig;
import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * The way users sign in, from the "login" config's "type" (phone, google, facebook or email).
 */
public final class LoginConfig {

    private LoginConfig() {
    }

    public static String getLoginType() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("login");
        return json != null ? json.optString("type", AuthConfig.AUTH_GOOGLE) : AuthConfig.AUTH_GOOGLE;
    }
}
