package com.melrara.push.util.launcher;

import java.io.File;

/**
 * Keeps the push image cache small: clear(dir) deletes the files in the directory that were last written
 * more than MAX_AGE_MS ago, so an image stays cached for a day.
 */
public final class CacheCleaner {

    static final long MAX_AGE_MS = 24L * 60 * 60 * 1000;

    public static void clear(String dir) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
