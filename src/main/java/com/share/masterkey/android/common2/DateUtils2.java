/*
 * Formats and parses dates as eight-digit yyyyMMdd strings in the default time zone.
 */
package com.share.masterkey.android.common2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 对日期的一个处理工具
 */
public final class DateUtils2 {
    /**
     * 得到当前时间 20121211的形式
     */
    public static String getCurrentDate() {
        SimpleDateFormat sim = new SimpleDateFormat("yyyyMMdd");
        return sim.format(new Date());
    }

    public static Date parseDate(String date) throws ParseException {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe;
        // parsing is lenient.
        SimpleDateFormat sim = new SimpleDateFormat("yyyyMMdd");
        return sim.parse(date);
    }
}
