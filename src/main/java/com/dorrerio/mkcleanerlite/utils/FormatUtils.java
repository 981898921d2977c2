/*
 * Reads raw resources into strings and turns size values into short number and unit text, either
 * as one string or split into a caller's array.
 */
package com.dorrerio.mkcleanerlite.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public final class FormatUtils {

    /**
     * Returns null if the resource cannot be opened or read, since a null byte array fails in the
     * String constructor inside the try. Bytes are decoded with the platform default charset.
     */
    public static String readRawResource(Context context, int resId) {
        String ret = null;
        try {
            byte[] b = readStream(context.getResources().openRawResource(resId));
            ret = new String(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The input stream is closed in every case. A read error inside the loop yields null instead
     * of throwing, but a failing close still throws IOException.
     */
    private static byte[] readStream(InputStream inStream) throws IOException {
        byte[] data = null;
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 8];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            data = outStream.toByteArray();
        } catch (Exception e) {
            // 读取失败时返回 null
        } finally {
            if (inStream != null) {
                inStream.close();
            }
            if (outStream != null) {
                outStream.close();
            }
        }
        return data;
    }

    public static String formatSize(long size, String[] sizeArr) {
        long k = 1024;
        long m = k * k;
        long g = m * k;

        // The input is treated as kilobytes and scaled to bytes first, so any positive input is at
        // least 1 K. For example, 1536 becomes 1572864 bytes, shown as "1.5" and "M".
        size = k * size;

        DecimalFormat d = new DecimalFormat("#.0");

        String sizeStr;
        String unitStr;

        if (size <= 0) {
            sizeStr = "0";
            unitStr = "B";
        } else if (size < k) {
            sizeStr = d.format((double) size);
            unitStr = "B";
        } else if (size < m) {
            sizeStr = d.format(size / (double) k);
            unitStr = "K";
        } else if (size < g) {
            sizeStr = d.format(size / (double) m);
            unitStr = "M";
        } else {
            // Gigabytes get two decimals. For example, an input of 1572864 gives "1.50" and "G".
            d = new DecimalFormat("#.00");
            sizeStr = d.format(size / (double) g);
            unitStr = "G";
        }

        // The parts are written to sizeArr only when it has at least two slots; the joined string
        // is returned either way.
        if (sizeArr != null && sizeArr.length >= 2) {
            sizeArr[0] = sizeStr;
            sizeArr[1] = unitStr;
        }

        return sizeStr + unitStr;
    }
}
