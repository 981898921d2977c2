/*
 * Adds a score, ref id and password to a copied access point, and serialises these fields for
 * sending.
 */
package com.zennora.connect.model;

import com.belvodor.log.DebugLog;
import com.elbebex.core.model.WkAccessPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAp extends WkAccessPoint {
    public int mScore;
    public String mApRefId;
    public String mPassword;

    public RewardAp(WkAccessPoint ap) {
        super(ap);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jap = new JSONObject();
        try {
            jap.put("ssid", mSSID);
            jap.put("score", mScore);
            jap.put("password", mPassword);
            jap.put("apRefId", mApRefId);
        } catch (JSONException e) {
            DebugLog.logException(e);
        }
        return jap;
    }

}
