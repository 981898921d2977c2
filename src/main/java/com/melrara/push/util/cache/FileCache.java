/*
 * Maps an image URL to a file under the image cache directory, and creates that directory on
 * construction if it is missing.
 */
package com.melrara.push.util.cache;

import com.melrara.push.cache.ImageCachePaths;
import com.melrara.push.util.PushLog;
import com.melrara.push.util.launcher.CacheCleaner;

import java.io.File;

public final class FileCache {
    private String cacheDir;

    public FileCache() {
        cacheDir = ImageCachePaths.getImageCachePath();
        try {
            if (cacheDir != null) {
                final File cacheDirFile = new File(cacheDir);
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File getCacheFile(String url) {
        try {
            long size = 0;
            File file = new File(cacheDir);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    size = files.length;
                }
            }

            PushLog.debug("size " + size);

            // When the directory holds any entry at all, CacheCleaner.clear is run on it before
            // the file is chosen; any failure in this step is swallowed.
            if (size > 0){
                CacheCleaner.clear(cacheDir);
            }
        } catch (Exception e) {

        }

        // The name is the URL's hashCode, so a URL always maps to the same file; a null url throws
        // here.
        String filename = String.valueOf(url.hashCode());

        return new File(ImageCachePaths.getImageCachePath() + filename);
    }
}
