package com.zennora.connect.plugin.magickey.model;

import com.elbebex.core.model.BaseResponse;

import java.util.ArrayList;

/**
 * The key server's answer to a single access point's key query (pid 03052022).
 */
public class AccessPointPwdResponse extends BaseResponse {

    /** Where the query went and how it fared, for the connect report. */
    public static class QueryApPwdAnalytics {
        public String ip;
        public String hostTimeList;
        public String errorReasonList;
    }

    public String mQid;
    public String mSysTime;
    /** "1": the server refuses more queries for now. */
    public String mStatus;
    /** "1": the point needs a deep unlock. */
    public String mDeepUnlock;
    public QueryApPwdAnalytics mAnalyticsData = new QueryApPwdAnalytics();
    private final ArrayList<AccessPointPwd> mPwdList = new ArrayList<AccessPointPwd>();

    public ArrayList<AccessPointPwd> getPwdList() {
        return mPwdList;
    }

    public boolean hasPwd() {
        return !mPwdList.isEmpty();
    }

    public AccessPointPwd getPwd(int index) {
        return mPwdList.get(index);
    }

    public boolean isSeverLimit() {
        return "1".equals(mStatus);
    }

    public boolean needDeepUnlock() {
        return "1".equals(mDeepUnlock);
    }
}
