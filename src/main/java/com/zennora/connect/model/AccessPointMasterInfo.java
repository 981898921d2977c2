/*
 * Same shape as the alias record but written with full key names; it builds a fresh JSON object,
 * so no parent fields beyond ssid appear, and mApRefId is never written.
 */
package com.zennora.connect.model;

import com.belvodor.log.DebugLog;
import com.elbebex.core.model.WkAccessPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessPointMasterInfo extends WkAccessPoint {
	public String mAlias;
	public String mHomepage;
	public String mAddress;

	public String mApRefId;

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();

		try {
			json.put("ssid", mSSID);
			json.put("alias", mAlias);
			json.put("homepage", mHomepage);
			json.put("address", mAddress);
		} catch (JSONException e) {
			DebugLog.exception(e);
		}

		return json;
	}

}
