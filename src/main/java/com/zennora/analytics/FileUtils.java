/*
 * Static helpers that read a text file line by line, or write or append a string to a file after
 * creating its parent directories. Both read and write wrap any IOException in a new IOException.
 * Both close their stream in finally and ignore errors on close.
 */
package com.zennora.analytics;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
    public FileUtils() {
    }

    public static String readFile(String filePath) throws IOException {
        return readFileWithCharset(filePath, "UTF-8");
    }

    /**
     * Returns null when the path is not a regular file. Lines are joined with "\n" and the final
     * terminator is dropped, so "a\nb\n" reads as "a\nb". A separator is added only once the
     * builder holds text, so leading blank lines vanish: "\n\nx" reads as "x".
     */
    public static String readFileWithCharset(String filePath, String charsetName) throws IOException {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        } else {
            BufferedReader fileReader = null;
            StringBuilder sb = new StringBuilder();

            String result;
            try {
                fileReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));

                String line;
                while ((line = fileReader.readLine()) != null) {
                    if (!sb.toString().equals("")) {
                        sb.append("\n");
                    }

                    sb.append(line);
                }

                result = sb.toString();
                return result;
            } catch (IOException e) {
                throw new IOException(e);
            } finally {
                closeQuietly(fileReader);
            }
        }
    }

    public static boolean writeFile(String filePath, String content) throws IOException {
        return writeFileWithAppend(filePath, content, false);
    }

    /**
     * Null or empty content returns false and leaves the file untouched. Otherwise the method
     * returns true after writing; with append false, the file is truncated first.
     */
    public static boolean writeFileWithAppend(String filePath, String content, boolean append) throws IOException {
        if (TextUtils.isEmpty(content)) {
            return false;
        } else {
            FileWriter fileWriter = null;

            boolean result;
            try {
                // The result is ignored; if the directory cannot be made, the FileWriter
                // constructor throws and the exception is wrapped.
                mkParentDirs(filePath);
                fileWriter = new FileWriter(filePath, append);
                fileWriter.write(content);
                result = true;
            } catch (IOException e) {
                throw new IOException(e);
            } finally {
                closeQuietly(fileWriter);
            }

            return result;
        }
    }

    /**
     * Returns false when the path has no parent part, as for "log.txt". Returns true when the
     * directory already exists or mkdirs creates it.
     */
    public static boolean mkParentDirs(String url) {
        String filePath = getParentPath(url);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File f = new File(filePath);
            if (f.exists() && f.isDirectory()) {
                return true;
            } else {
                boolean ret = f.mkdirs();
                return ret;
            }
        }
    }

    /**
     * Cuts at the last separator, so "/a/b/c.txt" gives "/a/b". A path without a separator gives
     * "", and null or empty input is returned unchanged.
     */
    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        } else {
            int index = path.lastIndexOf(File.separator);
            if (index == -1) {
                return "";
            } else {
                return path.substring(0, index);
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }

    }
}
