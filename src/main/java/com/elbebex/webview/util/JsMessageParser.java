package com.elbebex.webview.util;

import com.belvodor.log.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON a page sends after "__jsi:": {"obj": registered name, "func": method,
 * "args": [..]}.
 */
public final class JsMessageParser {
    private JsMessageParser() {
    }

    public static JSONObject parse(String message) {
        try {
            return new JSONObject(message);
        } catch (JSONException e) {
            DebugLog.w("bad bridge message " + message);
            return null;
        }
    }
}
