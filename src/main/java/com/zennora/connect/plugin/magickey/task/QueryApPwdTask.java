/*
 * Builds a protobuf query from the target access point, its neighbours and the phone's cell data,
 * then encrypts and posts it in doInBackground and parses the reply into an
 * AccessPointPwdResponse. doInBackground leaves its outcome in mResponse, mRetMsg and mAnalytics,
 * and onPostExecute hands them to the callback on the main thread. The analytics object is filled
 * step by step, so a failed query still reports which host was tried, how long it took and why it
 * stopped.
 */
package com.zennora.connect.plugin.magickey.task;

import android.net.Uri;
import android.os.AsyncTask;

import com.belvodor.common.ResultCallback;
import com.belvodor.log.DebugLog;
import com.elbebex.core.ApiClient;
import com.elbebex.core.ApiHelper;
import com.elbebex.core.AppContext;
import com.elbebex.core.HttpClient;
import com.elbebex.core.TelephonyUtils;
import com.elbebex.core.api.ApiResult;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.ap.conn.aws.api.queryone.QueryOneApiRequestOuterClass.QueryOneApiRequest;
import com.zennora.ap.conn.aws.api.queryone.QueryOneApiResponseOuterClass.QueryOneApiResponse;
import com.zennora.connect.plugin.magickey.model.AccessPointPwd;
import com.zennora.connect.plugin.magickey.model.AccessPointPwdResponse;

import java.util.ArrayList;

/**
 * Asks the key server for the keys of one access point (pid 03052022, a QueryOneApiRequest with
 * its neighbours). The callback gets 1 and an AccessPointPwdResponse when the server answered, or
 * 0 and the query's QueryApPwdAnalytics when it could not be reached or read.
 */
public class QueryApPwdTask extends AsyncTask<String, Integer, Integer> {

    private static final String PID = "03052022";

    private final String mFrom;
    private final WkAccessPoint mAp;
    private final ArrayList<WkAccessPoint> mNeighbours;
    private final String mApRefId;
    private final String mCcId;
    private final ResultCallback mCallback;
    /**
     * This object is attached to the response on success and sent alone on failure, so both paths
     * carry the same host, timing and reason.
     */
    private final AccessPointPwdResponse.QueryApPwdAnalytics mAnalytics = new AccessPointPwdResponse.QueryApPwdAnalytics();
    private AccessPointPwdResponse mResponse;
    /**
     * Stays empty on success; each failure path sets a numeric reason code before it returns 0.
     */
    private String mRetMsg = "";

    public QueryApPwdTask(String from, WkAccessPoint ap, ArrayList<WkAccessPoint> neighbours, String apRefId,
            String ccId, ResultCallback callback) {
        mFrom = from;
        mAp = ap;
        mNeighbours = neighbours;
        mApRefId = apRefId;
        mCcId = ccId;
        mCallback = callback;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String url = AppContext.getApiHelper().getServerUrl();
        if (url == null || !AppContext.getApiHelper().isPidEnabled(PID)) {
            mRetMsg = "10010";
            return 0;
        }
        // Only the URL's host is recorded, and it is set before the post, so it is present even
        // when the post returns nothing.
        mAnalytics.ip = Uri.parse(url).getHost();
        long start = System.currentTimeMillis();
        byte[] body = HttpClient.post(url, ApiHelper.encryptRequest(PID, getParam()), 10000, 20000);
        // The round trip in milliseconds as a single number; for example, a post started at 1000
        // and ended at 1350 gives "350".
        mAnalytics.hostTimeList = String.valueOf(System.currentTimeMillis() - start);
        if (body == null || body.length == 0) {
            mRetMsg = "10001";
            mAnalytics.errorReasonList = mRetMsg;
            return 0;
        }
        ApiResult result = ApiClient.request(PID, body);
        AccessPointPwdResponse response = new AccessPointPwdResponse();
        response.mAnalyticsData = mAnalytics;
        // Retcode and message are copied whether or not the call succeeded. When it did not
        // succeed, the task still returns 1 with an empty key list, so the caller must check the
        // response's own retcode.
        response.setRetcode(result.getRetcode());
        response.setRetmsg(result.getRetmsg());
        if (result.isSuccess()) {
            try {
                QueryOneApiResponse one = QueryOneApiResponse.parseFrom(result.getData());
                response.mQid = one.getQid();
                response.mSysTime = one.getSysTime();
                response.mStatus = one.getS();
                for (QueryOneApiResponse.ApPwdInfo info : one.getApPwdInfoList()) {
                    AccessPointPwd pwd = new AccessPointPwd();
                    pwd.mPwd = info.getPwd();
                    pwd.mPwdId = info.getPwdId();
                    pwd.mApId = info.getApRefId();
                    pwd.mCcId = info.getCcId();
                    // Only the first entry sets the deep-unlock flag, because protobuf string
                    // getters return an empty string rather than null, so after the first entry
                    // the field is no longer null.
                    if (response.mDeepUnlock == null) {
                        response.mDeepUnlock = info.getAs();
                    }
                    response.getPwdList().add(pwd);
                }
            } catch (Exception e) {
                DebugLog.e(e);
                mRetMsg = "10004";
                mAnalytics.errorReasonList = mRetMsg;
                return 0;
            }
        }
        mResponse = response;
        return 1;
    }

    private byte[] getParam() {
        // The caller's from value is sent as the query id, and every optional string goes through
        // nn because protobuf setters reject null.
        QueryOneApiRequest.Builder builder = QueryOneApiRequest.newBuilder()
                .setSsid(nn(mAp.mSSID)).setBssid(nn(mAp.mBSSID)).setRssi(String.valueOf(mAp.mRSSI))
                .setSecurityLevel(mAp.mSecurity).setQid(nn(mFrom)).setApRefId(nn(mApRefId)).setCcId(nn(mCcId))
                .setLac(nn(TelephonyUtils.getLac(AppContext.getContext())))
                .setCid(nn(TelephonyUtils.getCid(AppContext.getContext())))
                .setSn(nn(TelephonyUtils.getSn(AppContext.getContext())));
        if (mNeighbours != null) {
            for (WkAccessPoint ap : mNeighbours) {
                builder.addNearbyAp(QueryOneApiRequest.PbApInfo.newBuilder().setSsid(nn(ap.mSSID))
                        .setBssid(nn(ap.mBSSID)).setRssi(String.valueOf(ap.mRSSI))
                        .setSecurityLevel(ap.mSecurity).build());
            }
        }
        return builder.build().toByteArray();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (mCallback != null) {
            // The third argument depends on the result: it is the response on 1 and the bare
            // analytics on 0, so callers must test its type.
            mCallback.run(result, mRetMsg, result == 1 ? mResponse : mAnalytics);
        }
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
