/*
 * Static helpers that send images to views through Glide, all ending in loadWithCallback, which
 * builds one request per call. A size is applied only when both width and height are positive;
 * otherwise Glide sizes the image from the view. A callback, when given, only hears of failure or
 * success and leaves Glide's own handling in place. loadBitmap offers a blocking fetch for code
 * off the main thread.
 */
package com.elbebex.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belvodor.log.DebugLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images from a url (http(s), file or content) into views through Glide; a width or height
 * of 0 keeps the view's own size.
 */
public class ImageLoader {

    public static void preload(Context context, String url) {
        // Fetches the image into Glide's caches with no view, so a later load of the same url can
        // come from cache.
        Glide.with(context).load(url).preload();
    }

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0, 0);
    }

    public static void load(Context context, String url, ImageView imageView, int width, int height) {
        loadWithCallback(context, url, imageView, null, width, height);
    }

    public static void load(Context context, String url, ImageView imageView, ImageLoadCallback callback) {
        loadWithCallback(context, url, imageView, callback, 0, 0);
    }

    public static void loadWithCallback(Context context, String url, ImageView imageView,
            final ImageLoadCallback callback, int width, int height) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // Both must be positive: 300 by 0 keeps the view's own size.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (callback != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                        boolean isFirstResource) {
                    callback.onError();
                    // Returning false leaves the target to Glide as usual, so the callback only
                    // observes, here and in onResourceReady.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    callback.onSuccess();
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    /**
     * Loads the image on the calling (worker) thread; null when it can't be had.
     */
    public static Bitmap loadBitmap(Context context, String url) {
        try {
            // submit() starts the load and get() blocks until it finishes. Glide rejects get() on
            // the main thread, which lands in the catch and gives null.
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            DebugLog.error(e);
            return null;
        }
    }
}
