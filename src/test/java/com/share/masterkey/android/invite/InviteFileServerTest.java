/*
 * Starts an InviteFileServer on a free port and fetches three paths from it over HTTP: the page at
 * "/", the image at /favicon.png and /apps/<package>.apk. Each response must have status 200. The
 * image bytes must equal the asset h5_logo_wifi.png, and the APK bytes must equal the file set as
 * this app's sourceDir. The page must link to the APK path and carry the download string. The
 * server is stopped after each test.
 */
package com.share.masterkey.android.invite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The invite server a friend's browser reaches over the hotspot: the page, the logo it shows and
 * this app's APK.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFileServerTest {

    private InviteFileServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Fails unless the status is 200, then reads the whole body into a byte array;
     * try-with-resources closes the stream.
     */
    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void servesThePageTheLogoAndTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("invite", ".apk");
        Files.write(apk.toPath(), "PK apk bytes".getBytes(StandardCharsets.UTF_8));
        // The served APK is the file that sourceDir names in the package manager's info for this
        // app, so it is pointed at a temp file with known bytes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed so that the server
        // can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new InviteFileServer(port);
        server.start();
        String base = "http://127.0.0.1:" + port;

        String page = new String(get(base + "/"), StandardCharsets.UTF_8);
        // The page must link the APK by its /apps path and include the text of the
        // invite_h5_download string.
        assertTrue(page, page.contains("/apps/" + app.getPackageName() + ".apk"));
        assertTrue(page, page.contains(app.getString(com.share.masterkey.android.R.string.invite_h5_download)));

        byte[] logo;
        try (InputStream in = app.getAssets().open("h5_logo_wifi.png")) {
            logo = in.readAllBytes();
        }
        assertArrayEquals(logo, get(base + "/favicon.png"));
        // The APK route must return exactly the bytes written to the temp file.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), get(base + "/apps/" + app.getPackageName() + ".apk"));
    }
}
