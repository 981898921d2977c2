/*
 * Decodes a reply about one access point's master info. On success it builds an
 * AccessPointMasterInfo from the caller's scanned AP plus the reply's ref id, homepage, alias and
 * address.
 */
package com.zennora.connect.model;

import com.elbebex.core.model.BaseResponse;
import com.elbebex.core.model.WkAccessPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryApMasterResponse extends BaseResponse {
    private AccessPointMasterInfo mMasterInfo;
    public QueryApMasterResponse() {
    }
    
    public QueryApMasterResponse(JSONObject json) {
        super(json);
    }

    public AccessPointMasterInfo getMasterInfo() {
        return mMasterInfo;
    }
    
    /**
     * decode JSON data to QueryApMasterResponse
     * 
     * @param json the data
     * @return the decoded response
     * @throws JSONException JSON decode error
     */
    public static QueryApMasterResponse decode(String json, WkAccessPoint srcAp)
            throws JSONException {
        JSONObject jsonObj = new JSONObject(json);

        QueryApMasterResponse ret = new QueryApMasterResponse(jsonObj);
        // the ap info
        if (ret.isSuccess()) {
            ret.mMasterInfo = new AccessPointMasterInfo();
            // SSID and BSSID come from srcAp, not from the reply; missing reply fields become ""
            // through optString.
            ret.mMasterInfo.mSSID = srcAp.mSSID;
            ret.mMasterInfo.mBSSID = srcAp.mBSSID;
            ret.mMasterInfo.mApRefId = jsonObj.optString("apRefId");
            ret.mMasterInfo.mHomepage = jsonObj.optString("homepage");
            ret.mMasterInfo.mAlias = jsonObj.optString("alias");
            ret.mMasterInfo.mAddress = jsonObj.optString("address");
        }

        return ret;
    }

}
