/*
 * Contract a download backend fulfils for BLDownloadManager: four start overloads each return a
 * long id, which stop, pause, resume and queryDownloadItem then take.
 */
package com.raltarel.core.download;

public interface IDownload {
    public long start(String url);
    public long start(String url, BLDownloadManager.Listener l);
    public long start(String url, String extra, BLDownloadManager.Listener l);
    public long start(String url, String extra, String title, BLDownloadManager.Listener l);
    public void stop(long id);
    public void pause(long id);
    public void resume(long id);
    public BLDownloadManager.DownloadItem queryDownloadItem(long downloadId);
    public long queryDownloadId(String url);
}
