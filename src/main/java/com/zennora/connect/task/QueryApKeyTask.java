/*
 * Builds a protobuf request from the scanned access points and cell data, encrypts it under a
 * fixed pid, posts it and decodes a OneKeyQueryResponse. It can also save the returned keys to a
 * local cache. The result code, mRetMsg and the response go to the callback. When query_timeout is
 * on, a watchdog thread can cancel the task after 35 s. The callback is nulled after its first
 * call, so only the first of the timeout, cancel or completion paths reports.
 */
package com.zennora.connect.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.belvodor.common.StringUtils;
import com.elbebex.core.HttpClient;
import com.elbebex.core.SwitchConf;
import com.elbebex.core.config.LocalKeyConf;
import com.elbebex.core.TelephonyUtils;
import com.elbebex.core.ApiHelper;
import com.elbebex.core.AppContext;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.cache.AccessPointCache;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiRequestOuterClass.QueryAllApiRequest;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiRequestOuterClass.QueryAllApiRequest.PbApInfo;
import com.zennora.connect.model.OneKeyQueryResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryApKeyTask extends AsyncTask<String, Integer, Integer> {
	/**
	 * Source values sent to the server in the request's source field.
	 */
	public static final String AUTO = "1";
	public static final String MANUAL = "2";
	public static final String NEARBY = "3";
	/**
	 * Used for the enable check, for request encryption and for response decoding.
	 */
	private final static String PID_MULTI_PWD_PB = "03052021";
	private ResultCallback mCallback;
	private ArrayList<WkAccessPoint> mList;
	private String mSource;
	private boolean mMultiPwd;
	private boolean mSeckey;
	private boolean mAlias;
	/**
	 * Chooses between the watchdog with shorter HTTP timeouts and longer HTTP timeouts with no
	 * watchdog.
	 */
	private boolean mQueryTimeout;
	/**
	 * Holds an error code for the callback; it stays empty on success.
	 */
	private String mRetMsg = "";
	private OneKeyQueryResponse mResponse;

	public QueryApKeyTask(String source, ArrayList<WkAccessPoint> list,
			ResultCallback cb) {
		mSource = source;
		mList = list;
		mCallback = cb;
		mMultiPwd = SwitchConf.isMultiPwd();
		mSeckey = SwitchConf.isSeckey();
		mAlias = SwitchConf.isAlias();
		// Defaults to true when the switch is absent.
		mQueryTimeout = SwitchConf.getInstance().getBoolean("query_timeout", true);
	}

	/**
	 * Starts a thread with its own Looper, so a Handler can post the 35000 ms delayed check. If
	 * the task has not finished by then, the check reports the timeout and cancels the task.
	 * Either way it quits the Looper so the thread ends.
	 */
	private void createTimeoutListener(){
		new Thread() {
			public void run() {
				// remove task after timeout
				Looper.prepare();
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (QueryApKeyTask.this != null
								&& QueryApKeyTask.this.getStatus() != Status.FINISHED) {

							DebugLog.log("Cancel task");
							// Progress is published before cancel, because AsyncTask drops
							// progress updates once the task is cancelled.
							QueryApKeyTask.this.publishProgress(-1);
							QueryApKeyTask.this.cancel(true);
						}
						handler.removeCallbacks(this);
						Looper.myLooper().quit();
					}

				}, 35000);// 查询超时时间
				Looper.loop();// 执行循环体
			}
		}.start();

	}

	/**
	 * Acts only when the response succeeded, local keys are enabled and the cache is available. It
	 * merges the main and plugin lists, skipping any null list, and saves them against the scanned
	 * list.
	 */
	private void addLocalKeys() {
		if (mResponse != null && mResponse.isSuccess()
				&& LocalKeyConf.isEnabled()
				&& AccessPointCache.isAvailable()) {
			List<WkAccessPoint> list = new ArrayList<WkAccessPoint>();
			if (mResponse.getList() != null) {
				list.addAll(mResponse.getList());
			}
			if (mResponse.getPluginList() != null) {
				list.addAll(mResponse.getPluginList());
			}
			AccessPointCache.saveSecureAccessPoints(mList, list);
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		return queryApKeyPB();
	}

	@Override
	protected void onPostExecute(Integer result) {
		// The callback is nulled after this call, so a late timeout or cancel cannot report a
		// second time.
		if (mCallback != null) {
			mCallback.run(result, mRetMsg, mResponse);
			mCallback = null;
		}
	}

	@Override
	protected void onCancelled(Integer result) {
		super.onCancelled(result);
		DebugLog.log("onCancelled result:" + result);
		if (mCallback != null) {
			mCallback.run(0, "10002", null);
			mCallback = null;
		}
	}
	
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		DebugLog.log("onCancelled");
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// -1 is the watchdog's timeout marker; it is delivered on the main thread.
		if(values != null && values.length == 1 && values[0] == -1){
			if (mCallback != null) {
				mCallback.run(0, "10002", null);
				mCallback = null;
			}
		}
	}

	private static byte[] getParam(Context context, String source,
			ArrayList<WkAccessPoint> list) {
		QueryAllApiRequest.Builder builder = QueryAllApiRequest.newBuilder();
		// One PbApInfo per scanned AP, with RSSI sent as a string.
		for (int i = 0; i < list.size(); i++) {
			PbApInfo.Builder apBuilder = QueryAllApiRequest.PbApInfo.newBuilder();
			apBuilder.setBssid(list.get(i).getBSSID());
			apBuilder.setRssi(list.get(i).getRssi() + "");
			apBuilder.setSecurityLevel(list.get(i).getSecurity());
			apBuilder.setSsid(list.get(i).getSSID());
			builder.addScannedAp(apBuilder.build());
		}
		builder.setCid(TelephonyUtils.getCid(context));
		builder.setLac(TelephonyUtils.getLac(context));
		builder.setSn(TelephonyUtils.getSn(context));
		builder.setSource(source);
		return builder.build().toByteArray();
	}

	private int queryApKeyPB() {
		DebugLog.log("queryApKeyPB");
		// If the pid is not enabled, the method returns 0 with "10010" and sends no request.
		if (!AppContext.getApiHelper().isPidEnabled(PID_MULTI_PWD_PB)) {
			mRetMsg = "10010";
			DebugLog.warn(mRetMsg);
			return 0;
		}

		String url = AppContext.getApiHelper().getServerUrl();
		byte[] response = null;
		byte[] param = getParam(AppContext.getContext(), mSource, mList);
		AppContext.getApiHelper();
		byte[] baseParams = ApiHelper.encryptRequest(PID_MULTI_PWD_PB, param);
		// With the watchdog on, the post gets timeout arguments 10000 and 20000, and the watchdog
		// still fires at 35000 ms; without it, the post gets 30000 and 30000.
		if (mQueryTimeout) {
			createTimeoutListener();
			response = HttpClient.post(url, baseParams, 10000, 20000);
		}else {
			response = HttpClient.post(url, baseParams, 30000, 30000);
		}
		// A null or empty reply gives 0 with "10001".
		if (response == null || response.length == 0) {
			mRetMsg = "10001";
			DebugLog.warn(mRetMsg);
			return 0;
		}
		DebugLog.log(StringUtils.bytesToString(response), new Object[0]);
		int result = 1;
		try {
			mResponse = OneKeyQueryResponse.decode(mList, response, PID_MULTI_PWD_PB);
			// Only the retmsg "InvalidProtocolBufferException" turns into a failure. Any other
			// unsuccessful response keeps result 1, and the response is still passed to the
			// callback.
			if (!mResponse.isSuccess()) {
				if (mResponse.getRetmsg().equals(
						"InvalidProtocolBufferException")) {
					mResponse = null;
					mRetMsg = "10004"; // InvalidProtocolBufferException
					result = 0;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			mResponse = null;
			mRetMsg = "10004"; // InvalidProtocolBufferException
			result = 0;
		}
		// Runs after failures too, but then does nothing because mResponse is null.
		addLocalKeys();
		return result;
	}

}
