package com.dorrerio.mkcleanerlite.bridge;

import android.app.Activity;

import com.dorrerio.mkcleanerlite.api.CleanerProvider;
import com.dorrerio.mkcleanerlite.core.CleanServiceImpl;

import java.lang.ref.WeakReference;

public final class ActivityBridge	{

    /**
     * Returns -1 when there is no launcher or start throws. This cannot be told apart from a
     * launcher that returns -1 itself.
     */
    public static long launchPrompt(String key, WeakReference<Activity> activityRef) {
        CleanServiceImpl core = (CleanServiceImpl) CleanerProvider.getInstance(CleanServiceImpl.getAppContext());
        if (core == null || core.getLauncher() == null)	{
            return -1;
        }
        try {
            return core.getLauncher().start(key, activityRef);
        } catch (Exception ignored) {
        }
        return -1;
    }
}
