package com.share.scanner.camera.preview;

/**
 * The view that shows that scanning runs.
 */
public interface ScanIndicator {

    void startScanAnimation();

    void stopScanAnimation();
}
