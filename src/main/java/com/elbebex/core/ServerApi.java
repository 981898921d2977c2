package com.elbebex.core;

import com.elbebex.core.api.ApiResult;

/**
 * The event report server: its address is the setting (system property) "mob.report.url"; requests
 * and answers take the API's signed and encrypted form ({@link ApiServer}).
 */
public final class ServerApi {

    private static final ServerApi INSTANCE = new ServerApi();

    private ServerApi() {
    }

    static ServerApi getInstance() {
        return INSTANCE;
    }

    public static String getUrl() {
        return System.getProperty("mob.report.url");
    }

    public static byte[] encodeRequest(String pid, byte[] message) {
        return ApiServer.encodeRequest(pid, message);
    }

    public static ApiResult decodeResponse(String pid, byte[] bytes) {
        return ApiServer.decodeResponse(pid, bytes);
    }
}
