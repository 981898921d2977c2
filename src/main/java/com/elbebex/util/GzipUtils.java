/*
 * Provides gzip compression from one stream to another and decompression of an in-memory byte
 * array, both copying through 1 KB buffers.
 */
package com.elbebex.util;

import com.belvodor.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip操作的工具类
 *
 */
public final class GzipUtils {

    /**
     * 使用gzip进行压缩
     */
    public static void compress(InputStream src, OutputStream dest) throws Exception {
        GZIPOutputStream gout = new GZIPOutputStream(dest);

        int count;
        byte[] data = new byte[1024];
        // Writes only the count actually read, so a short final read adds no stale buffer bytes.
        while ((count = src.read(data, 0, 1024)) != -1) {
            gout.write(data, 0, count);
        }

        // finish writes the gzip trailer, and close then also closes dest, while src is left open
        // for the caller.
        gout.finish();
        gout.close();
    }

    /**
     * 使用gzip进行解压缩
     */
    public static byte[] decompress(byte[] data) {
        byte[] result = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            GZIPInputStream gzipIn = new GZIPInputStream(bais);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int c;
            byte[] buffer = new byte[1024];
            while ((c = gzipIn.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, c);
            }

            result = baos.toByteArray();
            baos.flush();
            baos.close();

            gzipIn.close();
            bais.close();
        } catch (Exception e) {
            // Any failure, such as input that is not gzip data, is logged and leaves result null,
            // so callers must check for null.
            Logger.log(e);
        }

        return result;
    }
}
