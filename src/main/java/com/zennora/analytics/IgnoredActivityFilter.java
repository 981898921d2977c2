/*
 * Decides whether an activity is left out of lifecycle tracking. With ignoreEnabled off, only
 * exact canonical names in ignoredActivityNames are skipped. With it on, activities are judged by
 * their window layout size and by whether the content view is empty. Activities found to be 1x1 or
 * to have empty content are remembered in a WeakHashMap, so they stay ignored on later calls
 * without the map keeping them alive.
 */
package com.zennora.analytics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class IgnoredActivityFilter {
    private static WeakHashMap<Activity, Boolean> ignoredActivities = new WeakHashMap();
    public static Set<String> ignoredActivityNames = new HashSet();
    /**
     * Set from AgentInitializer.init.
     */
    public static boolean ignoreEnabled = true;

    public IgnoredActivityFilter() {
    }

    public static boolean shouldIgnore(Activity activity) {
        if (activity == null) {
            return false;
        } else if (!ignoreEnabled) {
            // The name set is consulted only in this mode; the size and content checks below are
            // skipped.
            return ignoredActivityNames.contains(activity.getClass().getCanonicalName());
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Logger.debug("#lifecycle# check is ignore activity[%s] info[%sx%s]", activity.toString(), params.height, params.width);
            if (ignoredActivities.containsKey(activity)) {
                Logger.verbose("#lifecycle# ignore cached ignore activity[%s]", activity);
                return true;
            } else if (params.height == 1 && params.width == 1) {
                Logger.verbose("#lifecycle# ignore one pixel activity[%s]", activity);
                ignoredActivities.put(activity, true);
                return true;
            } else {
                View contentView = null;

                try {
                    contentView = window.getDecorView().findViewById(android.R.id.content);
                } catch (Throwable e) {
                    Logger.infoThrowableWithMessage(e, "#lifecycle# get contentView error");
                }

                // A content ViewGroup with no children is treated as invisible and cached as
                // ignored.
                if (contentView != null && contentView instanceof ViewGroup && ((ViewGroup)contentView).getChildCount() == 0) {
                    Logger.verbose("#lifecycle# ignore contentView empty activity[%s]", activity);
                    ignoredActivities.put(activity, true);
                    return true;
                } else if ((params.height <= 0 || params.height >= 20) && (params.width <= 0 || params.width >= 20)) {
                    return false;
                } else {
                    Logger.verbose("#lifecycle# ignore small pixel activity[%s]", activity);
                    // Small-pixel results are not cached and are evaluated again on every call.
                    return true;
                }
            }
        }
    }
}
