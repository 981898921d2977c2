package com.elbebex.core;

import com.belvodor.log.DebugLog;
import com.elbebex.core.api.ApiResult;
import com.raltarel.core.BLHexDump;

import org.json.JSONObject;

/**
 * The API server's two ends: the encrypted request of {@link ApiHelper#encryptRequest} and the
 * answer, a JSON {"retCd", "retMsg", "pid", "ed"} whose "ed" is the hex of the encrypted reply.
 */
public class ApiServer {

    public static String getApiUrl() {
        return ApiHelper.getInstance().getServerUrl();
    }

    public static byte[] encodeRequest(String appId, byte[] message) {
        return ApiHelper.encryptRequest(appId, message);
    }

    /**
     * A failed result with retcode "-1" when bytes are no answer for appId or can't be decrypted.
     */
    public static ApiResult decodeResponse(String appId, byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
            String retcode = json.optString("retCd", "-1");
            String retmsg = json.optString("retMsg", "");
            String pid = json.optString("pid", null);
            if (pid != null && !pid.equals(appId)) {
                return new ApiResult("-1", "pid mismatch", null);
            }
            byte[] data = null;
            String ed = json.optString("ed", "");
            if (ed.length() > 0) {
                data = KeyHelper.decrypt(BLHexDump.hexStringToByteArray(ed));
            }
            return new ApiResult(retcode, retmsg, data);
        } catch (Exception e) {
            DebugLog.error(e);
            return new ApiResult("-1", e.getClass().getSimpleName(), null);
        }
    }
}
