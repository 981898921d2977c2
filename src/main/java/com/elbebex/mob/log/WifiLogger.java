/*
 * Echoes a tag and message to android.util.Log and, when file output is on, appends a timestamped
 * line to a per-day text file in a directory on external storage. The settings are private static
 * fields with no setters here, so calls behave as initialized: with enabled false, writeLog
 * returns at once. Each call opens, appends to and closes the file itself, so no writer is kept
 * between calls.
 */
package com.elbebex.mob.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName WifiLogger
 */
public final class WifiLogger {

    //控制输出开关
    private static Boolean enabled = Boolean.FALSE;

    //控制是否写入到文件
    private static Boolean writeToFile = Boolean.TRUE;

    private static char level = 'v';

    //默认存在sdcard中的路径
    private static String logDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "wifilog";

    private static int logCount = 0;

    //存在sdcard中的默认文件名
    private static String fileName = "Log.txt";

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void writeLog(String tag, String msg) {
        if (!enabled) {
            return;
        }
        // Only 'd' and 'v' choose Log.d; any other level value goes to Log.v.
        if ('d' == level || 'v' == level) {
            Log.d(tag, msg);
        } else {
            Log.v(tag, msg);
        }
        if (writeToFile) {
            Date now = new Date();
            String day = dayFormat.format(now);
            String time = timeFormat.format(now);
            // Columns are split by four spaces, and the level column is always the letter d,
            // whatever level holds.
            String log = time + "    " + "d" + "    " + tag + "    " + msg;
            File file = null;
            FileWriter filerWriter = null;
            BufferedWriter bufWriter = null;

            File dirFile = new File(logDir);
            if (!dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
            // Putting the day stamp before Log.txt gives one file per calendar day.
            file = new File(logDir, day + fileName);
            try {
                // The true flag appends rather than truncating an existing file for that day.
                filerWriter = new FileWriter(file, true);
                bufWriter = new BufferedWriter(filerWriter);
                bufWriter.write(log);
                bufWriter.newLine();
                bufWriter.close();
                filerWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes whichever writers were opened if an IOException cut the try block short.
                if (bufWriter != null) {
                    try {
                        bufWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (filerWriter != null) {
                    try {
                        filerWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
