/*
 * Turns millisecond timestamps into display text. convertCommentTime gives relative text from the
 * time elapsed until now, and msToUtc formats in UTC.
 */
package com.raltarel.feed.util;

import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times shown on feed items and comments.
 */
public class DateUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * "just now" under a minute, then minutes, hours and days ago; a date after a week.
     */
    public static String convertCommentTime(long time) {
        // A future time gives a negative difference and so shows "just now".
        long diff = System.currentTimeMillis() - time;
        android.content.Context context = MsgApplication.getAppContext();
        if (diff < MINUTE) {
            return context.getString(R.string.araapp_feed_time_now);
        } else if (diff < HOUR) {
            // Integer division truncates: 150 minutes is 9,000,000 ms, which reaches the hours
            // branch and shows 2.
            return context.getString(R.string.araapp_feed_time_minutes, diff / MINUTE);
        } else if (diff < DAY) {
            return context.getString(R.string.araapp_feed_time_hours, diff / HOUR);
        } else if (diff < 7 * DAY) {
            return context.getString(R.string.araapp_feed_time_days, diff / DAY);
        }
        // Past seven days the date uses the device's default time zone, unlike msToUtc.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(time));
    }

    public static String msToUtc(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        // The caller's pattern is applied in UTC with English names.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(time));
    }
}
