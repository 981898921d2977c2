/*
 * Queries the server about a single access point by SSID and BSSID, posting signed form parameters
 * under a fixed pid. It returns 1 with a parsed QueryApMasterResponse, 10 for an empty reply, or
 * 30 when the JSON cannot be parsed. The callback gets the code and the response, which is null
 * unless the code is 1.
 */
package com.zennora.connect.task;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.elbebex.core.AppContext;
import com.elbebex.core.ApiHelper;
import com.elbebex.core.HttpClient;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.ConnectServer;
import com.zennora.connect.model.QueryApMasterResponse;

import java.util.HashMap;

import org.json.JSONException;

public class QueryApMasterTask extends AsyncTask<String, Integer, Integer> {

	private static final String PID = "00300902";

	private WkAccessPoint mAccessPoint;
	private QueryApMasterResponse mResponse;
	private ResultCallback mCallback;

	public QueryApMasterTask(WkAccessPoint ap, ResultCallback cb) {
		mAccessPoint = ap;
		mCallback = cb;
	}

	@Override
	protected Integer doInBackground(String... params) {
		DebugLog.log("-----request start-----", new Object[0]);
		int ret = 0;
		String pid = PID;
		ApiHelper apiHelper = AppContext.getApiHelper();
		// setPid changes the shared ApiHelper, so it is set just before signing.
		apiHelper.setPid(pid);
		String url = ConnectServer.getApUrl();
		Context ctx = AppContext.getContext();
		HashMap<String, String> signedParams = apiHelper.signParams(pid, getParamMap(ctx, mAccessPoint));
		String json = HttpClient.post(url, signedParams);
		if (null == json || json.length() == 0) {
			// Returns before decoding, so mResponse stays null.
			return 10;
		}
		DebugLog.log("JSON:" + json, new Object[0]);
		try {
			mResponse = QueryApMasterResponse.decode(json, mAccessPoint);
			ret = 1;
		} catch (JSONException e) {
			DebugLog.log(e);
			ret = 30;
			mResponse = null;
		}
		return ret;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (null != mCallback) {
			mCallback.run(result, null, mResponse);
		}
	}

	private static HashMap<String, String> getParamMap(Context context,
			WkAccessPoint ap) {
		// Starts from the helper's base parameters and adds the AP's SSID and BSSID fields.
		HashMap<String, String> map = AppContext.getApiHelper().getBaseParams();
		map.put("ssid", ap.mSSID);
		map.put("bssid", ap.mBSSID);
		return map;
	}

}
