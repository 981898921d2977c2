/*
 * Turns a TraceConnectReport, plus its nearby access points, into a protobuf request, encrypts it
 * for its pid, posts it to the server URL and logs the parsed result. As a Runnable it can be
 * handed to an executor, and it returns nothing and makes no retry.
 */
package com.zennora.connect.plugin.magickey.report;

import com.belvodor.log.DebugLog;
import com.elbebex.core.ApiClient;
import com.elbebex.core.ApiHelper;
import com.elbebex.core.AppContext;
import com.elbebex.core.HttpClient;
import com.elbebex.core.TelephonyUtils;
import com.elbebex.core.api.ApiResult;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.ap.trace.api.conntrace.ConnTraceApiRequestOuterClass.ConnTraceApiRequest;

/**
 * Uploads a connect trace to the key server (pid 03052023), off the main thread.
 */
public class TraceConnectUploadTask implements Runnable {

    private static final String PID = "03052023";

    private final TraceConnectReport mReport;

    public TraceConnectUploadTask(TraceConnectReport report) {
        mReport = report;
    }

    @Override
    public void run() {
        String url = AppContext.getApiHelper().getServerUrl();
        // When there is no server URL or this pid is turned off, the upload is skipped and no
        // request is made.
        if (url == null || !AppContext.getApiHelper().isPidEnabled(PID)) {
            return;
        }
        // Protobuf setters reject null, so every string passes through nn, which sends an empty
        // string instead.
        ConnTraceApiRequest.Builder builder = ConnTraceApiRequest.newBuilder()
                .setSsid(nn(mReport.mSSID)).setBssid(nn(mReport.mBSSID)).setQid(nn(mReport.mQid))
                .setApRefId(nn(mReport.mApId)).setPwdId(nn(mReport.mPwdId)).setCcId(nn(mReport.mCcId))
                .setErrorCode(nn(mReport.mErrorCode)).setErrorMsg(nn(mReport.mErrorMsg))
                .setLac(nn(mReport.mLac)).setCid(nn(mReport.mCid))
                .setSn(nn(TelephonyUtils.getSn(AppContext.getContext())));
        if (mReport.mNearbyApList != null) {
            for (WkAccessPoint ap : mReport.mNearbyApList) {
                builder.addNearbyAp(ConnTraceApiRequest.PbApInfo.newBuilder().setSsid(nn(ap.mSSID))
                        .setBssid(nn(ap.mBSSID)).setRssi(String.valueOf(ap.mRSSI))
                        .setSecurityLevel(ap.mSecurity).build());
            }
        }
        byte[] body = HttpClient.post(url, ApiHelper.encryptRequest(PID, builder.build().toByteArray()), 10000, 20000);
        // When the post brings back no body, the result is left null and is only logged as such.
        ApiResult result = body == null ? null : ApiClient.request(PID, body);
        DebugLog.d("conn trace: %s", result);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
