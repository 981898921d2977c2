/*
 * Checks the receiving server against a raw socket client that writes and reads frames itself. A
 * presence message must get a presence reply carrying the loopback address plus an online
 * broadcast. A header announcing an oversized body must make the server hang up and broadcast
 * offline. Port, subnet and interface are fixed before any test so the server and client meet on
 * the loopback network. After each test the singleton server is closed so the next start binds
 * anew.
 */
package com.share.masterkey.android.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.transfer.protocol.PresenceMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiving side of a session against a sender that speaks the frames by hand. */
@RunWith(RobolectricTestRunner.class)
public class SocketTransferServerTest {

    @BeforeClass
    public static void settings() throws Exception {
        // Binding port 0 lets the system pick a free port; the socket is closed before the number
        // is published for the server to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("share.port", String.valueOf(socket.getLocalPort()));
        }
        System.setProperty("share.subnet", "127.0.0.");
        System.setProperty("share.iface", "lo");
    }

    @After
    public void close() {
        SocketTransferServer.getInstance().close();
    }

    /**
     * Polls up to 500 rounds, each advancing the main looper 10 ms and sleeping 10 ms, so roughly
     * five seconds or more. It then fails with a message listing the events seen and the missing
     * action.
     */
    private static void await(List<String> events, String action) throws Exception {
        for (int i = 0; i < 500 && !events.contains(action); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(events + " lacks " + action, events.contains(action));
    }

    @Test
    public void presenceIsAnsweredAndABrokenFrameDropsTheSenderAsOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter("action.socket.online");
        filter.addAction("action_offline");
        LocalBroadcasts.registerReceiver2(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, filter);
        SocketTransferServer.getInstance().start(app, "", 0);

        Socket sender = null;
        // The server may not be listening yet, so the connect is retried up to 50 times at 50 ms
        // intervals. If every attempt is refused, sender stays null and setSoTimeout throws.
        for (int i = 0; i < 50 && sender == null; i++) {
            try {
                sender = new Socket("127.0.0.1", NetEnv.sessionPort());
            } catch (java.net.ConnectException e) {
                Thread.sleep(50);
            }
        }
        sender.setSoTimeout(10_000);
        OutputStream out = sender.getOutputStream();
        InputStream in = sender.getInputStream();
        TransferSession.writeMessage(out, PresenceMessage.createWithPackage("sender", "127.0.0.1").getJson());

        byte[] header = new byte[6];
        // Six-byte headers whose second byte is zero are consumed without a body until one with a
        // nonzero second byte arrives; that header's length field sizes the body read next.
        do {
            assertEquals(6, Pipe.readFully(in, header));
        } while (header[1] == 0);
        byte[] body = new byte[Pipe.readInt(header, 2)];
        assertEquals(body.length, Pipe.readFully(in, body));
        JSONObject reply = new JSONObject(new String(body, "UTF-8"));
        assertEquals("user_presence", reply.getString("msg_type"));
        assertTrue(reply.getBoolean("presence"));
        assertEquals("127.0.0.1", reply.getString("ip"));
        // The online broadcast is awaited only after the reply, since it reaches the main looper
        // only when the looper is idled.
        await(events, "action.socket.online");

        // a length over 16 MiB is no frame: the server hangs up and reports the sender offline
        out.write(new byte[]{1, 1, 0x7f, (byte) 0xff, (byte) 0xff, (byte) 0xff});
        out.flush();
        await(events, "action_offline");
        int read;
        // After the offline broadcast, zero bytes are skipped until read returns -1, the end of
        // stream, which shows the server closed its side.
        do {
            read = in.read();
        } while (read == 0);
        assertEquals(-1, read);
        sender.close();
    }
}
