package com.elbebex.core;

import com.raltarel.core.BLHttp;

import java.util.HashMap;

/**
 * POSTs to the API server: a parameter map answered by text, or bytes answered by bytes.
 */
public class HttpClient {

    /**
     * The answer's text, or null when the server could not be reached or did not answer 2xx.
     */
    public static String post(String url, HashMap<String, String> params) {
        if (url == null) {
            return null;
        }
        return BLHttp.postMap(url, params);
    }

    public static byte[] post(String url, byte[] data, int connectTimeout, int readTimeout) {
        if (url == null || data == null) {
            return null;
        }
        BLHttp http = new BLHttp(url);
        http.setTimeout(connectTimeout, readTimeout);
        return http.post(data);
    }
}
