/*
 * Launches QRCodeScanActivity, reaches the Camera inside QRScanFragment's scanner by reflection,
 * and feeds it NV21 preview frames with a generated QR code drawn in the middle. A frame holding
 * an unrelated URL must start nothing within the polling window. After 3 s of looper time, a frame
 * holding a receiver URL with SSID, Base64-encoded password and gateway must start
 * SenderConnectActivity. That intent must carry these values as extras, with source 1.
 */
package com.share.masterkey.android.newui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.share.masterkey.android.common2.Base64Util;
import com.share.masterkey.android.common2.QrCodeUtils;
import com.share.masterkey.android.newui.SenderConnectActivity;
import com.share.scanner.camera.preview.ScanController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The sender scans the receiver's QR code: a camera frame showing it opens the connect screen for
 * that receiver; a code that is not a receiver's opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanActivityTest {

    /**
     * getDeclaredField only sees fields declared on the owner's exact runtime class, not ones
     * inherited from a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** An NV21 preview frame of the camera's size with the code in its middle. */
    private static byte[] frame(Camera camera, String content) {
        // The code's side is three quarters of the shorter preview edge; for a 640x480 preview
        // that gives 480 × 3 / 4 = 360.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) * 3 / 4;
        Bitmap code = QrCodeUtils.generateQrBitmap(content, side, side);
        // NV21 is width × height luma bytes followed by half that many interleaved chroma bytes. A
        // 640x480 frame is therefore 307,200 + 153,600 = 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        // The luma plane is filled with 0xff (white) and the chroma plane with 128 (no color), so
        // the frame is a grayscale white image.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // Centers the code, for example (640 − 360) / 2 = 140 from the left and (480 − 360) / 2 =
        // 60 from the top.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // The low byte of each ARGB pixel is its blue channel, which matches the gray
                // level for a black-and-white code; it is written into the luma plane in row-major
                // order.
                frame[(top + y) * size.width + left + x] = (byte) (code.getPixel(x, y) & 0xff);
            }
        }
        return frame;
    }

    /**
     * Polls for up to 300 × 10 ms, about 3 s of real time, idling the looper on each pass, and
     * returns null if nothing was started.
     */
    private static Intent awaitStarted(ShadowActivity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = activity.getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void aReceiversCodeOpensTheConnectScreenAndAnyOtherCodeNothing() throws Exception {
        QRCodeScanActivity screen = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        Object fragment = screen.getSupportFragmentManager().findFragmentByTag(QRScanFragment.class.getName());
        // Reads the fragment's private scanner field, then the scanner's private camera field, so
        // frames can be pushed through the shadow Camera's preview callback.
        ScanController scanner = (ScanController) field(fragment, "scanner");
        Camera camera = (Camera) field(scanner, "camera");

        shadowOf(camera).invokePreviewCallback(frame(camera, "https://example.org/"));
        assertNull(awaitStarted(shadowOf(screen)));

        // Three seconds of looper time pass between the first frame and the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The password goes into the ps parameter Base64-encoded, and the connect screen must
        // receive it decoded as pa55word12.
        String receiver = "http://ushareit.com/?t=1&d=1&sid=AndroidShare_ab12&ps="
                + Base64Util.encode("pa55word12") + "&gateway=192.168.43.1";
        shadowOf(camera).invokePreviewCallback(frame(camera, receiver));
        Intent connect = awaitStarted(shadowOf(screen));

        assertEquals(SenderConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("AndroidShare_ab12", connect.getStringExtra("ssid"));
        assertEquals("pa55word12", connect.getStringExtra("pwd"));
        assertEquals("192.168.43.1", connect.getStringExtra("gateway"));
        assertEquals(1, connect.getIntExtra("source", 0));
    }
}
