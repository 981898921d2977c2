/*
 * Sends one access point's password to the server, with the AP as a JSON array and cell-tower
 * data, all in a signed parameter map. It returns 1 only when the server reports success and
 * returns zero keys, otherwise 0. The callback receives only that code.
 */
package com.zennora.connect.task;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.elbebex.core.ApiHelper;
import com.elbebex.core.AppContext;
import com.elbebex.core.HttpClient;
import com.elbebex.core.TelephonyUtils;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.ConnectServer;
import com.zennora.connect.model.OneKeyQueryResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class QueryApSharedTask extends AsyncTask<String, Integer, Integer> {

	private static final String PID = "00300103";

	/**
	 * Always holds exactly the one AP passed to the constructor.
	 */
	private ArrayList<WkAccessPoint> mList = new ArrayList<WkAccessPoint>();
	private OneKeyQueryResponse mResponse;
	private ResultCallback mCallback;
	private String mPassword;

	public QueryApSharedTask(WkAccessPoint ap, String password,
			ResultCallback cb) {
		mList.add(ap);
		mPassword = password;
		mCallback = cb;
	}

	@Override
	protected Integer doInBackground(String... params) {
		int ret = 0;
		String pid = PID;
		ApiHelper apiHelper = AppContext.getApiHelper();
		apiHelper.setPid(pid);
		String url = ConnectServer.getApUrl();
		Context ctx = AppContext.getContext();
		// The url variable is reused to hold the response body.
		url = HttpClient.post(url, getParamMap(ctx, mList, mPassword));
		if (null == url || url.length() == 0) {
			return 0;
		}
		DebugLog.log("JSON:" + url, new Object[0]);
		try {
			mResponse = OneKeyQueryResponse.decode(mList, url);
			// Example: success with key count 0 gives 1; success with one key, failure or a parse
			// error gives 0.
			if (mResponse != null && mResponse.isSuccess() && mResponse.getKeyCount() == 0) {
				ret = 1;
			}
		} catch (JSONException e) {
			DebugLog.log(e);
			mResponse = null;
		}
		return ret;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (null != mCallback) {
			mCallback.run(result, null, null);
		}
	}

	private static String toJSONString(ArrayList<WkAccessPoint> list) {
		// An empty or null list sends "" as the sb value.
		if (list == null || list.size() == 0)
			return "";
		JSONArray array = new JSONArray();
		for (WkAccessPoint ap : list) {
			array.put(ap.toJSONObject());
		}
		return array.toString();
	}

	private static HashMap<String, String> getParamMap(Context context,
			ArrayList<WkAccessPoint> list, String password) {
		HashMap<String, String> map = AppContext.getApiHelper().getBaseParams();
		map.put("sb", toJSONString(list));
		// A null password is sent as an empty string.
		map.put("pwd", password == null ? "" : password);
		map.put("cid", TelephonyUtils.getCid(context));
		map.put("lac", TelephonyUtils.getLac(context));
		map.put("mcc", TelephonyUtils.getMcc(context));
		map.put("mnc", TelephonyUtils.getMnc(context));
		// Signing is the last step, so the signature covers every field added above.
		return AppContext.getApiHelper().signParams(PID, map);
	}
}
