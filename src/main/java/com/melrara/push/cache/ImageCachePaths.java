/*
 * Builds the image cache directory path as a fixed subfolder of the app's cache dir, taken from
 * the PushManager context, ending in a slash so a file name can be appended.
 */
package com.melrara.push.cache;

import com.melrara.push.core.PushManager;
import com.melrara.push.util.PushLog;

public final class ImageCachePaths {

    public static String getImageCachePath() {
        PushLog.debug("getRootFilePath " + PushManager.getInstance().getContext().getCacheDir().getAbsolutePath());
        return PushManager.getInstance().getContext().getCacheDir().getAbsolutePath() + "/WifiMasterKey_Overseas/cache/images/";
    }
}
