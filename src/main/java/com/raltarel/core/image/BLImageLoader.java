package com.raltarel.core.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltarel.core.BLLog;
import com.raltarel.core.msg.MsgApplication;

import java.io.File;

/**
 * The feed's image loader: the implementation the app sets (setImpl), else Glide.
 */
public class BLImageLoader {

    /** Told whether an image reached its view. */
    public interface CallBack {
        void onSuccess();

        void onError();
    }

    private IPictureLoaderV2 mImpl;

    public void setImpl(IPictureLoaderV2 impl) {
        mImpl = impl;
    }

    private static BLImageLoader sInstance;

    public static synchronized BLImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new BLImageLoader();
        }
        return sInstance;
    }

    public void loadImage(String url, ImageView imageView) {
        if (mImpl != null) {
            mImpl.loadImage(url, imageView);
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Shows the resource def while loading and when the load fails.
     */
    public void loadImage(String url, int def, ImageView imageView) {
        if (mImpl != null) {
            mImpl.loadImage(url, def, imageView);
            return;
        }
        Glide.with(imageView).load(url).placeholder(def).error(def).into(imageView);
    }

    /**
     * Downloads the image into Glide's cache on the calling (worker) thread and returns its file,
     * or null.
     */
    public File syncLoadAsFile(String url) {
        Context context = MsgApplication.getAppContext();
        try {
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }
}
