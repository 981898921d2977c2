package com.share.scanner.camera.preview;

import android.graphics.Bitmap;

import com.share.scanner.ScanResult;

/**
 * Told when the camera cannot be used and when a preview frame decodes to a code.
 */
public interface ScanCallback {

    void onCameraError();

    void onDecoded(ScanResult result, Bitmap barcode, float scaleFactor);
}
