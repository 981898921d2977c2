package com.c.date;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils2 {

    /**
     * d1和d2是否为同一天
     * 
     * @param d1
     * @param d2
     * @return true:同一天,false:不是同一天
     */
    public static boolean isSameDay(Date d1, Date d2) {
        // Both days are read in the default time zone, so two instants can match in one zone and
        // differ in another.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        int y1 = c1.get(Calendar.YEAR);
        int m1 = c1.get(Calendar.MONTH);
        int d1_d = c1.get(Calendar.DAY_OF_MONTH);
        int y2 = c2.get(Calendar.YEAR);
        int m2 = c2.get(Calendar.MONTH);
        int d2_d = c2.get(Calendar.DAY_OF_MONTH);
        return y1 == y2 && m1 == m2 && d1_d == d2_d;
    }
}
