/*
 * Fixes two folders on the primary external storage, one for pictures and one for APK files, each
 * computed once when the class loads.
 */
package com.elbebex.feed.core.storage;

import android.os.Environment;

import com.elbebex.core.storage.BasePaths;

public final class StoragePaths extends BasePaths {
    public static final String PIC_DIR =
            Environment.getExternalStorageDirectory() + "/MelraRaNews/pic";

    public static final String APK_DIR =
            Environment.getExternalStorageDirectory() + "/MelraRaNews/apk";
}
