/*
 * Wraps Firebase Instance ID calls: resetting the instance id, logging the current id and token,
 * fetching a token and storing it locally, plus an analytics event for a push id. Each background
 * task runs on a newly started plain thread. fetchToken and getToken2 form a fallback chain,
 * trying the sender-scoped token first and then the default token.
 */
package com.elbebex.util;

import android.text.TextUtils;

import com.elbebex.core.AppContext;
import com.belvodor.log.Logger;
import com.belvodor.util.NetworkUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.KeyValueStore;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushTokenHelper {
	
	public static void deleteInstanceId2() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				try {
					Logger.log("deleteInstanceId=============");
					FirebaseInstanceId.getInstance().deleteInstanceId();
					// Requests a fresh default token after the old instance id is deleted; the
					// result is discarded here.
					getToken2();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(r).start();
	}

	public static void logInstanceId() {
		Runnable event = new Runnable() {
			@Override
			public void run() {
				Logger.log("generateInstanceIdResult=============");
				
				try {
					JSONObject json = new JSONObject();
					Task<InstanceIdResult> generateIdTask = FirebaseInstanceId.getInstance().getInstanceId();
					if (generateIdTask != null) {
						// Tasks.await blocks and may not be called on the main thread, which is
						// why this runs on its own thread.
						InstanceIdResult instanceIdResult = Tasks.await(generateIdTask);
						if (instanceIdResult != null) {
							json.put("gen_id", instanceIdResult.getId());
							json.put("gen_token", instanceIdResult.getToken());
						}
					}
					// If the task or its result is null, the logged JSON is empty.
					Logger.log("generateInstanceIdResult json==" + json.toString());
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(event).start();
	}

	public static String getToken2() {
		// Returns "" only when getToken throws; otherwise whatever getToken returned, which can be
		// null.
		String token = "";
		try {
			token = FirebaseInstanceId.getInstance().getToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	private static String fetchToken() {
		String token = null;
		try {
			token = FirebaseInstanceId.getInstance().getToken("YOUR_FCM_SENDER_ID", "FCM");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("FCM getInstanceToken() exception...");
		}
		// An exception or an empty result falls back to the default token.
		if (TextUtils.isEmpty(token)) {
			token = getToken2();
		}
		Logger.log("-----getInstanceTokenInner token==" + token);
		return token;
	}

	public static void uploadToken() {
		// Connectivity is checked once at call time; with no network nothing is fetched.
		if (NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					String token = fetchToken();
					// Null or empty tokens are not written to the store.
					if (!TextUtils.isEmpty(token)) {
						KeyValueStore.putString(AppContext.getAppContext(), token);
					}
				}
			};
			new Thread(r).start();
		}
	}

	public static void reportPushId(String pushId) {
		AnalyticsAgent.getInstance().onEvent("gog_pushid", pushId);
	}
}
