package com.raltarel.feed.coldstart;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.raltarel.core.BLLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The installed apps, as the feed uploads them: {pkg, ver, verName, installTime, updateTime}.
 */
public class BLAppManager {

    private static List<PackageInfo> installed(Context context, boolean userOnly) {
        List<PackageInfo> result = new ArrayList<>();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                boolean system = info.applicationInfo != null
                        && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (!userOnly || !system) {
                    result.add(info);
                }
            }
        } catch (RuntimeException e) {
            BLLog.e(e);
        }
        return result;
    }

    public static JSONArray getAppList(Context context, boolean userOnly) {
        JSONArray array = new JSONArray();
        for (PackageInfo info : installed(context, userOnly)) {
            try {
                JSONObject app = new JSONObject();
                app.put("pkg", info.packageName);
                app.put("ver", info.versionCode);
                app.put("verName", info.versionName == null ? "" : info.versionName);
                app.put("installTime", info.firstInstallTime);
                app.put("updateTime", info.lastUpdateTime);
                array.put(app);
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return array;
    }

    public static String[] getAppStringList(Context context) {
        List<PackageInfo> list = installed(context, true);
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).packageName;
        }
        return names;
    }
}
