/*
 * Reads the retCd and retMsg fields of a server JSON answer; success means retCd equals "0",
 * compared as a string.
 */
package com.elbebex.core.model;

import org.json.JSONObject;

/**
 * Server answer carrying retCd and retMsg; "0" is success.
 */
public class BaseResponse {

    public static final String SUCCESS = "0";

    private String mRetcode;
    private String mRetmsg;

    public BaseResponse() {
    }

    public BaseResponse(JSONObject json) {
        if (json != null) {
            // A missing key gives null; a numeric 0 reads as "0" and counts as success.
            mRetcode = json.optString("retCd", null);
            mRetmsg = json.optString("retMsg", null);
        }
    }

    public boolean isSuccess() {
        // Written as SUCCESS.equals so a null code returns false instead of throwing.
        return SUCCESS.equals(mRetcode);
    }

    public String getRetcode() {
        return mRetcode;
    }

    public void setRetcode(String retcode) {
        mRetcode = retcode;
    }

    public String getRetmsg() {
        return mRetmsg;
    }

    public void setRetmsg(String retmsg) {
        mRetmsg = retmsg;
    }

    @Override
    public String toString() {
        return "retcode:" + mRetcode + " retmsg:" + mRetmsg;
    }
}
