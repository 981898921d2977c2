/*
 * Updates download progress as the downloads content provider changes. The constructor queries
 * rows matching the status filter and registers a ContentObserver on that cursor. On each change
 * the observer requeries the cursor and looks up each row id in DownloadManager2. It sets progress
 * on the matching apk or activation record that is "DOWNLOADING", then calls notifyChanged.
 */
package com.elbebex.webview.download;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.raltarel.core.msg.MsgApplication;
import com.elbebex.core.model.DownloadContract;
import com.elbebex.webview.download.utils.WkAppStoreActivateAppInfo;
import com.elbebex.webview.download.utils.WkAppStoreApkInfo;

/**
 * 下载管理实时更新状态，通过ContentObserver监听Downloads数据库变化
 */
public final class DownloadWatcher {
    private ChangeObserver observer;
    private Cursor cursor;

    /**
     * 监听Downloads数据库
     */
    public DownloadWatcher() {
        // The cursor stays open for the watcher's lifetime and is only reread in onChange. A null
        // result leaves the observer unregistered, so no updates arrive.
        cursor = MsgApplication.getAppContext().getContentResolver().query(
                DownloadContract.CONTENT_URI, null, "status='192'", null, null);
        observer = new ChangeObserver();
        if (cursor != null) {
            cursor.registerContentObserver(observer);
        }
    }

    private final class ChangeObserver extends ContentObserver {

        public ChangeObserver() {
            // new Handler() binds to the Looper of the constructing thread, so the watcher must be
            // created on a thread that has one. onChange then runs on that thread.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Also delivers changes notified by this process itself.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Requeries the open cursor so the loop below reads current byte counts for the
            // filtered rows.
            if (cursor != null && (!cursor.isClosed())) {
                cursor.requery();
                while (cursor != null && cursor.moveToNext()) {
                    int idColumn = cursor.getColumnIndex("_id");
                    long id = cursor.getLong(idColumn);
                    WkAppStoreActivateAppInfo activateAppInfo = DownloadManager2.getInstance().getActivateInfoById(id);
                    WkAppStoreApkInfo apkInfo = DownloadManager2.getInstance().getApkInfoById(id);
                    // Rows with no matching record in DownloadManager2 are skipped before any byte
                    // columns are read.
                    if (activateAppInfo == null && apkInfo == null) {
                        continue;
                    }
                    int totalBytesColumn = cursor.getColumnIndexOrThrow("total_bytes");
                    int currentIdColumn = cursor.getColumnIndexOrThrow("current_bytes");
                    long totalBytes = cursor.getLong(totalBytesColumn);
                    long currentBytes = cursor.getLong(currentIdColumn);
                    // totalBytes > 0 avoids division by zero, and currentBytes <= totalBytes keeps
                    // progress at 100 or below. For example, 512 of 2048 bytes gives 512*100/2048
                    // = 25.
                    if (totalBytes > 0 && currentBytes <= totalBytes) {
                        if (activateAppInfo != null) {
                            if ("DOWNLOADING".equals(activateAppInfo.getStatus())) {
                                activateAppInfo.setProgress((int) (currentBytes * 100 / totalBytes));
                                DownloadManager2.notifyChanged();
                            }
                        }
                        if (apkInfo != null) {
                            if ("DOWNLOADING".equals(apkInfo.getStatus())) {
                                apkInfo.setProgress((int) (currentBytes * 100 / totalBytes));
                                DownloadManager2.notifyChanged();
                            }
                        }
                    }
                }
            }
        }
    }

}
