/*
 * Exposes the application context held by AppContext, a fixed tools package name, and the name of
 * the process the code runs in.
 */
package com.belvodor.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.elbebex.core.AppContext;

import java.util.List;

/** The app's context and the name of the process it runs in. */
public final class AppHelper {
    private AppHelper() {
    }

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }

    /** The package of the tools edition of the app. */
    public static String getToolsPackageName() {
        // A fixed name. Nothing here checks that the package is installed.
        return "com.elbebex.wifitools";
    }

    public static String getCurProcessName() {
        // Android P and later report the process name directly. Older versions scan the running
        // processes for this pid.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when the activity manager is missing, its list is null, or no entry matches the
        // pid. The package name is then returned, which is Android's default process name.
        return getAppContext().getPackageName();
    }
}
