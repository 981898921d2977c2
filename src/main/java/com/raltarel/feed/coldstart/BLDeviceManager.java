package com.raltarel.feed.coldstart;

import android.content.Context;

import com.raltarel.core.android.BLSettings;
import com.raltarel.feed.FeedApp;

/**
 * Who the device's user is to the feed at its cold start. A new user is one whose feed first ran
 * less than a day ago; an old user's cold start is the first day the feed sees them after that.
 * The time each day began is kept as the cold start time.
 */
public class BLDeviceManager {
    public static final long COLD_START_PERIOD = 24 * 60 * 60 * 1000L;

    public static boolean isNewUser(Context context) {
        long firstInit = BLSettings.getLongValuePrivate(context, "feedsdk", "first_init_time", 0);
        long now = System.currentTimeMillis();
        boolean isNew = firstInit > 0 && now - firstInit < COLD_START_PERIOD;
        if (isNew && FeedApp.getColdStartTime(context) == 0) {
            FeedApp.setColdStartTime(context, firstInit);
        }
        return isNew;
    }

    public static boolean isColdStartOldUser(Context context) {
        if (isNewUser(context)) {
            return false;
        }
        long now = System.currentTimeMillis();
        long start = FeedApp.getOldUserColdStartTime(context);
        if (start == 0) {
            FeedApp.setOldUserColdStartTime(context, now);
            FeedApp.setColdStartTime(context, now);
            return true;
        }
        return now - start < COLD_START_PERIOD;
    }
}
