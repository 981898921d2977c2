/*
 * Formats byte counts as readable sizes, takes file names from paths and reports the free space on
 * external storage.
 */
package com.share.masterkey.android.common2;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public final class StorageUtils {

    public static String formatSize(long size) {
        // The format shows up to two decimals with trailing zeros dropped: 1536 gives "1.5KB" and
        // 0 gives "0KB". Sizes of 1048576 and more are shown in MB. The decimal separator follows
        // the default locale.
        DecimalFormat format = new DecimalFormat("###.##");
        if (size < 1024 * 1024) {
            float kar = (float) size / 1024;
            return format.format(kar) + "KB";
        } else {
            float far = (float) size / (1024 * 1024);
            return format.format(far) + "MB";
        }
    }

    public static String getFileName(String filePath) {
        File localFile = new File(filePath);
        return localFile.getName();
    }

    public static String formatSizeShort(long size) {
        String result;
        // This format always shows two decimals and no forced leading zero, so 1536 gives "1.50K"
        // and 0 gives ".00B".
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024) {
            result = format.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            result = format.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            result = format.format(size / (1024.0 * 1024.0)) + "M";
        } else {
            result = format.format(size / (1024.0 * 1024.0 * 1024.0)) + "G";
        }
        return result;
    }

    public static long getAvailableExternalBytes() {
        // A value of -1 means external storage is not mounted.
        long bytes = -1;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(dir.getPath());
            bytes = stat.getAvailableBlocks();
            // bytes is a long, so this product of blocks and block size is computed in long
            // arithmetic rather than int.
            bytes = bytes * stat.getBlockSize();

        }

        return bytes;
    }

}
