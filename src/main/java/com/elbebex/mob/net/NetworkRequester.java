package com.elbebex.mob.net;

import com.belvodor.log.DebugLog;
import com.elbebex.core.ApiServer;
import com.elbebex.core.HttpUtils;
import com.elbebex.core.api.ApiResult;
import com.elbebex.mob.net.callback.RequestCallback;

/**
 * Sends a message to a server in the API's signed and encrypted form (ApiServer) and hands the
 * decrypted answer to the callback, on the calling thread.
 */
public final class NetworkRequester {

    private static final NetworkRequester INSTANCE = new NetworkRequester();

    public static NetworkRequester getInstance() {
        return INSTANCE;
    }

    public void sendRequest(String url, String pid, byte[] payload, RequestCallback callback) {
        int code;
        byte[] data = null;
        byte[] request = ApiServer.encodeRequest(pid, payload);
        byte[] answer = request == null ? null : HttpUtils.post(url, request);
        if (answer == null || answer.length == 0) {
            code = 10;
        } else {
            ApiResult result = ApiServer.decodeResponse(pid, answer);
            if (result.isSuccess()) {
                code = 1;
                data = result.getData() != null ? result.getData() : new byte[0];
            } else {
                code = 0;
            }
        }
        DebugLog.debug("request " + pid + " to " + url + ": " + code);
        if (callback != null) {
            callback.run(code, data);
        }
    }
}
