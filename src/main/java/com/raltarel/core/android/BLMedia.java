package com.raltarel.core.android;

import android.media.MediaScannerConnection;

import com.raltarel.core.msg.MsgApplication;

/**
 * Makes a saved picture known to the media store, so galleries show it.
 */
public class BLMedia {

    public static void scanPhoto(String path) {
        MediaScannerConnection.scanFile(MsgApplication.getAppContext(), new String[]{path}, null, null);
    }
}
