/*
 * Helpers for the record directory's naming scheme. An open file is named "<timestamp>-cache.tr"
 * and, once finalized, is renamed to "<timestamp>-<line count>.tr". The patterns classify names,
 * parseTimestamp reads the leading number back, and countLines supplies the count for the finished
 * name. escapeNewlines keeps each record on one line, so the line count equals the record count.
 */
package com.zennora.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordFiles {

    /**
     * Both name patterns accept up to 15 leading digits; the finished pattern also allows an empty
     * count, as in "12-.tr".
     */
    private static final Pattern cacheNamePattern       = Pattern.compile("^\\d{0,15}-cache\\.tr$");
    private static final Pattern finishedNamePattern    = Pattern.compile("^\\d{0,15}-\\d*\\.tr$");

    /**
     * Group 1 holds the leading digits and may be empty, which parseTimestamp turns into -1.
     */
    private static final Pattern timestampPattern       = Pattern.compile("^(\\d{0,15})-.*\\.tr$");
    private static final Pattern countPattern           = Pattern.compile("^\\d{0,15}-(\\d*)\\.tr$");

    /**
     * \n 转义为 \\n
     */
    public static String escapeNewlines(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // The pattern matches a newline character and the replacement writes a backslash followed
        // by n, so "a", newline, "b" becomes a, backslash, n, b on a single line.
        return content.replaceAll("\\n", "\\\\n");
    }

    /**
     * Writes the defaults into the passed config when baseDir or recorderDir is empty, so later
     * readers of config see them too. With both empty, the result is <files
     * dir>/data/text_recorder.
     */
    public static String buildPath(Context context, RecordConfig config) {
        if (TextUtils.isEmpty(config.baseDir))       config.baseDir = "data";
        if (TextUtils.isEmpty(config.recorderDir))  config.recorderDir = "text_recorder";
        return context.getFilesDir() + File.separator + config.baseDir + File.separator + config.recorderDir;
    }

    /**
     * Renames a cache file to its finished name: "1234-cache.tr" holding three lines becomes
     * "1234-3.tr". Returns false without renaming when the file is missing, is not a cache file,
     * or its timestamp or line count cannot be read.
     */
    public static boolean finalizeFile(File writableFile) {
        if (writableFile == null) {
            return false;
        }
        if (! writableFile.exists()) {
            return false;
        }
        if (! RecordFiles.isCacheFile(writableFile)) {
            return false;
        }
        long timestamp = RecordFiles.parseTimestamp(writableFile.getName());
        if (timestamp == -1) {
            return false;
        }
        long count = RecordFiles.countLines(writableFile);
        if (count == -1) {
            return false;
        }
        boolean result;
        try {
            // renameTo signals most failures by returning false rather than throwing, and that
            // false is passed through.
            result = writableFile.renameTo(new File(writableFile.getParent(), timestamp + "-" + count + ".tr"));
        } catch (Throwable throwable) {
            Logger.errorWithMessage(throwable, "rename to readonly failure");
            result = false;
        }
        return result;
    }

    public static boolean isFinishedFile(File f) {
        return matchesPattern(f, finishedNamePattern);
    }

    public static boolean isCacheFile(File f) {
        return matchesPattern(f, cacheNamePattern);
    }

    private static boolean matchesPattern(File f, Pattern pattern) {
        if (f == null) {
            return false;
        }
        String fileName = f.getName();
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        // find is used, but every pattern is anchored with ^ and $, so the whole name must match.
        return pattern.matcher(fileName).find();
    }

    /**
     * Counts newline bytes in 1 KB reads. Each appended record ends with a newline, so this equals
     * the record count. An empty file gives 0 and a read error gives -1.
     */
    public static long countLines(File file) {
        if (file == null) {
            return -1;
        }
        try {
            final InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
            boolean empty = true;
            long count = 0;
            try {
                byte[] c = new byte[1024];
                int readChars;
                while ((readChars = inputStream.read(c)) != -1) {
                    for (int i = 0; i < readChars; ++ i) {
                        if (c[i] == '\n') {
                            ++count;
                        }
                    }
                    empty = false;
                }
            } finally {
                inputStream.close();
            }
            // a non-empty file without any newline still holds one line
            return count == 0 && !empty ? 1 : count;
        } catch (Throwable throwable) {
            Logger.errorWithMessage(throwable, "get text file line count error");
            return -1;
        }
    }

    public static long parseTimestamp(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return  -1;
        }
        Matcher matcher = timestampPattern.matcher(fileName);
        if (! matcher.find()) {
            return -1;
        }
        try {
            // Long.valueOf throws on an empty group, as for "-cache.tr", and that becomes -1; 15
            // digits always fit in a long.
            return Long.valueOf(matcher.group(1));
        } catch (Exception e) {
            return -1;
        }
    }
}
