package com.elbebex.core.imageloader;

/**
 * Told whether an image reached its view.
 */
public interface ImageLoadCallback {

    void onSuccess();

    void onError();
}
