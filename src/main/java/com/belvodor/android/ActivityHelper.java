package com.belvodor.android;

import android.content.Context;
import android.content.Intent;

import com.belvodor.utils.CommonUtils;

/**
 * Starts activities without a crash when none answers.
 */
public class ActivityHelper {

    public static boolean safeStartActivity(Context context, Intent intent) {
        return CommonUtils.safeStartActivity(context, intent);
    }
}
