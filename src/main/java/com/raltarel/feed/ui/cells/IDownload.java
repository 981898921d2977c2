package com.raltarel.feed.ui.cells;

/**
 * A view that shows the download state of an ad's app.
 */
public interface IDownload {
    void onAppInstalled();

    void onDownloadProgressChanged(int progress);

    void onDownloadProgressChanged(long current, long total);

    void onDownloadStatusChanged(int status);
}
