/*
 * Reads whole files or streams into byte arrays and writes whole byte arrays to files, with copy
 * built from the two. Failures are logged through BLLog and reported as null or false instead of
 * thrown. Streams opened here are closed in finally blocks through close, which ignores errors
 * from closing. It also formats byte counts for display.
 */
package com.raltarel.core;

import com.zennora.analytics.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Whole-file reads and writes.
 */
public class BLFile {

    /**
     * The file's bytes, or null when it is missing or cannot be read.
     */
    public static byte[] readFile(String path) {
        return path == null ? null : readFile(new File(path));
    }

    public static byte[] readFile(File file) {
        // isFile rejects directories and missing paths before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            BLLog.e(e);
            return null;
        } finally {
            close(in);
        }
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks into a growing buffer, so the whole content ends up in memory.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Replaces the file's content, creating its parent folders.
     */
    public static boolean writeFile(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        // FileOutputStream replaces any existing content, so the parent folders are made first for
        // a path that does not exist yet.
        FileUtils.mkParentDirs(file.getAbsolutePath());
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            BLLog.e(e);
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean copy(File from, File to) {
        byte[] data = readFile(from);
        // False when the source cannot be read or the write fails; the whole file is held in
        // memory between the two steps.
        return data != null && writeFile(to, data);
    }

    /**
     * 512 -> "512B", 1536 -> "1.5K", 5242880 -> "5.0M".
     */
    public static String getHumanFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String units = "KMGT";
        double value = size;
        int unit = -1;
        // 1536 gives value 1.5 at unit 0, so "1.5K"; the unit stops at T, so 2^50 bytes gives
        // "1024.0T".
        while (value >= 1024 && unit < units.length() - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator on any device language.
        return String.format(Locale.US, "%.1f%c", value, units.charAt(unit));
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
