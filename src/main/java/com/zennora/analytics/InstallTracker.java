/*
 * On trigger, reads this app's package info and tracks an "$update" event when the installed
 * version code is higher than the one stored at the previous trigger. The event carries package
 * name, install and update times, version name and code, and the previously stored code, with the
 * last session id as the extra key-value text. Afterward a background task stores the current
 * version code under "ab" for the next comparison; any error is logged and ignored.
 */
package com.zennora.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.HashMap;

public class InstallTracker implements Triggerable {

	private Context context;
	private volatile SharedPreferences prefs;

	public InstallTracker(Context context) {
		this.context = context;
	}

	private SharedPreferences getPrefs() {
		if (prefs == null) {
			synchronized (this) {
				if (prefs == null) {
					prefs = context.getSharedPreferences("__wk_agent_sdk_33", Context.MODE_PRIVATE);
				}
			}
		}
		return prefs;
	}

	public static final String UPDATE_EVENT = "$update";

	@Override
	public void onTrigger(TriggerManager.TriggerPolicy policy) {
		try {
			HashMap<String, String> extraInfoMap = new HashMap<String, String>();

			// start to collect installed time
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo == null) {
				return;
			}
			extraInfoMap.put("packageName", packageInfo.packageName);
			extraInfoMap.put("firstInstallTime", String.valueOf(packageInfo.firstInstallTime));
			extraInfoMap.put("lastUpdateTime", String.valueOf(packageInfo.lastUpdateTime));
			extraInfoMap.put("versionName", packageInfo.versionName);
			extraInfoMap.put("versionCode", String.valueOf(packageInfo.versionCode));

			// -1 means no earlier trigger stored a version code.
			long lastVersionCode = getPrefs().getLong("ab", -1);
			extraInfoMap.put("lastVersionCode", String.valueOf(lastVersionCode));
			long currentTs = System.currentTimeMillis();
			String lastSessionID = SessionTracker2.getInstance().getLastSessionId();

			if (packageInfo.firstInstallTime != packageInfo.lastUpdateTime || lastVersionCode != -1) {
				// record update info
				if (packageInfo.firstInstallTime < packageInfo.lastUpdateTime) {
					if (lastVersionCode != -1 && lastVersionCode < packageInfo.versionCode) {
						EventFacade.getInstance().track(UPDATE_EVENT, extraInfoMap, lastSessionID, currentTs);
					}
				}
			}

			TaskExecutor.execute(new Task() {
				@Override
				public void runTask() {
					// Stored even when no event was sent, so a later trigger on the same version
					// sends nothing.
					getPrefs().edit().putLong("ab", packageInfo.versionCode).commit();
				}
			});
		} catch (Throwable e) {
			Logger.info(e);
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
