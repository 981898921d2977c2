/*
 * Persists daily pop-up bookkeeping in a private SharedPreferences file: how many pop-ups were
 * shown today, when the last one was shown, and whether a dredir1 event was recorded today. Stored
 * values count only when their saved time is on the same calendar day as now, as
 * DateUtils2.isSameDay judges; otherwise the readers treat them as reset. The methods that touch
 * the file are synchronized on the class, so the read-modify-write in addCount cannot interleave
 * with another thread in this process. The two frequency getters instead read the "popupwindow"
 * remote config, falling back to defaults.
 */
package com.zennora.connect.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodor.log.DebugLog;
import com.c.date.DateUtils2;
import com.elbebex.core.AppContext;
import com.elbebex.core.config.ConfigLoader;

import java.util.Date;

import org.json.JSONObject;

public class OuterConnectLimitUtils {

    private static final String FILE_NAME = "file_outer_pop_win_has_conf";
    private static final String KEY_COUNT = "count_in_one_day";
    private static final String KEY_TIME = "last_show_time";

    private static final String KEY_DREDIR1_RECORD = "dredir1_record";
    private static final String KEY_DREDIR1_RECORD_TIME = "dredir1_record_time";


    /**
     * When the last show was on another day the count restarts before the increment. For example,
     * a count of 3 saved yesterday becomes 1 today. On the first call the stored time is 0, which
     * is not today, so the count starts at 1. commit writes synchronously.
     */
    public synchronized static void addCount() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        int count = sp.getInt(KEY_COUNT, 0);
        long lastShowTime = sp.getLong(KEY_TIME, 0);
        // lastShowtime, differing from lastShowTime only in case, holds the current time and
        // becomes the new last show time.
        long lastShowtime = System.currentTimeMillis();
        boolean isSameDay = DateUtils2.isSameDay(new Date(lastShowtime), new Date(lastShowTime));
        DebugLog.log("addCount...OUTER is same day:" + isSameDay
                + ", count = " + count + ", lastTime = " + lastShowTime);
        if (!isSameDay) {
            count = 0;
        }
        count++;

        // 添加新的Count
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_COUNT, count);
        editor.putLong(KEY_TIME, lastShowtime);
        editor.commit();

    }

    /**
     * Writes a reset count back but leaves the stored time unchanged. The next addCount still sees
     * another day and resets, so the two methods agree.
     */
    public synchronized static int getCount() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        int count = sp.getInt(KEY_COUNT, 0);
        long lastShowTime = sp.getLong(KEY_TIME, 0);
        long lastShowtime = System.currentTimeMillis();
        boolean isSameDay = DateUtils2.isSameDay(new Date(lastShowtime), new Date(lastShowTime));
        DebugLog.log("getCount...OUTER is same day:" + isSameDay + ", count = " + count);
        if (!isSameDay) {
            count = 0;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_COUNT, count);
        editor.commit();
        return count;
    }

    /**
     * Any exception is swallowed, leaving whatever record was stored before.
     */
    public synchronized static void recordDredir1Event() {
        try {
            SharedPreferences sp = AppContext.getAppContext().getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            final long dredir1Time = System.currentTimeMillis();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(KEY_DREDIR1_RECORD, true);
            editor.putLong(KEY_DREDIR1_RECORD_TIME, dredir1Time);
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * A record counts only on the day it was made. An older record is cleared in storage on this
     * read, while its time is left as it was.
     */
    public synchronized static boolean hasRecordDredir1Event() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        boolean hasRecord = sp.getBoolean(KEY_DREDIR1_RECORD, false);
        long lastShowTime = sp.getLong(KEY_DREDIR1_RECORD_TIME, 0);
        long lastShowtime = System.currentTimeMillis();
        boolean isSameDay = DateUtils2.isSameDay(new Date(lastShowtime), new Date(lastShowTime));
        DebugLog.log("getCount...OUTER is same day:" + isSameDay + ", hasRecord = " + hasRecord);
        if (!isSameDay && hasRecord) {
            hasRecord = false;
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(KEY_DREDIR1_RECORD, hasRecord);
            editor.commit();
        }
        return hasRecord;
    }

    /**
     * Returns the raw stored time with no day check; it is 0 if nothing was ever shown.
     */
    public synchronized static long getLastShowTime() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        long lastShowTime = sp.getLong(KEY_TIME, 0);
        return lastShowTime;
    }

    /**
     * 频度 单位：毫秒
     */
    public static long getFrequenceTime() {
        // The configured value is in minutes and is turned into milliseconds below. For example,
        // the default 5 gives 5 * 60 * 1000 = 300000 ms.
        long frequence = 5;
        try {
            JSONObject json = ConfigLoader.getInstance(AppContext.getAppContext())
                    .getJSONObject("popupwindow");
            if (json != null) {
                frequence = json.optInt("popwin_fer", 5);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        frequence = frequence * 60 * 1000L;
        DebugLog.log("OUTER frequence:" + frequence);

        return frequence;
    }

    /**
     * 频次
     */
    public static int getFrequenceLimit() {
        // Defaults to 5 when the config object or the key is missing, or when reading it throws.
        int popwinLimit = 5;
        try {
            JSONObject json = ConfigLoader.getInstance(AppContext.getAppContext())
                    .getJSONObject("popupwindow");
            if (json != null) {
                popwinLimit = json.optInt("popwin_limit", 5);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        DebugLog.log("OUTER popwin_limit:" + popwinLimit);
        return popwinLimit;
    }
}
