/*
 * Singleton that returns a Bitmap for an image URL. It reads the file-cache copy first; otherwise
 * it downloads the image into that cache file and decodes it. Decoding is downsampled by a power
 * of two so that neither side falls below about 100 pixels. Any download or decode failure yields
 * null and removes the partial cache file.
 */
package com.melrara.push.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrara.push.util.cache.FileCache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader {
    private FileCache fileCache;
    private static BitmapLoader instance;

    private BitmapLoader() {
        fileCache = new FileCache();
    }

    public static BitmapLoader getInstance() {
        if (instance == null) {
            synchronized (BitmapLoader.class) {
                if (instance == null) {
                    instance = new BitmapLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Does blocking network and disk I/O, so callers such as BitmapTask run it off the main
     * thread.
     */
    public final Bitmap load(String imageUrl) {
        File cache = fileCache.getCacheFile(imageUrl);
        Bitmap bitmap = null;
        if (cache.exists()) {
            bitmap = decodeSampled(cache);
        }
        // A cached file that fails to decode falls through, and the image is downloaded again over
        // it.
        if (bitmap != null) {
            return bitmap;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 50 seconds, because the values are in milliseconds.
            conn.setConnectTimeout(50000);
            conn.setReadTimeout(50000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            os = new FileOutputStream(cache);
            BitmapLoader.copyStream(is, os);
            // Closed before decoding so that all the bytes are on disk when the file is read back.
            os.close();
            bitmap = decodeSampled(cache);
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            closeQuietly(os);
            // Copy errors arrive here as a RuntimeException from copyStream. Deleting the partial
            // file keeps the next call from decoding a truncated image.
            cache.delete();
            return null;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static Bitmap decodeSampled(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            FileInputStream in = new FileInputStream(file);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                closeQuietly(in);
            }
            int width = options.outWidth;
            int height = options.outHeight;

            // Doubles the sample size while both halved sides stay at least 100. For example,
            // 800x600 becomes 400x300 and then 200x150, then the loop stops because 75 < 100, so
            // inSampleSize is 4. If the bounds pass fails, outWidth is -1 and the size stays 1.
            int i = 1;
            while (width / 2 >= 100 && height / 2 >= 100) {
                width /= 2;
                height /= 2;
                i *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = i;

            in = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                closeQuietly(in);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copyStream(InputStream is, OutputStream os) {
        try {
            byte[] bytes = new byte[1024];
            int len= 0;
            while ((len = is.read(bytes, 0, 1024)) != -1){
                os.write(bytes, 0, len);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
