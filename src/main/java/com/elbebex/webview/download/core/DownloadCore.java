package com.elbebex.webview.download.core;

import android.app.DownloadManager;
import android.content.Context;

import com.raltarel.core.msg.MsgApplication;
import com.elbebex.webview.download.utils.WkAppStoreApkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The apps pages download, and their tasks in Android's DownloadManager. */
public final class DownloadCore {
    private static final DownloadCore INSTANCE = new DownloadCore();

    private final List<WkAppStoreApkInfo> downloads = new CopyOnWriteArrayList<>();

    private DownloadCore() {
    }

    public static DownloadCore getInstance() {
        return INSTANCE;
    }

    public DownloadManager system() {
        return (DownloadManager) MsgApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public List<WkAppStoreApkInfo> getDownloadList() {
        return downloads;
    }

    /** Replaces the list of known downloads. */
    public void setDownloadList(List<WkAppStoreApkInfo> list) {
        downloads.clear();
        if (list != null) {
            downloads.addAll(list);
        }
    }

    public void add(WkAppStoreApkInfo info) {
        if (!downloads.contains(info)) {
            downloads.add(info);
        }
    }

    public WkAppStoreApkInfo getApkInfo(String url) {
        if (url == null) {
            return null;
        }
        for (WkAppStoreApkInfo info : downloads) {
            if (url.equals(info.getUrl()) || url.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    public WkAppStoreApkInfo getApkInfoById(long id) {
        for (WkAppStoreApkInfo info : downloads) {
            if (info.getDownloadId() == id) {
                return info;
            }
        }
        return null;
    }

    /** Cancels the system download; its app stays known with status "READY". */
    public void removeDownload(long id) {
        if (id < 0) {
            return;
        }
        system().remove(id);
        WkAppStoreApkInfo info = getApkInfoById(id);
        if (info != null) {
            info.setDownloadId(-1);
            info.setStatus("READY");
            info.setProgress(0);
        }
    }

    public void removeDownloads(long[] ids) {
        if (ids != null) {
            for (long id : ids) {
                removeDownload(id);
            }
        }
    }

    /** Cancels the download of the given url or package and forgets it. */
    public void stopDownload(String url) {
        WkAppStoreApkInfo info = getApkInfo(url);
        if (info != null) {
            removeDownload(info.getDownloadId());
            downloads.remove(info);
        }
    }
}
