package com.elbebex.core;

import com.elbebex.core.api.ApiResult;

/**
 * Reads the server's answer to a request of the given pid.
 */
public class ApiClient {

    public static ApiResult request(String pid, byte[] response) {
        return ApiServer.decodeResponse(pid, response);
    }
}
