package com.elbebex.auth.utils;

import android.content.Context;

import com.elbebex.core.KeyValueStore;

/**
 * The stored login: the profile JSON (uid, mobile, nickName, ...) under "user_info", the key
 * KeyValueStore.getUserInfoJson reads, and the server's token under "user_token", both in the
 * "sdk_device" preferences.
 */
public class WKAuthSettings {

    static final String FILE = "sdk_device";
    static final String KEY_USER_INFO = "user_info";
    static final String KEY_USER_TOKEN = "user_token";

    public static String getUserInfo(Context context) {
        return KeyValueStore.getStringValuePrivate(context, FILE, KEY_USER_INFO, "");
    }

    public static void setUserInfo(Context context, String json) {
        KeyValueStore.setStringValuePrivate(context, FILE, KEY_USER_INFO, json);
    }

    public static String getUserToken(Context context) {
        return KeyValueStore.getStringValuePrivate(context, FILE, KEY_USER_TOKEN, "");
    }

    public static void setUserToken(Context context, String token) {
        KeyValueStore.setStringValuePrivate(context, FILE, KEY_USER_TOKEN, token);
    }
}
