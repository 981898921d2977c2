/*
 * Checks that InviteByHotSpotActivity shows the invite server's port after the hotspot SSID, keeps
 * one server as the hotspot restarts, and releases every port once the screen is gone.
 * ShadowHotspot replaces WifiManager.startLocalOnlyHotspot, so each start reports the current
 * value of its static ssid on the main looper. The test changes that value and calls
 * HotspotControl.startOreoHotspot to restart. A port counts as free when a ServerSocket can bind
 * to it.
 */
package com.share.masterkey.android.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.share.masterkey.android.R;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.diagnostics.DeviceInfo;
import com.share.masterkey.android.newui.HotspotControl;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InviteByHotSpotActivityTest.ShadowHotspot.class)
public class InviteByHotSpotActivityTest {

    @Implements(WifiManager.class)
    public static class ShadowHotspot extends ShadowWifiManager {
        /**
         * Static and changed between starts, so each later callback reports the SSID set just
         * before it.
         */
        static String ssid = "AndroidShare_ab12";
        @RealObject WifiManager real;

        @Implementation
        protected void startLocalOnlyHotspot(final WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
            final SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid(ssid)
                    .setPassphrase("pa55word12", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
            // The callback is posted to the main looper instead of being called inline, so it runs
            // only when the test idles the looper.
            new Handler(Looper.getMainLooper()).post(() -> callback.onStarted(real.new LocalOnlyHotspotReservation(config)));
        }
    }

    /**
     * Binding a socket to the port and closing it through try-with-resources tells whether
     * anything else holds that port.
     */
    private static boolean free(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each round advances the looper 100 ms and sleeps 50 ms, up to 200 rounds, which is 20 s of
     * looper time and about 10 s real, so that posted callbacks and background work can finish.
     */
    private static void waitForSsid(InviteByHotSpotActivity screen, String ssid) throws InterruptedException {
        TextView view = screen.findViewById(R.id.tv_invite_wlan_ssid);
        for (int i = 0; i < 200 && !ssid.contentEquals(view.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(ssid, view.getText().toString());
    }

    @Test
    public void oneServerForTheLatestHotspotAndNoneAfterLeaving() throws Exception {
        // The first free port from 1999 upward is expected, and the website text must end with it,
        // for example ":1999" when that port is open.
        int port = 1999;
        while (!free(port)) {
            port++;
        }
        ActivityController<InviteByHotSpotActivity> controller =
                Robolectric.buildActivity(InviteByHotSpotActivity.class).setup();
        InviteByHotSpotActivity screen = controller.get();
        TextView website = screen.findViewById(R.id.tv_invite_wlan_website);
        waitForSsid(screen, "AndroidShare_ab12");
        assertTrue(website.getText().toString(), website.getText().toString().endsWith(":" + port));

        // The hotspot comes back under another SSID: its server takes the first one's place.
        ShadowHotspot.ssid = "AndroidShare_cd34";
        HotspotControl.getInstance(screen).startOreoHotspot();
        waitForSsid(screen, "AndroidShare_cd34");
        String url = website.getText().toString();
        int newPort = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
        // The second server may reuse the first port; if it picked another, the first port must
        // have been released.
        assertTrue(url, newPort == port || free(port));

        // Leaving while the next hotspot's address is still looked up leaves no server behind:
        // the background threads are held busy so that the lookup ends after the screen is gone.
        final CountDownLatch busy = new CountDownLatch(1);
        // Queues one latch-blocked task for each CPU that DeviceInfo reports, before the third
        // hotspot start.
        for (int i = 0; i < DeviceInfo.getCpuCount(); i++) {
            BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("busy") {
                @Override
                public void run() {
                    try {
                        busy.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
        }
        ShadowHotspot.ssid = "AndroidShare_ef56";
        HotspotControl.getInstance(screen).startOreoHotspot();
        // 1600 ms of looper time delivers the third hotspot's callback while the screen is still
        // alive, before it is paused, stopped and destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        controller.pause().stop().destroy();
        // Releasing the latch lets the queued work run after destroy; two seconds later, both
        // ports used so far must be free.
        busy.countDown();
        Thread.sleep(2000);
        assertTrue(free(port) && free(newPort));
    }
}
