/*
 * Delivers messaging intents straight to MyFirebaseMessagingService and checks the notifications
 * Robolectric records and the screens their taps open. setUp serves a 40 × 30 PNG from a local
 * HTTP server for image pushes and installs a token callback that records each event id with its
 * ext. A tap is replayed by building NotiJumpActivity with the notification's saved content intent
 * and reading the Activity it starts. tearDown stops the server and clears the message filter on
 * the PushManager instance, which getInstance returns to every test.
 */
package com.melrara.push.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.elbebex.launcher.AppPushInfo;
import com.elbebex.launcher.ui.MainActivityICS;
import com.elbebex.launcher.ui.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.melrara.push.NotiJumpActivity;
import com.melrara.push.core.PushManager;
import com.melrara.push.core.TokenCallback;
import com.raltarel.core.ui.widget.TabBarView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** A push message handed to the messaging service: its notification, its tap, and the messages that show none. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keeps event ids in the order reported; exts keeps only the last ext for each id.
     */
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> exts = new HashMap<>();
    private HttpServer server;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // The image size is checked later as the notification picture's width and height.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, read back through getAddress().getPort() when
        // the image URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/push.png", exchange -> {
            // The content length is the PNG's exact byte count, so the client reads the whole
            // image.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        // JUnit makes a new test instance for each test, so the callback is replaced each time and
        // writes to empty collections.
        PushManager.getInstance().setTokenCallback(new TokenCallback() {
            @Override
            public void onEvent(String id, String ext) {
                events.add(id);
                exts.put(id, ext);
            }
        });
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop(0);
        PushManager.getInstance().setMessageFilter(null);
    }

    @Test
    public void initReportsThePushToken() {
        PushManager.getInstance().init(app, new AppPushInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(36, exts.get("gog_pushid").length());
    }

    @Test
    public void aMessagePostsItsNotificationWhoseTapOpensTheScreenItNames() throws Exception {
        String imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/push.png";
        deliver(message("Free Wi-Fi nearby").putExtra("imageUrl", imageUrl).putExtra("style", "4")
                .putExtra("clickType", "1").putExtra("appPackage", app.getPackageName())
                .putExtra("action", "wifi.intent.action.MAINACTIVITYICS_GLOBAL").putExtra("pushContent", "Discover"));
        // Waits up to 100 rounds of 50 ms, about 5 s, because the image is fetched over HTTP
        // before the notification is posted.
        for (int i = 0; i < 100 && notifications.size() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Notification notification = notifications.getNotification(0);
        assertEquals("Free Wi-Fi nearby", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tap to connect", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(40, picture.getWidth());
        assertEquals(30, picture.getHeight());
        assertTrue(events.contains("news_push_ongoingexpo"));

        // getSavedIntent returns the intent the PendingIntent wraps, which is what
        // NotiJumpActivity receives on a tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        NotiJumpActivity jump = Robolectric.buildActivity(NotiJumpActivity.class, tap).setup().get();
        Intent opened = shadowOf(jump).getNextStartedActivity();
        // The forwarded intent is resolved through the package manager, so an implicit action
        // intent passes as long as it reaches MainActivityICS.
        assertEquals(MainActivityICS.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        MainActivityICS main = Robolectric.buildActivity(MainActivityICS.class, opened).setup().get();
        assertEquals("Discover", ((TabBarView) main.findViewById(R.id.tabbar)).getCurrentTab().getTag());
        assertTrue(jump.isFinishing());
        assertTrue(events.contains("news_push_ongoingclick"));
    }

    @Test
    public void aWebPushOpensTheInAppBrowserOrElseTheUrl() {
        deliver(message("News").putExtra("clickType", "2").putExtra("appPackage", "com.not.installed")
                .putExtra("openType", "1").putExtra("url", "https://news.example/1"));
        // tap() reads the notification at index 0 and returns the intent NotiJumpActivity starts
        // for it.
        Intent inApp = tap();
        assertEquals("wifi.intent.action.BROWSER", inApp.getAction());
        assertEquals(app.getPackageName(), inApp.getPackage());
        assertEquals("https://news.example/1", inApp.getDataString());

        deliver(message("News").putExtra("clickType", "3").putExtra("url", "https://news.example/2"));
        Intent outside = tap();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://news.example/2", outside.getDataString());
        assertEquals("gppush", outside.getStringExtra("from"));
    }

    @Test
    public void filteredOtherTypeAndSilentMessagesPostNone() {
        // The filter returns false for the title "Blocked", which drops that message.
        PushManager.getInstance().setMessageFilter(msg -> !"Blocked".equals(msg.getTitle()));
        deliver(message("Blocked"));
        deliver(message("Not a notice").putExtra("msgType", "1"));
        deliver(message("Silent").putExtra("showType", "2"));
        // The looper is idled once so any posting those messages scheduled runs before the count
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());

        deliver(message("Shown"));
        // No idling here: without an imageUrl the notification is already posted when deliver
        // returns.
        assertEquals(1, notifications.size());
    }

    private static Intent message(String title) {
        // Every message starts as a notice with msgType "0", a title and content; each test
        // overrides the extras it needs.
        return new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "sender")
                .putExtra("google.message_id", "m-" + title).putExtra("msgType", "0")
                .putExtra("title", title).putExtra("content", "Tap to connect");
    }

    private void deliver(Intent message) {
        // Each call builds a new service instance and hands it the intent through onStartCommand,
        // as the system starts it for an incoming message.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private Intent tap() {
        Notification notification = notifications.getNotification(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        return shadowOf(Robolectric.buildActivity(NotiJumpActivity.class, tap).setup().get()).getNextStartedActivity();
    }
}
