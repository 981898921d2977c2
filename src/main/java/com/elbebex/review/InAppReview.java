package com.elbebex.review;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvodor.utils.ActivityLauncher;

/**
 * Asks the user to rate the app: opens its page in the app store.
 */
public class InAppReview {

    private final Context mContext;

    private InAppReview(Context context) {
        mContext = context;
    }

    public static InAppReview getInstance(Context context) {
        return new InAppReview(context);
    }

    public boolean launch() {
        return ActivityLauncher.start(mContext, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + mContext.getPackageName())));
    }
}
