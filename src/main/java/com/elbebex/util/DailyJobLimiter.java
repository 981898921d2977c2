/*
 * Counts jobs per calendar day in a private preferences file and checks the count against a
 * configured daily cap. Both public methods are synchronized on the class and read the stored
 * count and last timestamp. incrementDailyCount restarts at 1 on a new day, and isWithinDailyLimit
 * treats any new day as under the cap.
 */
package com.elbebex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbebex.core.AppContext;
import com.elbebex.core.config.ConfigLoader;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public final class DailyJobLimiter {

    public static synchronized void incrementDailyCount() {
        SharedPreferences dailyJobPreference = AppContext.get().getSharedPreferences("dailyjob", Context.MODE_PRIVATE);
        int count = dailyJobPreference.getInt("count", 0);
        long timeStamp = dailyJobPreference.getLong("time", 0);
        long time = System.currentTimeMillis();

        // e.g. a stored count of 3 stamped today becomes 4; a stamp from an earlier day, or the
        // default 0, resets it to 1.
        count = isSameDay(new Date(time), new Date(timeStamp)) ? count + 1 : 1;
        
        SharedPreferences.Editor editor = dailyJobPreference.edit();
        editor.putInt("count", count);
        editor.putLong("time", time);
        // commit writes synchronously, so a following isWithinDailyLimit call sees the new count.
        editor.commit();
    }

    public static synchronized boolean isWithinDailyLimit() {
        SharedPreferences dailyJobPreference = AppContext.get().getSharedPreferences("dailyjob", Context.MODE_PRIVATE);
        int count = dailyJobPreference.getInt("count", 0);
        long timeStamp = dailyJobPreference.getLong("time", 0);
        long time = System.currentTimeMillis();

        if (!isSameDay(new Date(time), new Date(timeStamp))) {
            return true;
        }

        JSONObject limit = ConfigLoader.getInstance(AppContext.get())
                .getJSONObject("dailylimit");
        // The cap is dailylimit.count from the config, 20 when absent; with a cap of 20, a count
        // of 20 returns false.
        return count < (limit != null ? limit.optInt("count", 20) : 20);
    }

    /**
     * Compares year, month and day in the default time zone, so a new day starts at local
     * midnight.
     */
    private static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }
}
