/*
 * Extends the base access point record with key lookup fields. Its JSON adds apid, keyStatus, qid
 * and ccId to whatever the parent serializes.
 */
package com.zennora.connect.model;

import com.belvodor.log.DebugLog;
import com.elbebex.core.model.WkAccessPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessPointKey extends WkAccessPoint {

	public String mApid;
	public int mKeyStatus;
	public String mQid;
	public String mCcid;
	
	public AccessPointKey(){
	}
	
	public AccessPointKey(WkAccessPoint ap) {
		super(ap);
	}

	/**
	 * Only status 1 counts as having a key.
	 */
	public boolean hasKey(){
		return mKeyStatus == 1;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = super.toJSONObject();

		try {
			json.put("apid", mApid);
			json.put("keyStatus", mKeyStatus);
			json.put("qid", mQid);
			json.put("ccId", mCcid);
		} catch (JSONException e) {
			DebugLog.exception(e);
		}

		return json;
	}

}
