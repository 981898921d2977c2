package com.elbebex.core;

import android.content.Context;
import android.net.Uri;

import com.elbebex.feed.core.FeedParams;
import com.elbebex.feed.core.model.FeedExtra;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The app's server identity as the feed reads it: the key that puts this device in an A/B bucket
 * (the feed tab's back-refresh test hashes it into 0..99), which is the device's dhid.
 */
public final class WkServer {

    private static final WkServer INSTANCE = new WkServer();

    private WkServer() {
    }

    static WkServer getInstance() {
        return INSTANCE;
    }

    public String getBucketKey() {
        return AppContext.init().getDhid();
    }

    /** The common request params, as the feed's FeedParams.getParams builds them, in text form. */
    public HashMap<String, String> getParams() {
        JSONObject json = FeedParams.getParams(AppContext.getContext());
        HashMap<String, String> params = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
        return params;
    }

    /** The common params with the url's own query params and the called method, signed with the app key. */
    public HashMap<String, String> getUrlParams(String url, String method) {
        HashMap<String, String> params = getParams();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        params.put("method", method);
        return getSignedParams(KeyHelper.getSignKey(), params);
    }

    /** A copy of params with their "sign" under secret. */
    public HashMap<String, String> getSignedParams(String secret, HashMap<String, String> params) {
        HashMap<String, String> signed = new HashMap<>(params);
        signed.put("sign", KeyHelper.sign(signed, secret));
        return signed;
    }

    /** The common params carrying data, signed under secret. */
    public HashMap<String, String> getTokenParams(String secret, String data) {
        HashMap<String, String> params = getParams();
        params.put("data", data);
        return getSignedParams(secret, params);
    }

    /** Stores the user where FeedParams.getUserInfo reads it back ("sdk_device"). */
    public void setUserInfo(FeedExtra user) {
        Context context = AppContext.getContext();
        KeyValueStore.setStringValuePrivate(context, "sdk_device", "uid", user.uid);
        KeyValueStore.setStringValuePrivate(context, "sdk_device", "payload", user.payload);
        KeyValueStore.setStringValuePrivate(context, "sdk_device", "avatar", user.avatar);
        KeyValueStore.setStringValuePrivate(context, "sdk_device", "nickname", user.nickname);
        KeyValueStore.setStringValuePrivate(context, "sdk_device", "mobile", user.mobile);
        context.getSharedPreferences("sdk_device", Context.MODE_MULTI_PROCESS).edit()
                .putString("userToken", user.userToken).apply();
    }
}
