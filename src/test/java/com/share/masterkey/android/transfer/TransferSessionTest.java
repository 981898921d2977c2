/*
 * Runs a full transfer between this JVM as receiver and a SendingPeer child process as sender,
 * meeting on the loopback address through system properties passed to the child. The test starts
 * the server through a bound SocketService, launches the peer with three random files and waits
 * until both sides are online. It then opens the receiver's screen and tells the peer to open its
 * own. Downloads held open on a silent local server fill the receiver's slots, so the film can be
 * canceled while it waits. Once they are released, the other two files must arrive byte for byte
 * and both screens must show them done. Finally the peer closes and the receiver must show it
 * offline.
 */
package com.share.masterkey.android.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.share.core.files.TransferRecordStore;
import com.share.core.storage.FileNameEncoder;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common.LocalBroadcasts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two instances of the app on this machine, meeting on 127.0.0.1 by the share settings: this JVM is the
 * receiver (SocketTransferServer through SocketService, then its transfer screen); SendingPeer, in a JVM of
 * its own, is the sender (SocketTransferClient, its file server and its transfer screen).
 */
@RunWith(RobolectricTestRunner.class)
public class TransferSessionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The sender's child process; it is destroyed after each test so a failed assertion does not
     * leave it running.
     */
    private Process peer;
    /**
     * Copy-on-write because the reader thread appends while the test thread iterates in peerSaid
     * and peerSize.
     */
    private final List<String> peerLines = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void settings() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("share.port", String.valueOf(socket.getLocalPort()));
        }
        System.setProperty("share.subnet", "127.0.0.");
        System.setProperty("share.iface", "lo");
    }

    @After
    public void stopPeer() {
        if (peer != null) {
            peer.destroyForcibly();
        }
    }

    /** A file of random bytes: one random block of up to 1 MiB, repeated up to the size. */
    private File randomFile(String name, long size) throws Exception {
        // The block is the smaller of the size and 1 MiB, seeded with the size so each file's
        // content is reproducible. For 4_500_000 bytes, the 1_048_576-byte block is written whole
        // four times, then its first 305_696 bytes.
        byte[] block = new byte[(int) Math.min(size, 1 << 20)];
        new Random(size).nextBytes(block);
        File file = tmp.newFile(name);
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            for (long left = size; left > 0; left -= block.length) {
                out.write(block, 0, (int) Math.min(left, block.length));
            }
        }
        return file;
    }

    /**
     * Builds a plain java command with this JVM's class path and runs SendingPeer through
     * JUnitCore, passing on each listed property that is set so the child uses the same port and
     * network. Output and errors are merged; every line goes to target/sending-peer.log. Lines
     * containing "PEER " are added to peerLines without the prefix, even when other output
     * precedes it on the line.
     */
    private void startPeer(String files) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-Xmx2g");
        command.add("-Drobolectric.usePreinstrumentedJars=false");
        for (String key : new String[]{"share.port", "share.subnet", "share.iface", "ad.config.url", "ad.config.testUrl"}) {
            if (System.getProperty(key) != null) {
                command.add("-D" + key + "=" + System.getProperty(key));
            }
        }
        command.add("-Dpeer.files=" + files);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("org.junit.runner.JUnitCore");
        command.add(SendingPeer.class.getName());
        peer = new ProcessBuilder(command).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream()));
                 PrintWriter log = new PrintWriter(new FileWriter("target/sending-peer.log"), true)) {
                for (String line; (line = in.readLine()) != null; ) {
                    log.println(line);
                    int at = line.indexOf("PEER ");
                    if (at >= 0) {
                        peerLines.add(line.substring(at + 5));
                    }
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Writes one command line to the peer's stdin, where it is trimmed and queued.
     */
    private void tellPeer(String line) throws Exception {
        OutputStream out = peer.getOutputStream();
        out.write((line + "\n").getBytes());
        out.flush();
    }

    /**
     * Fails once the deadline passes with the condition still false. Each round advances the main
     * looper 10 ms so broadcasts and screen updates posted to it run on this thread.
     */
    private static void await(String what, long millis, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    private boolean peerSaid(String prefix) {
        for (String line : peerLines) {
            if (line.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The largest total the sender's screen showed, in MB. */
    private double peerSize() {
        // Size lines are parsed as numbers and the largest is kept, so a smaller total printed
        // later does not lower the result; a non-numeric size text would throw.
        double max = 0;
        for (String line : peerLines) {
            if (line.startsWith("size ")) {
                max = Math.max(max, Double.parseDouble(line.substring(5)));
            }
        }
        return max;
    }

    private static MessageRecord record(String name) {
        // Matches names by prefix in the shared record store, so "film" finds film.mp4. The first
        // match wins, and null means no such record yet.
        for (MessageRecord record : TransferRecordStore.records) {
            if (record.getName() != null && record.getName().startsWith(name)) {
                return record;
            }
        }
        return null;
    }

    private static View row(NewTransferActivity screen, String name) {
        // Uses the same prefix match over the list's rows, passing over rows without a file-name
        // view.
        ViewGroup list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView fileName = list.getChildAt(i).findViewById(R.id.file_name);
            if (fileName != null && fileName.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void senderSendsTwoFilesOneIsCanceledAndClosingShowsTheReceiverOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = randomFile("beach.jpg", 250_000);
        File song = randomFile("tune.mp3", 4_500_000);
        File movie = randomFile("film.mp4", 3_000_000);

        final List<String> events = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter("action.socket.online");
        filter.addAction("action_offline");
        LocalBroadcasts.registerReceiver2(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, filter);

        // the receiver, as HotspotCreateActivity starts it once its hotspot is up
        // the WiFi device: the session reads the DHCP lease on this machine's loopback network
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        // The service is created and its binder registered for the bind intent, the same way the
        // peer does it, so code binding to SocketService gets this instance.
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        Intent bind = new Intent(app, SocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, SocketService.class), service.onBind(bind));
        service.startServer(0);

        // Items use the comma-separated path=type form that SendingPeer splits.
        startPeer(photo + "=photo," + song + "=music," + movie + "=video");
        // The first wait allows 120 seconds because the child JVM must start Robolectric before it
        // can connect.
        await("the sender's presence", 120_000, () -> events.contains("action.socket.online"));
        await("the sender online", 30_000, () -> peerSaid("online"));

        // Type 1 opens the transfer screen as receiver.
        NewTransferActivity screen = Robolectric.buildActivity(NewTransferActivity.class,
                new Intent(app, NewTransferActivity.class).putExtra("type", 1)).setup().get();
        assertFalse(text(screen.getWindow().getDecorView(), R.id.tv_nearby_device).isEmpty());
        assertEquals("Connected", text(screen.getWindow().getDecorView(), R.id.tv_connection_status));

        // the receiver is busy: five downloads from another server on 127.0.0.1 that has not answered yet
        // take every slot the downloader gives one host, so the sender's files wait their turn
        ServerSocket busy = new ServerSocket(0);
        List<Socket> held = new CopyOnWriteArrayList<>();
        Thread accepter = new Thread(() -> {
            try {
                while (true) {
                    held.add(busy.accept());
                }
            } catch (Exception ignored) {
            }
        });
        accepter.setDaemon(true);
        accepter.start();
        // Each download goes to the silent server. The wait for five held sockets confirms all
        // five connected before the peer opens, so no slot is free when its files arrive.
        for (int i = 0; i < 5; i++) {
            FileDownloader.getInstance().download("other" + i, "http://127.0.0.1:" + busy.getLocalPort() + "/" + i,
                    new File(tmp.getRoot(), "other" + i).getPath(), null);
        }
        await("the other downloads", 10_000, () -> held.size() == 5);
        // Only now does the peer open its transfer screen and begin offering files.
        tellPeer("open");

        // the film is canceled on the receiver's screen while it waits
        await("the film's row", 60_000, () -> record("film") != null && record("beach") != null && record("tune") != null
                && row(screen, "film") != null);
        View filmRow = row(screen, "film");
        assertEquals("Waiting", text(filmRow, R.id.tv_transfer_status));
        assertEquals("Cancel", text(filmRow, R.id.file_action));
        // The cancel clicked on the receiver must reach the sender, whose film row then prints as
        // Canceled.
        filmRow.findViewById(R.id.file_action).performClick();
        await("the sender's film canceled", 30_000, () -> peerSaid("row film|Canceled"));
        // Closing the silent server and the held sockets ends those downloads and frees the slots
        // for the photo and song.
        busy.close();
        for (Socket socket : held) {
            socket.close();
        }

        // Received files are stored under this root, in a folder per type such as photo or music.
        String root = Environment.getExternalStorageDirectory() + "/" + FileNameEncoder.getRootDir();
        // The earlier wait made sure both records exist, so these status calls never see null.
        await("both files", 60_000, () -> record("beach").getStatus() == MessageRecord.SUCCESS
                && record("tune").getStatus() == MessageRecord.SUCCESS);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(root + "/photo/beach.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(root + "/music/tune.mp3").toPath()));

        // progress on both screens: the receiver's rows and total, and the sender's as it prints them
        await("the receiver's rows", 10_000, () -> "Done".equals(text(row(screen, "tune"), R.id.tv_transfer_status))
                && "Done".equals(text(row(screen, "beach"), R.id.tv_transfer_status)));
        assertEquals("Canceled", text(row(screen, "film"), R.id.tv_transfer_status));
        View photoRow = row(screen, "beach");
        assertEquals("Open", text(photoRow, R.id.file_action));
        // A finished row's action opens the saved file, so the ACTION_VIEW intent must point at
        // the received copy.
        photoRow.findViewById(R.id.file_action).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("/photo/beach.jpg"));
        // The photo and song together are 4_750_000 bytes, over 4.0 whether MB means 10^6 or 2^20
        // bytes, so the total passes without the canceled film.
        assertTrue(Double.parseDouble(text(screen.getWindow().getDecorView(), R.id.size)) > 4.0);
        await("the sender's rows", 30_000, () -> peerSaid("row beach|Done") && peerSaid("row tune|Done")
                && peerSize() > 4.0);
        assertEquals(MessageRecord.CANCELED, record("film").getStatus());
        assertFalse(new File(root + "/video/film.mp4").exists());

        // the sender leaves: the receiver's screen shows it offline
        tellPeer("close");
        await("the sender closed", 30_000, () -> peerSaid("closed true"));
        await("the receiver offline", 30_000, () -> events.contains("action_offline"));
        assertEquals("Disconnected", text(screen.getWindow().getDecorView(), R.id.tv_connection_status));
        assertEquals("Exit", text(screen.getWindow().getDecorView(), R.id.select));
        // Ends the peer's loop; the @After method destroys the process in any case.
        tellPeer("quit");
    }
}
