/*
 * Holds alias, hp, address and reference data for a network and serializes only ssid, alias, hp
 * and adrs to JSON; mApRefId is never written, and a JSON error is logged while the partial object
 * is returned.
 */
package com.zennora.connect.model;

import com.belvodor.log.DebugLog;
import com.elbebex.core.model.WkAccessPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessPointAlias extends WkAccessPoint {
	public String mAlias;
	public String mHp;
	public String mAddress;

	public String mApRefId;

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();

		try {
			json.put("ssid", mSSID);
			json.put("alias", mAlias);
			json.put("hp", mHp);
			json.put("adrs", mAddress);
		} catch (JSONException e) {
			DebugLog.exception(e);
		}

		return json;
	}

}
