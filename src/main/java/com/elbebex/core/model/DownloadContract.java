package com.elbebex.core.model;

import android.net.Uri;

/** The rows of Android's download provider: the downloads this app started, with their state. */
public final class DownloadContract {
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadContract() {
    }
}
