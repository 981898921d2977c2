/*
 * Sends files over loopback between FileServer and FileDownloader. Before each test, setUp clears
 * the shared TransferRecordStore, finds a free port and starts a FileServer on it; tearDown stops
 * it. Each test adds a MessageRecord to the store and asks FileDownloader to fetch a URL built by
 * url(), which names the record only by its id and type. A Listener gathers the callbacks and
 * blocks until the download ends. The three cases are a plain file with progress and final status,
 * a 404 from a separate HttpServer, and a split APK fetched as a base plus parts, where a part
 * name that leaves the folder is refused.
 */
package com.share.masterkey.android.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.elbebex.core.AppContext;
import com.share.core.files.TransferRecordStore;
import com.share.core.storage.FileNameEncoder;
import com.share.files.util.FileType;
import com.share.masterkey.android.apps.AppStatManager;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.transfer.fileserver.FileServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sender's FileServer serves picked files and the receiver's FileDownloader fetches them over loopback. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private FileServer server;
    private int port;

    /** Collects what a download reports. */
    static final class Listener implements FileDownloader.DownloadListener2 {
        /**
         * Thread-safe lists, because the callbacks can arrive on another thread while the test
         * thread reads them after await.
         */
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        final List<Exception> errors = new CopyOnWriteArrayList<>();
        /**
         * A count of one: whichever of onFinished or onError comes first releases await, and
         * further countDown calls change nothing.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile File finished;

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int percent) {
            progress.add(percent);
        }

        @Override
        public void onFinished(File file) {
            finished = file;
            done.countDown();
        }

        @Override
        public void onError(Exception e) {
            errors.add(e);
            done.countDown();
        }

        void await() throws InterruptedException {
            // The 20 s limit turns a download that never reports into a test failure instead of a
            // hang.
            assertTrue("download did not end", done.await(20, TimeUnit.SECONDS));
        }
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        TransferRecordStore.records.clear();
        // Binding port 0 makes the system pick a free port. The socket is closed at once so
        // FileServer can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new FileServer(port);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File randomFile(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the bytes repeatable for each size. The three APK parts have
        // different sizes, so their contents differ.
        new Random(size).nextBytes(bytes);
        File file = tmp.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The URL a receiver builds for a content item. */
    private String url(MessageRecord record) {
        // recordid and msgid both carry the record id; metadataid=1 and filetype=raw are the same
        // for every record.
        return "http://127.0.0.1:" + port + "/download?recordid=" + record.getRecordId() + "&metadatatype="
                + record.getType() + "&metadataid=1&filetype=raw&msgid=" + record.getRecordId();
    }

    private static void awaitStatus(MessageRecord record, int status) throws InterruptedException {
        // The record's status can update after the listener is told, so this polls for up to 200 ×
        // 50 ms = 10 s before the final check.
        for (int i = 0; i < 200 && record.getStatus() != status; i++) {
            Thread.sleep(50);
        }
        assertEquals(status, record.getStatus());
    }

    private static void assertSameBytes(File expected, File actual) throws IOException {
        assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
    }

    @Test
    public void fileIsServedAndDownloadedWithProgress() throws Exception {
        File source = randomFile("clip.mp4", 300_000);
        MessageRecord record = FileInfoBean.fromFile(source, FileType.VIDEO).toMessageRecord();
        TransferRecordStore.records.add(record);

        File target = new File(tmp.getRoot(), "in/clip.mp4");
        Listener listener = new Listener();
        FileDownloader.getInstance().download(record.getRecordId(), url(record), target.getPath(), listener);
        listener.await();

        assertTrue(listener.errors.isEmpty());
        assertSameBytes(source, listener.finished);
        // More than one progress report for a 300,000-byte file shows progress came in steps, and
        // the last step must be 100.
        assertTrue(listener.progress.size() > 1);
        assertEquals(100, (int) listener.progress.get(listener.progress.size() - 1));
        awaitStatus(record, MessageRecord.SUCCESS);
        assertEquals(100, record.getPercent());
    }

    @Test
    public void anErrorStatusIsReportedAndNotSavedAsTheFile() throws Exception {
        // Binds an ephemeral loopback port; the handler answers every path with 404 and a short
        // body.
        HttpServer peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        peer.createContext("/", exchange -> {
            byte[] body = "Not Found".getBytes("UTF-8");
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        peer.start();
        try {
            File target = new File(tmp.getRoot(), "in/clip.mp4");
            Listener listener = new Listener();
            FileDownloader.getInstance().download("gone", "http://127.0.0.1:" + peer.getAddress().getPort() + "/download",
                    target.getPath(), listener);
            listener.await();

            assertEquals(1, listener.errors.size());
            assertNull(listener.finished);
            // The error body must not be left on disk as the target file.
            assertFalse(target.exists());
        } finally {
            peer.stop(0);
        }
    }

    @Test
    public void splitApkIsServedPartByPartAndAPartNameThatEscapesIsRefused() throws Exception {
        File base = randomFile("base.apk", 120_000);
        File splitA = randomFile("split_a.apk", 50_000);
        File splitB = randomFile("split_b.apk", 30_000);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.split";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Split Demo";
        info.applicationInfo.sourceDir = base.getPath();
        // Two splits beside the base: 120,000 + 50,000 + 30,000 = 200,000 bytes, the length
        // asserted for the record.
        info.applicationInfo.splitSourceDirs = new String[]{splitA.getPath(), splitB.getPath()};
        shadowOf(app.getPackageManager()).installPackage(info);

        FileInfoBean bean = AppStatManager.toFileInfo(app.getPackageManager().getApplicationInfo(info.packageName, 0));
        MessageRecord record = bean.toMessageRecord();
        assertEquals(200_000, record.getLength());
        TransferRecordStore.records.add(record);

        // the receiver's tasks: the base under the record name, then each split with its position
        String[] splits = record.getSplitNames();
        assertArrayEquals(new String[]{"split_a", "split_b"}, splits);
        FileDownloader.DownloadTask[] tasks = new FileDownloader.DownloadTask[splits.length + 1];
        // The base task is named by the encoded record name and ends up as "Split Demo.apk". Each
        // split URL adds split_name and its 0-based position.
        tasks[0] = new FileDownloader.DownloadTask(FileNameEncoder.encodeName(record.getName()), url(record));
        for (int i = 0; i < splits.length; i++) {
            tasks[i + 1] = new FileDownloader.DownloadTask(splits[i], url(record) + "&split_name=" + splits[i] + "&position=" + i);
        }
        File dir = new File(tmp.getRoot(), "in/Split Demo");
        Listener listener = new Listener();
        // Passing the combined 200,000 bytes makes progress span all three parts, so the last
        // report is 100.
        FileDownloader.getInstance().downloadTasks(record.getRecordId(), dir.getPath(), tasks, record.getLength(), dir.getPath(), listener);
        listener.await();

        assertTrue(listener.errors.isEmpty());
        assertSameBytes(base, new File(dir, "Split Demo.apk"));
        assertSameBytes(splitA, new File(dir, "split_a.apk"));
        assertSameBytes(splitB, new File(dir, "split_b.apk"));
        assertEquals(100, (int) listener.progress.get(listener.progress.size() - 1));
        awaitStatus(record, MessageRecord.SUCCESS);

        Listener refused = new Listener();
        // The task name "../escaped" would resolve to a file beside dir. The download must fail
        // with one error and create nothing in the parent folder.
        FileDownloader.getInstance().downloadTasks("escape", dir.getPath(),
                new FileDownloader.DownloadTask[]{new FileDownloader.DownloadTask("../escaped", url(record))},
                record.getLength(), dir.getPath(), refused);
        refused.await();
        assertEquals(1, refused.errors.size());
        assertFalse(new File(dir.getParentFile(), "escaped.apk").exists());
    }
}
