/*
 * A custom WifiManager shadow reports a local-only hotspot with a fixed SSID and passphrase. The
 * test points the share networking system properties at loopback and a free port, binds a directly
 * created SocketService, and launches HotspotCreateActivity. After the looper has run for a long
 * stretch, it checks the SSID and password labels and the suffix of the Bluetooth adapter's name.
 * It also reads the QR image's pixels and decodes them with ZXing, and the decoded text must
 * contain the SSID.
 */
package com.share.masterkey.android.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.share.masterkey.android.R;
import com.share.masterkey.android.transfer.SocketService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotspotCreateActivityTest.ShadowHotspot.class)
public class HotspotCreateActivityTest {

    /**
     * Replaces only startLocalOnlyHotspot; other WifiManager calls keep the standard Robolectric
     * shadow behaviour.
     */
    @Implements(WifiManager.class)
    public static class ShadowHotspot extends ShadowWifiManager {
        @RealObject WifiManager real;

        @Implementation
        protected void startLocalOnlyHotspot(final WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
            final SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid("AndroidShare_ab12")
                    .setPassphrase("pa55word12", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
            // onStarted is posted to the main looper rather than called directly, so it fires only
            // when the test idles the looper. The RealObject WifiManager serves as the enclosing
            // instance that the inner LocalOnlyHotspotReservation class needs.
            new Handler(Looper.getMainLooper()).post(() -> callback.onStarted(real.new LocalOnlyHotspotReservation(config)));
        }
    }

    @Test
    public void receiverScreen() throws Exception {
        // These properties are set before SocketService and the screen are created.
        System.setProperty("share.subnet", "127.0.0.");
        System.setProperty("share.iface", "lo");
        // Opening a ServerSocket on port 0 yields a free port number, and closing it at once
        // leaves that port free for the code under test.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            System.setProperty("share.port", String.valueOf(socket.getLocalPort()));
        }
        Application app = RuntimeEnvironment.getApplication();
        // An empty DhcpInfo makes getDhcpInfo return a non-null object with zeroed fields.
        shadowOf((WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setDhcpInfo(new android.net.DhcpInfo());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The service is created directly, and its binder is registered for the bind intent, so a
        // bindService call for this intent is connected to this instance.
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        Intent bind = new Intent(app, SocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, SocketService.class), service.onBind(bind));
        HotspotCreateActivity screen = Robolectric.buildActivity(HotspotCreateActivity.class).setup().get();
        // 100 passes of 500 ms looper time and 100 ms real time give 50 s of looper time and about
        // 10 s of wall-clock time for posted callbacks and background work.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertEquals("Hotspot: AndroidShare_ab12", ((TextView) screen.findViewById(R.id.ssid)).getText().toString());
        assertEquals("Password: pa55word12", ((TextView) screen.findViewById(R.id.pwd)).getText().toString());
        // The adapter name is passed as the assertion message so a failure shows the actual name.
        assertTrue(adapter.getName(), adapter.getName().endsWith("_107F000001"));
        // The QR view's drawable must be a BitmapDrawable; its bitmap is read back pixel by pixel.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing turns the ARGB pixels into luminance, binarizes them and decodes the QR code.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertTrue(text, text.contains("AndroidShare_ab12"));
        // These static resets keep session and transfer state from leaking into later tests.
        SocketService.stopTransfer();
        SocketService.resetSession();
    }
}
