package com.elbebex.webview.util.login;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** The "LoginEnd" event of a login page: where it came from, the pages it went through, the result. */
public final class LoginStat {
    private LoginStat() {
    }

    public static String buildParams(String from, String lastPath, String ret, String userId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("from", from == null ? "" : from);
        params.put("path", lastPath == null ? "" : lastPath);
        params.put("ret", ret == null ? "" : ret);
        params.put("uid", userId == null ? "" : userId);
        return new JSONObject(params).toString();
    }
}
