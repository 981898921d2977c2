/*
 * Tests the session's JSON messages and frames without a network. CapturingSession overrides every
 * send path to queue the outgoing string, and next() parses the oldest one. setUp clears the
 * shared record store and sets the share.subnet and share.iface properties to loopback; tearDown
 * removes them. The tests cover presence messages and the peer info they produce, and the
 * two-message content offer. They also cover how the receiver files items under FastShare and
 * drops names that escape it, cancellation, quoting in custom messages, and the binary frame and
 * heartbeat layout read back through Pipe.
 */
package com.share.masterkey.android.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.elbebex.core.AppContext;
import com.share.core.files.TransferRecordStore;
import com.share.masterkey.android.transfer.fileserver.FileServerManager;
import com.share.masterkey.android.transfer.protocol.AppRecord;
import com.share.masterkey.android.transfer.protocol.CustomUpdateMessage;
import com.share.masterkey.android.transfer.protocol.PresenceMessage;
import com.share.masterkey.android.transfer.protocol.ShareAppInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session's JSON messages and frames, from the sending side's builders to the receiving side's handlers. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private Application app;

    /** A session whose transport keeps what it is given to send. */
    static final class CapturingSession extends TransferSession {
        /**
         * An unbounded blocking queue, so next() can wait for sends that happen on another thread.
         */
        final BlockingQueue<String> sent = new LinkedBlockingQueue<>();

        @Override
        public void init() {
        }

        @Override
        public void close() {
        }

        @Override
        protected void sendMessage(String msg) {
            sent.add(msg);
        }

        @Override
        protected void sendItem(String msg) {
            sent.add(msg);
        }

        @Override
        protected void sendCommand(String msg) {
            sent.add(msg);
        }

        @Override
        protected void sendHandshake(String msg) {
            sent.add(msg);
        }

        JSONObject next() throws Exception {
            String msg = sent.poll(5, TimeUnit.SECONDS);
            // Five seconds with nothing queued fails the test rather than returning null.
            assertNotNull("nothing sent", msg);
            return new JSONObject(msg);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        TransferRecordStore.records.clear();
        System.setProperty("share.subnet", "127.0.0.");
        System.setProperty("share.iface", "lo");
    }

    @After
    public void tearDown() {
        System.clearProperty("share.subnet");
        System.clearProperty("share.iface");
    }

    private static MessageRecord record(String type, String name, String path, long length) {
        MessageRecord record = new MessageRecord();
        record.setType(type);
        record.setName(name);
        record.setFilePath(path);
        record.setLength(length);
        // Every record built here is a sending-side record.
        record.setTransferType(MessageRecord.TRANSFER_TYPE_SEND);
        return record;
    }

    private static int closedPort() throws Exception {
        // Once the socket closes, nothing listens on the port, so any connection the receiving
        // handler makes to it goes nowhere.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void presenceCarriesTheLoopbackAddressAndFileServerPortAndDescribesThePeer() throws Exception {
        CapturingSession session = new CapturingSession();
        session.start(app, "127.0.0.1", 2999);
        assertEquals("127.0.0.1", session.ipAddress);

        // The first message sendDeviceInfo queues has presence false, which the test treats as the
        // goodbye.
        session.sendDeviceInfo();
        JSONObject goodbye = session.next();
        assertEquals("user_presence", goodbye.getString("msg_type"));
        assertFalse(goodbye.getBoolean("presence"));

        // The presence-true message is built directly. from is "m." plus the user id, and the file
        // server port appears both as a string and as an int in ability[0].
        JSONObject hello = new JSONObject(PresenceMessage.createWithPackage(session.userId, session.ipAddress).getJson());
        assertTrue(hello.getBoolean("presence"));
        assertEquals("m." + session.userId, hello.getString("from"));
        assertEquals("127.0.0.1", hello.getString("ip"));
        int port = FileServerManager.getInstance().getPort();
        assertEquals(String.valueOf(port), hello.getString("port"));
        assertEquals(port, hello.getJSONArray("ability").getJSONObject(0).getInt("port"));

        // The parsed peer is read back through DeviceInfo.getCallback. The message comes from this
        // same build, so its version equals the local version code and no upgrade is required.
        TransferSession.handleDeviceInfo(hello);
        ShareAppInfo peer = DeviceInfo.getCallback();
        assertEquals(hello.getString("user_name"), peer.getName());
        assertEquals(String.valueOf(AppContext.getVersionCode()), peer.getVersion());
        assertTrue(peer.matchesLocalPackage());
        assertFalse(peer.isUpgradeRequired());
    }

    @Test
    public void sentItemsAreFiledUnderTheReceiveFolderAndEscapingNamesAreRefused() throws Exception {
        MessageRecord photo = record("photo", "IMG_1", "/sdcard/DCIM/IMG_1.jpg", 100);
        MessageRecord song = record("music", "Song", "/sdcard/Music/Song.mp3", 200);
        // A name that climbs two folders up, which the receiver must drop.
        MessageRecord escaping = record("file", "../../evil", "/sdcard/Download/evil.txt", 300);
        AppRecord app1 = new AppRecord("com.example.demo", "Demo", "1.0", 7);
        app1.setType("app");
        app1.setFilePath("/data/app/demo/base.apk");
        app1.setLength(400);
        app1.setSplitNames(new String[]{"split_a"});
        AppRecord badSplit = new AppRecord("com.example.bad", "Bad", "1.0", 1);
        badSplit.setType("app");
        badSplit.setFilePath("/data/app/bad/base.apk");
        // A split name that climbs out of the app folder, so the receiver must drop the whole app
        // record.
        badSplit.setSplitNames(new String[]{"../../../split_x"});
        List<MessageRecord> records = new ArrayList<>();
        records.add(photo);
        records.add(song);
        records.add(escaping);
        records.add(app1);
        records.add(badSplit);

        CapturingSession sender = new CapturingSession();
        sender.start(app, "127.0.0.1", 2999);
        // Two messages go out: a contents_session header with a sid and a count of 5, then
        // content_items. The count includes the records the receiver will later drop. The
        // content_items message holds a JSON array as a string, and each item carries the same
        // sid.
        sender.sendRecords(records, false);
        JSONObject session = sender.next();
        JSONObject items = sender.next();
        assertEquals("contents_session", session.getString("msg_type"));
        JSONObject header = new JSONObject(session.getString("message"));
        assertEquals(5, header.getInt("count"));
        assertEquals("content_items", items.getString("msg_type"));
        JSONArray list = new JSONArray(items.getString("message"));
        assertEquals(header.getString("sid"), list.getJSONObject(0).getString("sid"));
        assertEquals("jpg", list.getJSONObject(0).getString("rawfile_ext"));
        assertEquals("com.example.demo", list.getJSONObject(3).getString("packagename"));

        // A fresh session plays the receiver and points at a port with no listener.
        new CapturingSession().handleReceiveItems("127.0.0.1", closedPort(), items);
        // Received paths are the FastShare root, then the type folder, then name plus the source
        // extension. Apps go one level deeper, in app/<name>/<name>.apk.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FastShare/";
        assertEquals(root + "photo/IMG_1.jpg", TransferRecordStore.findRecord(photo.getRecordId()).getFilePath());
        assertEquals(root + "music/Song.mp3", TransferRecordStore.findRecord(song.getRecordId()).getFilePath());
        MessageRecord received = TransferRecordStore.findRecord(app1.getRecordId());
        assertEquals(root + "app/Demo/Demo.apk", received.getFilePath());
        assertEquals("split_a", received.getSplitNames()[0]);
        // Records with escaping names are never stored, so lookups by their ids return null.
        assertNull(TransferRecordStore.findRecord(escaping.getRecordId()));
        assertNull(TransferRecordStore.findRecord(badSplit.getRecordId()));

        // the receiver cancels one: both cancel messages go out, the first one reaches the sender's handler
        sender.cancelItem(received);
        JSONObject cancel = sender.next();
        assertEquals("cancel_shared_records", cancel.getString("msg_type"));
        assertEquals("cancel_shared_item", sender.next().getString("msg_type"));
        TransferSession.handleCancelItem(cancel);
        assertEquals(MessageRecord.CANCELED, received.getStatus());
    }

    @Test
    public void customMessageKeepsQuotedNames() throws Exception {
        // The quotes in the nickname must survive JSON escaping. script is itself a JSON string
        // whose ver is 0.
        JSONObject json = new JSONObject(CustomUpdateMessage.buildCustomUpdateMessage("m.a", "m.b", "Bob \"the\" phone"));
        assertEquals("custom_msg", json.getString("msg_type"));
        assertEquals("Bob \"the\" phone", json.getString("nickname"));
        assertEquals(0, new JSONObject(json.getString("script")).getInt("ver"));
    }

    @Test
    public void frameAndHeartbeatReadBackAsTheClientReadsThem() throws Exception {
        String msg = "{\"msg_type\":\"custom_msg\",\"nickname\":\"Zoë\"}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransferSession.writeMessage(out, msg);
        TransferSession.writeHeartbeat(out);
        InputStream in = new ByteArrayInputStream(out.toByteArray());

        // A frame starts with a 6-byte header: two marker bytes, then a 4-byte length read at
        // offset 2. The length counts UTF-8 bytes, and "Zoë" needs two bytes for ë, so the length
        // is one more than the character count.
        byte[] header = new byte[6];
        assertEquals(6, Pipe.readFully(in, header));
        assertEquals(1, header[0]);
        assertEquals(1, header[1]);
        int length = Pipe.readInt(header, 2);
        assertEquals(msg.getBytes(StandardCharsets.UTF_8).length, length);
        byte[] body = new byte[length];
        assertEquals(length, Pipe.readRange(in, body, 0, length));
        assertEquals(msg, new String(body, StandardCharsets.UTF_8));

        // A heartbeat is a header alone, with 0 as its second byte where a message has 1 and no
        // body after it. The next read returns 0 at the end of the stream.
        assertEquals(6, Pipe.readFully(in, header));
        assertEquals(1, header[0]);
        assertEquals(0, header[1]);
        assertEquals(0, Pipe.readFully(in, header));
    }
}
