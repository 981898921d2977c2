/*
 * Reads a whole file into bytes, or writes a string to a file in a given charset, turning each
 * failure into null or false instead of an exception.
 */
package com.elbebex.mob.log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole files; failures give null or false.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static byte[] readFile(String path) {
        File file = new File(path);
        // A missing path or a directory gives null, not an empty array.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the file, which ends the loop.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String path, String text, String charset) {
        // FileOutputStream creates the file or truncates it. An unknown charset throws
        // UnsupportedEncodingException, an IOException, so the method returns false.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(charset));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
