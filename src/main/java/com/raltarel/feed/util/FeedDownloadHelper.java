/*
 * Links ads to the downloads they started, keeping one shared instance with two lookup tables, by
 * download id and by package name. initDownloadItem finds an earlier download through the extra
 * string buildExtra makes, attaches it to the ad and registers the ad in both tables. The table
 * methods are synchronized on the instance.
 */
package com.raltarel.feed.util;

import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.feed.model.AdItem;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Maps app downloads back to the ads that started them, by download id and by package name.
 * A download is known by the extra it was started with: the ad's md5, else its channel and id.
 */
public class FeedDownloadHelper {
    private static FeedDownloadHelper sInstance;

    private final HashMap<Long, AdItem> byId = new HashMap<>();
    private final HashMap<String, AdItem> byPackage = new HashMap<>();

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized FeedDownloadHelper getSingleton() {
        if (sInstance == null) {
            sInstance = new FeedDownloadHelper();
        }
        return sInstance;
    }

    public static String buildExtra(String channelId, AdItem item) {
        JSONObject extra = new JSONObject();
        try {
            // A non-empty md5 takes precedence, giving {"md5":…}; otherwise the key is the channel
            // and item id, with nulls passed through BLStringUtil.nonNull.
            if (!TextUtils.isEmpty(item.getAppMd5())) {
                extra.put("md5", item.getAppMd5());
            } else {
                extra.put("cid", BLStringUtil.nonNull(channelId));
                extra.put("newsId", BLStringUtil.nonNull(item.getID()));
            }
        } catch (Exception e) {
            // A JSON error is logged and whatever keys were already added are still returned.
            BLLog.e(e);
        }
        return extra.toString();
    }

    /**
     * Attaches the ad's earlier download, if the download manager still has one.
     */
    public void initDownloadItem(String channelId, AdItem item) {
        if (item == null || TextUtils.isEmpty(item.getDownloadUrl())) {
            return;
        }
        long downloadId = BLDownloadManager.getInstance().queryDownloadId(buildExtra(channelId, item));
        // Ids of zero or below are treated as no earlier download.
        if (downloadId > 0) {
            BLDownloadManager.DownloadItem downloadItem = BLDownloadManager.getInstance().queryDownloadItem(downloadId);
            if (downloadItem != null) {
                item.setDownloadItem(downloadItem);
                putDownloadAdItem(downloadId, item);
            }
        }
    }

    public synchronized void putDownloadAdItem(long downloadId, AdItem item) {
        if (item == null) {
            return;
        }
        // A repeated id or package replaces the earlier ad, so the latest registration wins.
        byId.put(downloadId, item);
        if (!TextUtils.isEmpty(item.getPackageName())) {
            byPackage.put(item.getPackageName(), item);
        }
    }

    public synchronized AdItem getDownloadAdItem(long downloadId) {
        return byId.get(downloadId);
    }

    public synchronized AdItem getDownloadAdItem(String packageName) {
        // A null package returns null without a lookup.
        return packageName == null ? null : byPackage.get(packageName);
    }
}
