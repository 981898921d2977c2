/*
 * Contract for an image loading backend installed through BLImageLoader.setImpl, which forwards
 * only its two URL loadImage calls to it. The rest let callers load synchronously as bytes or
 * files, optionally at a w by h size, load into an ImageView from a URL or resource id with a
 * placeholder def, report the outcome through a CallBack, and read cached bytes or files.
 */
package com.raltarel.core.image;

import android.widget.ImageView;

import java.io.File;

/** An image loader BLImageLoader hands on to: loads into views (url or resource, placeholder, size) and the file cache. */
public interface IPictureLoaderV2 {
    byte[] syncLoad(String url);

    byte[] syncLoad(String url, int w, int h);

    File syncLoadAsFile(String url, int w, int h);

    File syncLoadAsFile(String url);

    void loadImage(int resid, ImageView imageView);

    void loadImage(String url, ImageView imageView);

    void loadImage(int resid, int def, ImageView imageView);

    void loadImage(String url, int def, ImageView imageView);

    void loadImage(int resid, int def, ImageView imageView, BLImageLoader.CallBack cb);

    void loadImage(String url, int def, ImageView imageView, BLImageLoader.CallBack cb);

    void loadImage(int resid, int def, ImageView imageView, int w, int h, BLImageLoader.CallBack cb);

    void loadImage(String url, int def, ImageView imageView, int w, int h, BLImageLoader.CallBack cb);

    void setImage(File file, ImageView imageView, BLImageLoader.CallBack cb);

    void setImage(String url, ImageView imageView, BLImageLoader.CallBack cb);

    void setImage(int resid, ImageView imageView, BLImageLoader.CallBack cb);

    byte[] getCache(String url);

    File getFileCache(String url);
}
