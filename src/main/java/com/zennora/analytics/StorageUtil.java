/*
 * Storage helpers: free space on the data partition, a low-storage test, size formatting for
 * display, and the disk use of the agent's database file plus the files directly inside the record
 * store directory.
 */
package com.zennora.analytics;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;

public class StorageUtil {
    public static long getFreeDataSpace() {
        return Environment.getDataDirectory().getFreeSpace();
    }

    // low when 50 MB or less remain
    public static boolean isLowStorage() {
        // The threshold is 50 × 1024 × 1024 = 52428800 bytes; exactly that much free space still
        // counts as low.
        return getFreeDataSpace() <= 52428800L;
    }

    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Adds the database file length to the lengths of the record directory's direct children; a
     * subdirectory adds only its own entry length, not its contents.
     */
    public static long getDataSize(Context context) {
        long size = 0L;
        File dbFile = context.getDatabasePath("wkagent_ce.db");
        if (dbFile != null && dbFile.exists()) {
            size += dbFile.length();
            Logger.verbose("dbFile = %s, length = %s", new Object[]{dbFile.getAbsolutePath(), dbFile.length()});
        }

        File dataFile = EventStore.getInstance(context).getRecordStore().getDirectory();
        if (dataFile.exists() && dataFile.isDirectory()) {
            File[] files = dataFile.listFiles();
            int len = files.length;
            for(int i = 0; i < len; ++i) {
                size += files[i].length();
            }
        }

        return size;
    }
}
