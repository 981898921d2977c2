/*
 * start opens the camera and registers this object for preview frames and surface events.
 * onPreviewFrame passes at most one frame at a time to a single-thread executor running decode,
 * which posts a hit to the callback on the main looper and schedules resume to reopen decoding.
 * The volatile flags decoding and found are shared by the camera callback and decoder threads. Set
 * the callback before start so that a camera failure is reported.
 */
package com.share.scanner.camera.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.share.scanner.ScanResult;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opens the back camera into a SurfaceView and decodes its preview frames (NV21) as QR codes with
 * ZXing, one frame at a time off the main thread. The first code found goes to the callback on the
 * main thread, with the frame's grey image; decoding then pauses for 2 seconds, so one code is
 * reported once.
 */
public final class ScanController implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private final ScanIndicator indicator;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private ExecutorService decoder;
    private ScanCallback callback;
    private Camera camera;
    /**
     * True from the moment a frame is handed to the decoder until decode returns, so frames
     * arriving meanwhile are dropped rather than queued.
     */
    private volatile boolean decoding;
    private volatile boolean found;
    private final Runnable resume = new Runnable() {
        @Override
        public void run() {
            found = false;
        }
    };

    public ScanController(Context context, SurfaceView surfaceView, ScanIndicator indicator) {
        this.surfaceView = surfaceView;
        this.indicator = indicator;
        // TRY_HARDER trades speed per frame for accuracy; CHARACTER_SET is the encoding ZXing
        // assumes for QR text that declares none.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (camera != null) {
            return;
        }
        found = false;
        decoding = false;
        try {
            camera = Camera.open();
            // Camera.open() answers null on a device without a back camera; throwing sends that
            // case through the same error path.
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            // Turns the displayed preview only; the frame bytes keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(this);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // On failure the half-opened camera is released and no decoder is created, so frames
            // are ignored and a later start can retry.
            releaseCamera();
            if (callback != null) {
                callback.onCameraError();
            }
            return;
        }
        decoder = Executors.newSingleThreadExecutor();
        if (indicator != null) {
            indicator.startScanAnimation();
        }
    }

    public void stop() {
        mainHandler.removeCallbacks(resume);
        if (indicator != null) {
            indicator.stopScanAnimation();
        }
        surfaceView.getHolder().removeCallback(this);
        releaseCamera();
        if (decoder != null) {
            decoder.shutdownNow();
            decoder = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (data == null || found || decoding || decoder == null || cam == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // An NV21 frame holds width*height luminance bytes followed by half as many chroma bytes,
        // and only the luminance part is needed; e.g. 640x480 needs 307200 of the 460800 bytes.
        if (data.length < width * height) {
            return;
        }
        // Set here, before the task is queued, so the very next frame already sees it.
        decoding = true;
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    decode(data, width, height);
                } finally {
                    decoding = false;
                }
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        final Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return;
        } catch (Exception e) {
            return;
        }
        // Set on the decoder thread before posting, so frames that arrive before the callback runs
        // are already skipped.
        found = true;
        final Bitmap barcode = toBitmap(source);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDecoded(new ScanResult(result.getText(), result.getBarcodeFormat().name()),
                            barcode, 1.0f);
                }
                // After 2 seconds resume clears found, and a code still in view is then reported
                // again.
                mainHandler.postDelayed(resume, 2000);
            }
        });
    }

    private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] grey = source.getMatrix();
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Masking undoes the signed byte, e.g. -128 becomes 128; grey 0x80 gives opaque
            // 0xff808080.
            int v = grey[i] & 0xff;
            pixels[i] = 0xff000000 | (v << 16) | (v << 8) | v;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface may be created only after start set the preview display, or recreated later;
        // the open camera is attached to it and the preview restarted.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                if (callback != null) {
                    callback.onCameraError();
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
