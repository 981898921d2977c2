/*
 * Static entry point that holds one BusinessManager, created by the first init call, and forwards
 * events and a version number to it. Calls made before init are dropped silently.
 */
package com.elbebex.mob;

import android.content.Context;

import com.elbebex.mob.business.BusinessManager;
import com.elbebex.mob.business.BusinessOptions;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobAgent {

	private static BusinessManager configManager;

	public static synchronized void init(Context application, BusinessOptions opts,
                                         String host, String appId) {
		// Later init calls are ignored, even when they pass a different context, options, host or
		// appId.
		if (configManager != null) {
			return;
		}

		configManager = new BusinessManager(application, opts, host, appId);
	}

	public static void reportEvent(String eventId) {
		if (configManager == null) {
			return;
		}

		configManager.onEvent(eventId, "", "");
	}

	/**
	 * Every non-null value must be a String, or an AssertionError is thrown before anything is
	 * sent. This check runs even when init has not been called.
	 */
	public static void reportEventWithParams(String event, JSONObject params) {
		Iterator<String> iterator = params.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			try {
				Object v = params.get(key);
				if (v == null) {
					continue;
				}
				if (!(v instanceof String)) {
					throw new AssertionError("value is must be String type");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (configManager == null) {
			return;
		}
		// The params go as JSON text in the third argument, and the second stays empty.
		configManager.onEvent(event, "", params.toString());
	}

	public static void setVersion(int version)
	{
		if(configManager == null)
			return;
		configManager.setVersion(version);
	}
	
}
