/*
 * Adapts the ImageLoaderManager engine to the IPictureLoaderV2 interface. Every loadImage overload
 * calls loadImageInternal. That method accepts a resource id or a URL, rejects empty input through
 * the callback's onError, then applies an optional resize and placeholder before loading into the
 * ImageView. The setImage variants load a file, URL or resource straight into the view, with no
 * such checks. A separate file cache in external storage backs syncLoadAsFile and getFileCache,
 * which name files by the URL's hashCode. The byte-array loads and the URL-only syncLoadAsFile
 * return null.
 */
package com.elbebex.feed

import android.os.Environment
import android.widget.ImageView
import com.raltarel.core.BLHttp
import com.raltarel.core.image.BLImageLoader
import com.raltarel.core.image.IPictureLoaderV2
import com.raltarel.core.msg.MsgApplication
import com.elbebex.core.imageloader.ImageLoadCallback as ImageLoadListener
import com.elbebex.core.imageloader.engine.ImageLoaderManager
import com.elbebex.core.imageloader.engine.ImageRequestBuilder
import java.io.File

/**
 * 图片实现类
 */
class PictureLoader : IPictureLoaderV2 {
    /**
     * Set once in init and null when external storage was not mounted or getExternalFilesDir
     * returned null. The file-cache methods then return null.
     */
    private var cacheDir: File? = null

    init {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            var fileCacheDir: File? = MsgApplication.getAppContext()
                .getExternalFilesDir("pics_cache")
            if (fileCacheDir != null && fileCacheDir.exists()) {
                fileCacheDir.mkdir()
            }
            cacheDir = fileCacheDir
        }
    }

    override fun syncLoad(url: String?): ByteArray? {
        return null
    }

    override fun syncLoad(url: String?, w: Int, h: Int): ByteArray? {
        return null
    }

    /**
     * Returns the cached file if it exists. Otherwise it downloads to that path through BLHttp and
     * returns the file only if the download reports success and the file exists afterwards. w and
     * h are ignored.
     */
    override fun syncLoadAsFile(url: String?, w: Int, h: Int): File? {
        return if (cacheDir != null && !url.isNullOrEmpty()) {
            // Uses the same naming as getFileCache, so a file downloaded here is found there
            // later. Distinct URLs with equal hashCode share one file.
            val file = File(cacheDir, "" + url.hashCode())
            if (file.exists()) {
                return file
            } else
                return if (BLHttp.downloadFile(url, file.absolutePath)) {
                    if (file.exists()) {
                        return file
                    }
                    null
                } else {
                    null
                }

        } else null
    }

    override fun syncLoadAsFile(url: String?): File? {
        return null
    }

    override fun loadImage(resid: Int, imageView: ImageView) {
        loadImageInternal(resid, 0, imageView, 0, 0, null)
    }

    override fun loadImage(url: String, imageView: ImageView) {
        loadImageInternal(url, 0, imageView, 0, 0, null)
    }

    override fun loadImage(resid: Int, def: Int, imageView: ImageView) {
        loadImageInternal(resid, def, imageView, 0, 0, null)
    }

    override fun loadImage(url: String, def: Int, imageView: ImageView) {
        loadImageInternal(url, def, imageView, 0, 0, null)
    }

    override fun loadImage(resid: Int, def: Int, imageView: ImageView, cb: BLImageLoader.CallBack?) {
        loadImageInternal(resid, def, imageView, 0, 0, cb)
    }

    override fun loadImage(url: String, def: Int, imageView: ImageView, cb: BLImageLoader.CallBack?) {
        loadImageInternal(url, def, imageView, 0, 0, cb)
    }

    override fun loadImage(
        resid: Int,
        def: Int,
        imageView: ImageView,
        w: Int,
        h: Int,
        cb: BLImageLoader.CallBack?,
    ) {
        loadImageInternal(resid, def, imageView, w, h, cb)
    }

    override fun loadImage(
        url: String,
        def: Int,
        imageView: ImageView,
        w: Int,
        h: Int,
        cb: BLImageLoader.CallBack?,
    ) {
        loadImageInternal(url, def, imageView, w, h, cb)
    }

    /**
     * Loads with no placeholder, resize or empty-input check. The wrapper passes results on only
     * if cb is non-null.
     */
    override fun setImage(file: File?, imageView: ImageView, cb: BLImageLoader.CallBack?) {
        ImageLoaderManager.get(imageView.context)
            .load(file)
            .into(imageView, SetImageFileCallback(cb))
    }

    override fun getCache(url: String): ByteArray? {
        return null
    }

    /**
     * Only looks up the cache and never downloads. It returns null for a null or empty url or a
     * file that is not present.
     */
    override fun getFileCache(url: String?): File? {
        return if (cacheDir != null && !url.isNullOrEmpty()) {
            val file = File(cacheDir, "" + url.hashCode())
            if (file.exists()) {
                file
            } else {
                null
            }
        } else {
            null
        }
    }

    override fun setImage(url: String?, imageView: ImageView, cb: BLImageLoader.CallBack?) {
        ImageLoaderManager.get(imageView.context)
            .load(url)
            .into(imageView, SetImageUrlCallback(cb))
    }

    override fun setImage(resid: Int, imageView: ImageView, cb: BLImageLoader.CallBack?) {
        ImageLoaderManager.get(imageView.context)
            .load(resid)
            .into(imageView, SetImageResCallback(cb))
    }

    /**
     * Each of these three callback classes forwards onSuccess and onError to an optional
     * BLImageLoader.CallBack, for its own setImage variant.
     */
    class SetImageFileCallback(private val mCallback: BLImageLoader.CallBack?) : ImageLoadListener {
        override fun onSuccess() {
            mCallback?.onSuccess()
        }

        override fun onError() {
            mCallback?.onError()
        }
    }

    class SetImageUrlCallback(private val mCallback: BLImageLoader.CallBack?) : ImageLoadListener {
        override fun onSuccess() {
            mCallback?.onSuccess()
        }

        override fun onError() {
            mCallback?.onError()
        }
    }

    class SetImageResCallback(private val mCallback: BLImageLoader.CallBack?) : ImageLoadListener {
        override fun onSuccess() {
            mCallback?.onSuccess()
        }

        override fun onError() {
            mCallback?.onError()
        }
    }

    /**
     * url is typed Any so it can take either an Int resource id or a String. Any other type
     * returns silently without calling cb.
     */
    private fun loadImageInternal(
        url: Any,
        def: Int,
        imageView: ImageView,
        w: Int,
        h: Int,
        cb: BLImageLoader.CallBack?,
    ) {
        val builder: ImageRequestBuilder
        when (url) {
            is Int -> {
                // Non-positive ids count as missing. For example, loadImage(0, view) calls
                // cb.onError and loads nothing.
                if (url <= 0) {
                    cb?.onError()
                    return
                }
                builder = ImageLoaderManager.get(imageView.context)
                    .load(url)
            }
            is String -> {
                if (url.isEmpty()) {
                    cb?.onError()
                    return
                }
                builder = ImageLoaderManager.get(imageView.context)
                    .load(url)
            }
            else -> return
        }
        // Resizes only when both dimensions are positive. Overloads without a size pass 0 and 0,
        // so they keep the engine's default size.
        if (w > 0 && h > 0) {
            builder.resize(w, h)
        }
        // A def of 0 means no placeholder; every overload without def passes 0.
        if (def != 0) {
            builder.placeholder(def)
        }
        builder.into(imageView, object : ImageLoadListener {
            override fun onSuccess() {
                cb?.onSuccess()
            }

            override fun onError() {
                cb?.onError()
            }

        })
    }
}
