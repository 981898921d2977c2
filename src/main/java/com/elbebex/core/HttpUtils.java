package com.elbebex.core;

import com.raltarel.core.BLHttp;

/**
 * POSTs bytes with the default timeouts.
 */
public class HttpUtils {

    public static byte[] post(String url, byte[] data) {
        if (url == null || data == null) {
            return null;
        }
        return new BLHttp(url).post(data);
    }
}
