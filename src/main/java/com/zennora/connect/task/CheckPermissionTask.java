/*
 * On a background thread, checks four grants: auto-boot, overlay window, notification-listener
 * access and usage-stats access. It counts how many are granted and returns 1 only when all four
 * are, otherwise 0. The result then goes to the callback on the main thread, with null for the
 * other two arguments.
 */
package com.zennora.connect.task;

import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.elbebex.core.AppContext;
import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.belvodor.util.SharedPrefs;
import com.elbebex.util.OverlayPermissionUtils;
import com.elbebex.util.RomUtils;

public class CheckPermissionTask extends AsyncTask<String, Integer, Integer> {

	/**
	 * May be null, in which case the result is dropped.
	 */
	private ResultCallback mCallback;

	public CheckPermissionTask(ResultCallback cb) {
		mCallback = cb;
	}

	@Override
	protected Integer doInBackground(String... params) {
		int mAllowedCount = 0;
		boolean mAllowAutoBoot = checkAutoBootPermission(AppContext.getContext());

		if (mAllowAutoBoot) {
			mAllowedCount++;
		}

		boolean appInstallPermission = checkSysAlertPermission(AppContext.getContext());

		if (appInstallPermission) {
			mAllowedCount++;
		}
		
        // Starts true, so below API 19 notification access counts as granted without a check.
        boolean hasNotificationAccess = true;
        Context context = AppContext.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String pkgName = context.getPackageName();
                // The secure setting is a colon-separated list of flattened component names of the
                // enabled listeners.
                final String flat = Settings.Secure.getString(context.getContentResolver(),
                        "enabled_notification_listeners");
                if (flat != null) {
                    // Matches when a listed component belongs to this package.
                    // A missing setting counts as not granted.
                    hasNotificationAccess = false;
                    // An entry such as "pkg/.Listener" matches when "pkg" equals this app's
                    // package name; unparsable entries are skipped.
                    for (String name : flat.split(":")) {
                        ComponentName cn = ComponentName.unflattenFromString(name);
                        if (cn != null && pkgName.equals(cn.getPackageName())) {
                            hasNotificationAccess = true;
                            break;
                        }
                    }
                } else {
                    hasNotificationAccess = false;
                }
            }
        }
        if (hasNotificationAccess) {
            mAllowedCount++;
        }
        boolean hasUsageStats = OverlayPermissionUtils
                .hasUsageStatsPermission(AppContext.getContext());
        if (hasUsageStats) {
            mAllowedCount++;
        }

        DebugLog.log("enable mAllowedCount:" + mAllowedCount);
        // Example: three of four granted gives a count of 3, so the result is 0.
        if (mAllowedCount != 4) {
            return 0;
        }

		return 1;
	}

	private boolean checkAutoBootPermission(Context context) {
		// Samsung, Oppo above API 23 and Google ROMs count as granted without a check. Any other
		// ROM reads the stored "auto_boot" flag in "perm_config", which defaults to false until
		// something sets it.
		if (RomUtils.isSamsung() || isOppoHigherVersion() || RomUtils.isGoogle()) {//这些机型直接视为已授权
			return true;
		} else {
			boolean mAllowAutoBoot = SharedPrefs.getBooleanValue(context,
					"perm_config", "auto_boot", false);
			return mAllowAutoBoot;
		}
	}

	private static boolean isOppoHigherVersion() {
		// Greater than M means API 24 and above.
		return RomUtils.isOppo() && Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
	}

	private static boolean isHuaweiKITKATVersion() {
		return RomUtils.isEmui() && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
	}

	private static boolean checkSysAlertPermission(Context context) {
		// EMUI on exactly API 19 counts overlay permission as granted.
		if (isHuaweiKITKATVersion()) { //华为4.4下直接视为允许显示悬浮窗
			return true;
		}
		return OverlayPermissionUtils.hasOverlayPermission(context);
	}


	@Override
	protected void onPostExecute(Integer result) {
		// Runs on the main thread after doInBackground.
		if (mCallback != null) {
			mCallback.run(result, null, null);
		}
	}
}
