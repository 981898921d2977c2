package com.elbebex.core.imageloader.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elbebex.core.imageloader.ImageLoadCallback;

/**
 * One image request: a placeholder shown while it loads, a tag naming its owner, then into() a view.
 */
public final class ImageRequestBuilder {

    private final Context mContext;
    private final Object mModel;
    private int mPlaceholder;
    private int mWidth;
    private int mHeight;
    private Object mTag;

    /** model: a url, a File or a drawable resource id. */
    ImageRequestBuilder(Context context, Object model) {
        mContext = context;
        mModel = model;
    }

    public ImageRequestBuilder tag(Object tag) {
        mTag = tag;
        return this;
    }

    /** Loads the image at this size in pixels. */
    public ImageRequestBuilder resize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public ImageRequestBuilder placeholder(int resId) {
        mPlaceholder = resId;
        return this;
    }

    /**
     * Loads the image into the view; the callback (may be null) hears whether it came.
     */
    public void into(ImageView view, final ImageLoadCallback callback) {
        RequestBuilder<Drawable> request = Glide.with(mContext).load(mModel);
        if (mWidth > 0 && mHeight > 0) {
            request = request.override(mWidth, mHeight);
        }
        if (mPlaceholder != 0) {
            request = request.placeholder(mPlaceholder).error(mPlaceholder);
        }
        if (callback != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                        boolean isFirstResource) {
                    callback.onError();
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
        request.into(view);
    }
}
