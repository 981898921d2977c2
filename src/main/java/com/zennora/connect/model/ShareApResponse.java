/*
 * Share reply that holds the shared AP and a share type and subtype, and answers fixed-code checks
 * against them.
 */
package com.zennora.connect.model;

import com.elbebex.core.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareApResponse extends BaseResponse {
    public RewardAp mAp;
    /**
     * Starts at -1, so neither needShowSuccessDialog nor isAutoShare holds until it is set.
     */
    public int mShareType = -1;
    /**
     * Defaults to 0, which matches none of the subtype checks 100, 101 and 102.
     */
    public int mShareSubType;

    public ShareApResponse() {
        this(null);
    }

    public ShareApResponse(JSONObject ret) {
        super(ret);
    }

    public boolean needShowSuccessDialog() {
        return mShareType == 0;
    }

    public boolean isAutoShare() {
        return 10 == mShareType;
    }

    public boolean isPasswordConnect() {
        return 100 == mShareSubType;
    }
    
    public boolean isShareApConnected() {
        return 101 == mShareSubType;
    }
    public boolean isShareApDisconnected() {
        return 102 == mShareSubType;
    }
    
    /**
     * decode REST API response
     * 
     * @param data the response data to decode
     * @return the decoded response
     * @throws JSONException the JSON error
     */
    public static ShareApResponse decode(String data) throws JSONException {
        // Only hands the JSON to BaseResponse; mAp, mShareType and mShareSubType are not set here.
        JSONObject json = new JSONObject(data);
        ShareApResponse resp = new ShareApResponse(json);
        return resp;
    }
    
    

}
