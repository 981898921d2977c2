package com.belvodor.util;

import android.content.Context;
import android.content.Intent;

import com.belvodor.utils.ActivityLauncher;

/**
 * Starts activities without a crash when none answers, from any context.
 */
public class ActivityStarter {

    public static boolean startActivity(Context context, Intent intent) {
        return ActivityLauncher.start(context, intent);
    }
}
