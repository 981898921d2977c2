/*
 * Small string helpers: a null-tolerant equality test, reading a whole character stream into one
 * string, and fixed two-decimal number formatting.
 */
package com.share.masterkey.android.common2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

/**
 * String 工具类
 */

public final class StringUtils {
    public static boolean equalsNullSafe(String left, String right) {
        // Two nulls count as equal, while a null and a non-null never do.
        if (left == null) {
            return right == null;
        }
        return left.equals(right);
    }

    public static String readStream(InputStream inputStream) throws IOException {
        // Decodes with the platform default charset and leaves the stream open, so closing it
        // stays with the caller.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        int numRead;
        char[] cbuf = new char[2048];
        numRead = bufferedReader.read(cbuf, 0, 2048);
        // read returns -1 at the end of the stream, which ends the loop.
        while (numRead > 0) {
            builder.append(cbuf, 0, numRead);
            numRead = bufferedReader.read(cbuf, 0, 2048);
        }
        return builder.toString();
    }

    public static String formatDecimal(double value) {
        // The result always has two decimals, at least one integer digit and no grouping, so 0.5
        // gives "0.50" and 1234.5 gives "1234.50"; the decimal separator follows the default
        // locale.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return String.valueOf(decimalFormat.format(value));
    }
}
