/*
 * Implements IDownload on top of Android's DownloadManager. Construction registers a completion
 * broadcast receiver and a content observer on the downloads provider. start enqueues a request
 * that saves into the app's external downloads directory and stores the caller's listener under
 * the returned download id. Each provider change re-reads running downloads, passing them to their
 * listeners through onProgess and posting them through Messager. A completion broadcast reads the
 * finished row, calls onFinish, drops that listener and posts again. Caller threads and these
 * callbacks share the listeners map, so every access to it is synchronized on the map.
 */
package com.elbebex.feed

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Environment
import com.raltarel.core.download.BLDownloadManager
import com.raltarel.core.download.IDownload
import com.raltarel.core.msg.Messager
import com.belvodor.log.DebugLog
import com.belvodor.util.FileUtils
import java.io.File
import java.util.HashMap

/**
 * Download implementation backed by the system DownloadManager.
 */
class SystemDownloader(private val mContext: Context) : IDownload {
    /**
     * Downloads provider table. The observer watches it together with its descendants, and
     * queryDownloadId queries it directly.
     */
    private val downloadUri = Uri.parse("content://downloads/my_downloads")
    private val downloadManager: DownloadManager =
        mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Keyed by the id returned from enqueue. Entries are added in start and removed only after
     * onFinish.
     */
    private val listeners = HashMap<Long, BLDownloadManager.Listener>()
    private val observer = DownloadObserver()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A null action ends handling; only ACTION_DOWNLOAD_COMPLETE is processed.
            when (intent.action ?: return) {
                DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                    val query = DownloadManager.Query()
                    query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1))
                    downloadManager.query(query)?.use { c ->
                        if (c.moveToNext()) {
                            val downloadId = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
                            val url = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI))
                            val extra = c.getString(
                                c.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION)
                            )
                            val status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                            val local = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                            val currentSize =
                                c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                            val totalSize =
                                c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                            DebugLog.debug(
                                "downloadId:%s, url:%s, extra:%s, status:%d, local:%s, currentSize:%d, totalSize:%s",
                                downloadId,
                                url,
                                extra,
                                status,
                                local,
                                currentSize,
                                totalSize
                            )
                            val downloadItem = BLDownloadManager.DownloadItem(
                                downloadId,
                                url,
                                extra,
                                status,
                                local
                            )
                            downloadItem.mCurrentSize = currentSize
                            downloadItem.mTotalSize = totalSize
                            // The lookup and the removal take the lock separately, so onFinish
                            // runs without holding it. Removal means later broadcasts for the same
                            // id find no listener.
                            val listener = synchronized(listeners) { listeners[downloadId] }
                            listener?.apply {
                                onFinish(downloadItem)
                                synchronized(listeners) { listeners.remove(downloadId) }
                            }
                            // Posted whether or not a listener was registered, so downloads
                            // started without one still reach Messager subscribers.
                            Messager.sendRawObject(88801001, 0, 0, downloadItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Any change notification queries all running downloads instead of the changed row. One change
     * can therefore report progress for several downloads.
     */
    inner class DownloadObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            downloadManager.query(DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING))
                ?.use {
                    while (it.moveToNext()) {
                        val downloadId = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
                        val url = it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_URI))
                        val extra = it.getString(
                            it.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION)
                        )
                        val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        val local = it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                        val currentSize = it.getInt(
                            it.getColumnIndexOrThrow(
                                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR
                            )
                        )
                        val totalSize = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        DebugLog.debug(
                            "downloadId:%s, url:%s, extra:%s, status:%d, local:%s, currentSize:%d, totalSize:%s",
                            downloadId,
                            url,
                            extra,
                            status,
                            local,
                            currentSize,
                            totalSize
                        )
                        val downloadItem = BLDownloadManager.DownloadItem(downloadId, url, extra, status, local)
                        downloadItem.mCurrentSize = currentSize
                        downloadItem.mTotalSize = totalSize
                        // The listener stays registered here and is removed only by the completion
                        // receiver.
                        val listener = synchronized(listeners) { listeners[downloadId] }
                        listener?.apply {
                            onProgess(downloadItem)
                        }
                        // Uses a different Messager code from the completion receiver and start.
                        Messager.sendRawObject(88801000, 0, 0, downloadItem)
                    }
                }
        }
    }

    /**
     * Registration happens once per instance, so every new SystemDownloader adds another receiver
     * and observer on mContext.
     */
    init {
        mContext.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        mContext.contentResolver.registerContentObserver(downloadUri, true, observer)
    }

    /**
     * These overloads fill missing arguments with null and delegate to the four-argument start.
     */
    override fun start(url: String?): Long {
        return start(url, null, null, null)
    }

    override fun start(url: String?, listener: BLDownloadManager.Listener?): Long {
        return start(url, null, null, listener)
    }

    override fun start(
        url: String?,
        desc: String?,
        listener: BLDownloadManager.Listener?
    ): Long {
        return start(url, desc, null, listener)
    }

    override fun start(
        url: String?,
        desc: String?,
        fileName: String?,
        listener: BLDownloadManager.Listener?
    ): Long {
        var fName = fileName
        // With no fileName given, the name comes from the url through FileUtils.getFileName.
        if (fName == null) {
            fName = FileUtils.getFileName(url)
        }

        val state = Environment.getExternalStorageState()
        // Falls through to return -1 in several cases: storage is not mounted, the downloads
        // directory is null or missing, or enqueue throws. Callers must treat -1 as failure.
        if (Environment.MEDIA_MOUNTED == state) {
            // Allows mobile and Wi-Fi but not roaming, shows a notification while running and
            // lists the download in the system Downloads UI.
            val request = DownloadManager.Request(Uri.parse(url))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setVisibleInDownloadsUi(true)
            // The description set here is the value that queryDownloadId later matches on.
            if (desc != null) {
                request.setDescription(desc)
            }
            val externalFilesDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (externalFilesDir != null && externalFilesDir.exists()) {
                val file = File(externalFilesDir, fName)
                // The destination is the app-specific external directory, so the file lives under
                // the app's own storage.
                request.setDestinationUri(Uri.fromFile(file))
                try {
                    val downloadId = downloadManager.enqueue(request)
                    // The listener is stored only after enqueue succeeds, keyed by the id it
                    // returned.
                    listener?.apply {
                        synchronized(listeners) { listeners[downloadId] = listener }
                    }
                    // Announces the new download using the same Messager code as the completion
                    // receiver.
                    Messager.sendRawObject(
                        88801001,
                        0,
                        0,
                        BLDownloadManager.DownloadItem(downloadId, url, desc, 100, null)
                    )
                    return downloadId
                } catch (e: Exception) {
                    DebugLog.exception(e)
                }

            }
        }
        return -1
    }

    /**
     * Delegates to DownloadManager.remove, which cancels the download and deletes its file.
     */
    override fun stop(downloadId: Long) {
        downloadManager.remove(downloadId)
    }

    override fun pause(downloadId: Long) {

    }

    override fun resume(downloadId: Long) {

    }

    /**
     * Finds a download by the description passed to start and returns the first matching _id, or
     * -1 when there is no match or the resolver returns no cursor.
     */
    override fun queryDownloadId(extra: String?): Long {
        mContext.contentResolver?.query(downloadUri, null, "description=?", arrayOf(extra), null)
            ?.use {
                if (it.moveToFirst()) {
                    return it.getLong(it.getColumnIndex("_id"))
                }
            }
        return -1
    }

    /**
     * Returns null when no row matches downloadId. Otherwise it builds the item from that row.
     */
    override fun queryDownloadItem(downloadId: Long): BLDownloadManager.DownloadItem? {
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)

        downloadManager.query(query)?.use { c ->
            if (c.moveToFirst()) {
                val url = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI))
                val extra =
                    c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION))
                val currentSize =
                    c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val totalSize =
                    c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                val localUri = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))

                // Uses the constructor that takes the sizes, then sets status and local URI on the
                // item directly.
                val downloadItem = BLDownloadManager.DownloadItem(
                    downloadId,
                    url,
                    extra,
                    currentSize,
                    totalSize
                )
                downloadItem.mStatus = status
                downloadItem.mLocalUri = localUri
                return downloadItem
            }
        }
        return null

    }
}
