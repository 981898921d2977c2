/*
 * Runs a scripted receiver thread on a loopback ServerSocket at NetEnv.sessionPort(). It fakes the
 * joined WiFi's SSID and DHCP gateway, binds a directly created SocketService, and launches
 * SenderConnectActivity for a password-protected access point. The screen must show the connecting
 * tip, and within 60 s it must start NewTransferActivity with type 0, set RESULT_OK and be
 * finishing. The receiver thread captures the first non-heartbeat message from the sender, which
 * must be a user_presence JSON. Class setup fixes the system properties once; the After hook
 * resets SocketService's static state and closes the receiver socket.
 */
package com.share.masterkey.android.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.share.masterkey.android.R;
import com.share.masterkey.android.transfer.NetEnv;
import com.share.masterkey.android.transfer.NewTransferActivity;
import com.share.masterkey.android.transfer.SocketService;
import com.share.masterkey.android.transfer.TransferSession;
import com.share.masterkey.android.transfer.protocol.PresenceMessage;
import com.zennora.connect.WifiConnection;
import com.zennora.connect.model.AccessPoint;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The connect screen on a sender that has joined the receiver's hotspot: it opens the session with
 * the receiver (here a scripted one on 127.0.0.1) and hands over to the transfer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SenderConnectActivityTest {

    /**
     * Assigned by startReceiver and closed by the After hook after each test.
     */
    private ServerSocket receiver;

    @BeforeClass
    public static void settings() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("share.port", String.valueOf(socket.getLocalPort()));
        }
        System.setProperty("share.subnet", "127.0.0.");
        System.setProperty("share.iface", "lo");
    }

    @After
    public void close() throws Exception {
        SocketService.stopTransfer();
        SocketService.resetSession();
        // Closing the server socket makes an accept that is still blocked throw; the thread
        // swallows that and ends.
        receiver.close();
    }

    /** Answers the sender's presence with its own, as the receiver's session server does. */
    private Thread startReceiver(final AtomicReference<String> presence) throws Exception {
        // Backlog 1 and a loopback bind; the port comes from NetEnv.sessionPort(), which follows
        // the share.port property set above.
        receiver = new ServerSocket(NetEnv.sessionPort(), 1, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            try (Socket sender = receiver.accept()) {
                DataInputStream in = new DataInputStream(sender.getInputStream());
                int length;
                // Each frame is one skipped byte, then a type byte, then a 4-byte big-endian
                // length. A type byte of 0 marks a heartbeat and forces length to -1 so the loop
                // reads another frame. For example, a frame of 0x01 0x01 00 00 00 2A ends the loop
                // with length 42, and the next 42 bytes form the body.
                do {
                    in.readUnsignedByte();
                    boolean heartbeat = in.readUnsignedByte() == 0;
                    length = in.readInt();
                    if (heartbeat) {
                        length = -1;
                    }
                } while (length < 0);
                byte[] body = new byte[length];
                in.readFully(body);
                presence.set(new String(body, StandardCharsets.UTF_8));
                TransferSession.writeMessage(sender.getOutputStream(),
                        PresenceMessage.createWithPackage("receiver", "127.0.0.1").getJson());
                // Reads until end of stream, so the connection stays open until the sender closes
                // it.
                while (in.read() >= 0) {
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread cannot keep the test JVM alive if the sender never connects or never
        // closes.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Test
    public void onTheReceiversHotspotTheSessionOpensAndTheTransferScreenFollows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> presence = new AtomicReference<>();
        startReceiver(presence);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo joined = new WifiInfo.Builder().setSsid("AndroidShare_ab12".getBytes(StandardCharsets.UTF_8)).build();
        // Registers the built WifiInfo with WifiConnection for this WifiManager, so the screen
        // sees the receiver's SSID as the network already joined.
        WifiConnection.set(wifi, joined);
        DhcpInfo lease = new DhcpInfo();
        lease.gateway = 0x0100007f;
        // The shadow then reports this lease, with its fixed gateway value, from getDhcpInfo.
        shadowOf(wifi).setDhcpInfo(lease);

        // The service's binder is registered for the bind intent, so the activity's bindService
        // call is connected to this instance.
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        Intent bind = new Intent(app, SocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, SocketService.class), service.onBind(bind));

        // The access point carries the receiver's SSID, and the password is set on it separately.
        AccessPoint ap = new AccessPoint("AndroidShare_ab12", "", 0);
        ap.setPassword("pa55word12");
        SenderConnectActivity screen = Robolectric.buildActivity(SenderConnectActivity.class,
                SenderConnectActivity.createIntent(app, ap, "127.0.0.1", 1)).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // The tip is already shown right after setup, before any looper time passes.
        assertEquals("Connecting to the receiver…", ((TextView) screen.findViewById(R.id.tv_connect_tip)).getText().toString());

        Intent transfer = null;
        // Polls for up to 60 s of real time, advancing the looper 10 ms and sleeping 10 ms on each
        // pass; getNextStartedActivity consumes each intent it returns.
        long end = System.currentTimeMillis() + 60_000;
        while (transfer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            transfer = shadow.getNextStartedActivity();
        }
        assertEquals(NewTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(0, transfer.getIntExtra("type", -1));
        // The presence body was stored by the receiver thread; AtomicReference makes that write
        // visible to this thread.
        assertEquals("user_presence", new JSONObject(presence.get()).getString("msg_type"));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(screen.isFinishing());
    }
}
