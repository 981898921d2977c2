package com.zennora.connect;

import com.elbebex.core.ApiHelper;
import com.elbebex.core.AppContext;
import com.elbebex.core.HttpClient;

import java.util.HashMap;

/**
 * The connect server: the app's API server (setting "api.url"), taking signed form posts.
 */
public class ConnectServer {

    public static String getApUrl() {
        return AppContext.getApiHelper().getServerUrl();
    }

    /** Posts params, with the base params, signed for pid; the JSON answer, or null. */
    public static String post(String pid, HashMap<String, String> params) {
        String url = getApUrl();
        if (url == null || url.length() == 0) {
            return null;
        }
        ApiHelper helper = AppContext.getApiHelper();
        HashMap<String, String> map = helper.getBaseParams();
        map.putAll(params);
        return HttpClient.post(url, helper.signParams(pid, map));
    }
}
