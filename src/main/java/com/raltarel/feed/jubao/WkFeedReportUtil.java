/*
 * Makes random ids and packs a bitmap as PNG into a single-entry zip in the app cache folder.
 */
package com.raltarel.feed.jubao;

import android.graphics.Bitmap;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.MsgApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Ids and the screenshot archive of an article report.
 */
public class WkFeedReportUtil {

    public static String getUUID() {
        // Removing the dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getShotId() {
        // The shot id is the 32-character UUID followed by the current time in milliseconds, so
        // two ids made in the same millisecond still differ.
        return getUUID() + System.currentTimeMillis();
    }

    /**
     * Writes the screenshot as SHOTID.png into SHOTID.zip in the cache folder; null on failure.
     */
    public static File saveCaptureImage(Bitmap bitmap, String shotId) {
        File zip = new File(MsgApplication.getAppContext().getCacheDir(), shotId + ".zip");
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zip));
            out.putNextEntry(new ZipEntry(shotId + ".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.closeEntry();
            // Closing here finishes the archive before the file is returned. The close in finally
            // is for the paths that throw.
            out.close();
            return zip;
        } catch (Exception e) {
            BLLog.e(e);
            // Deletes the partly written zip, so a failed save leaves no file behind.
            deleteFile(zip);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean deleteFile(File file) {
        // Short-circuits: null or a missing file gives false without calling delete.
        return file != null && file.exists() && file.delete();
    }
}
