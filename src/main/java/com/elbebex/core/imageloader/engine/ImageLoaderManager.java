package com.elbebex.core.imageloader.engine;

import android.content.Context;

import java.io.File;

/**
 * Entry to the request-builder form of the image loader: get(ctx).load(url) gives a request to
 * set up and send into a view.
 */
public final class ImageLoaderManager {

    private final Context mContext;

    private ImageLoaderManager(Context context) {
        mContext = context;
    }

    public static ImageLoaderManager get(Context context) {
        return new ImageLoaderManager(context);
    }

    public ImageRequestBuilder load(String url) {
        return new ImageRequestBuilder(mContext, url);
    }

    public ImageRequestBuilder load(File file) {
        return new ImageRequestBuilder(mContext, file);
    }

    public ImageRequestBuilder load(int resId) {
        return new ImageRequestBuilder(mContext, resId);
    }
}
