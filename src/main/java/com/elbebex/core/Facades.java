package com.elbebex.core;

import android.content.Context;

import com.elbebex.core.account.AppAccountManager;
import com.elbebex.feed.AnalyticsData;
import com.elbebex.feed.PictureLoader;
import com.elbebex.feed.SystemDownloader;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.analytics.BLData;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.image.BLImageLoader;

/**
 * Sets the framework's façades to the app's implementations: downloads through the system
 * DownloadManager, events to AnalyticsAgent, the account from the stored login, images through
 * PictureLoader. The app's start
 * calls install once.
 */
public final class Facades {

    private Facades() {
    }

    public static void install(Context context) {
        Context app = context.getApplicationContext();
        BLDownloadManager.getInstance().setImpl(new SystemDownloader(app));
        BLData.getInstance().setImpl(new AnalyticsData());
        BLAccountManager.getInstance().setImpl(new AppAccountManager(app));
        BLImageLoader.getInstance().setImpl(new PictureLoader());
    }
}
