/*
 * Runs the feed's network tasks on the test thread against a local server started once per class,
 * and copies every message delivered to a handler built with the two message codes these tasks are
 * given. deliver() runs a task, drains the main looper and requires exactly one message. The
 * server records each request under its pid and can stop serving a pid, and the tests use both to
 * check what a task sent and how it handles an unserved pid. The last two tests call parse methods
 * on canned replies, and the final one swaps in a download implementation built from a dynamic
 * proxy.
 */
package com.raltarel.feed.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.elbebex.core.Facades;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.download.IDownload;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.elbebex.feed.sdkad.SdkAdItem;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.FeedHotSmallVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.model.H5VideoItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.FeedServers;
import com.raltarel.feed.server.LocalFeedServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The feed's network tasks, with FeedApp as the app's start registers it, against the local feed
 * server: channels, a page with one item of each kind, and the error a task hands on when the
 * server does not serve the pid.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTasksTest {

    /**
     * Shared by every test in the class; a test that turns off a pid turns it back on in a finally
     * block so the later tests see it served.
     */
    private static LocalFeedServer server;
    /**
     * A fresh instance per test starts with an empty list, so index 0 is always this test's first
     * message.
     */
    private final List<Message> received = new ArrayList<>();
    /**
     * The array holds the two message codes the tasks below are given.
     */
    private final MsgHandler handler = new MsgHandler(new int[] {4201, 4202}) {
        @Override
        public void handleMessage(Message msg) {
            // The Message is recycled after dispatch, so a copy is stored to keep obj, arg1 and
            // arg2 readable.
            Message copy = new Message();
            copy.copyFrom(msg);
            received.add(copy);
        }
    };

    @BeforeClass
    public static void servers() throws Exception {
        server = FeedServers.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void listen() {
        Messager.addListener(handler);
    }

    @After
    public void unlisten() {
        Messager.removeListener(handler);
    }

    private Object deliver(Runnable task) {
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message must arrive: a task that posts twice or not at all fails here, not
        // at a later cast.
        assertEquals(1, received.size());
        return received.get(0).obj;
    }

    @Test
    public void channelsComeFromTheServer() throws Exception {
        @SuppressWarnings("unchecked")
        List<ChannelItem> channels = (List<ChannelItem>) deliver(new FeedChannelTask(handler.getName(), 4201, 1, false));
        assertNotNull(channels);
        // The server sends the channels, and the list holds five in all.
        assertEquals(5, channels.size()); // and the history and favourite channels
        assertEquals("Recommended", channels.get(0).getTitle());
        assertEquals("3", channels.get(2).getID());
        // Reads the request body the server recorded, checking what the task sent and not only
        // what it got back.
        JSONObject request = server.getRequests("cds001002").get(0);
        assertEquals("test", request.getJSONObject("appInfo").getString("appId"));
    }

    @Test
    public void aPageHoldsOneItemOfEachKind() throws Exception {
        @SuppressWarnings("unchecked")
        List<FeedItem> items = (List<FeedItem>) deliver(new FeedListTask(handler.getName(), 4202, 1, "2", 2, "default", "loadmore"));
        // The test expects arg1 and arg2 of the delivered message both to be 2.
        assertEquals(2, received.get(0).arg1);
        assertEquals(2, received.get(0).arg2);
        // The server's page has a fixed order, and each index below is checked for its own kind.
        assertEquals(10, items.size());
        assertTrue(items.get(0) instanceof NewsItem);
        assertEquals("Videos 2: article", items.get(0).getTitle());
        assertEquals(5, items.get(1).getType());
        assertTrue(items.get(2) instanceof VideoItem);
        assertTrue(items.get(3) instanceof SmallVideoItem);
        assertTrue(items.get(4) instanceof GalleyItem);
        assertTrue(items.get(5) instanceof H5VideoItem);
        assertEquals(2, ((FeedHotSmallVideoItem) items.get(6)).getFeedHotSmallVideos().size());
        assertTrue(items.get(7) instanceof AdVideoItem);
        assertEquals(AdItem.class, items.get(8).getClass());
        assertTrue(items.get(9) instanceof SdkAdItem);
        assertEquals("pv2-2", items.get(9).getPvId());
        JSONObject request = server.getRequests("cds001001").get(0);
        // The channel id "2" and page number 2 given to the task both reach the request.
        assertEquals("2", request.getString("channelId"));
        assertEquals(2, request.getInt("pageNo"));
    }

    @Test
    public void aPidTheServerDoesNotServeGivesNoItems() {
        // The list pid is turned off for this test only; the finally block turns it back on.
        server.setServed("cds001001", false);
        try {
            // With the pid unserved, the task still posts exactly one message, with a null obj.
            assertNull(deliver(new FeedListTask(handler.getName(), 4202, 1, "1", 1)));
        } finally {
            server.setServed("cds001001", true);
        }
        assertNotNull(FeedApp.getSingleton());
    }

    @Test
    public void aGalleryWhoseDetailInfoIsNullStillGivesItsPhotos() throws Exception {
        // detailInfo is an explicit JSON null, not a missing key.
        byte[] reply = ("{\"retCd\":0,\"result\":{\"imgList\":[{\"image\":{\"url\":\"http://127.0.0.1/1.jpg\"},"
                + "\"desc\":\"First\"}],\"detailInfo\":null}}").getBytes("UTF-8");
        GalleyItem gallery = new PhotoListTask(handler.getName(), 4202, new GalleyItem()).parseResponse(reply, "");
        assertEquals(1, gallery.getPhotos().size());
        // With no detail info, getOriginal stays 0 while the photo list is still filled.
        assertEquals(0, gallery.getOriginal());
    }

    @Test
    public void aRelatedAdFindsTheDownloadStartedForItsChannel() throws Exception {
        // the download a tap on this ad in channel 2 started earlier
        String extra = "{\"cid\":\"2\",\"newsId\":\"ad-1\"}";
        // The started download has id 7, and its extra names channel 2 and the ad's id.
        BLDownloadManager.DownloadItem started = new BLDownloadManager.DownloadItem(7, "http://127.0.0.1/app.apk", extra, 2, null);
        // The proxy gives 7 from queryDownloadId only for that exact extra string and -1 for any
        // other. queryDownloadItem returns the started item, and every other method returns null.
        BLDownloadManager.getInstance().setImpl((IDownload) Proxy.newProxyInstance(IDownload.class.getClassLoader(),
                new Class<?>[] {IDownload.class}, (proxy, method, args) -> method.getName().equals("queryDownloadId")
                        ? (Object) (extra.equals(args[0]) ? 7L : -1L) : method.getName().equals("queryDownloadItem") ? started : null));
        try {
            NewsItem news = new NewsItem();
            news.setID("news-1");
            // The news item's channel id matches the cid in the extra, so the ad parsed below
            // builds that same extra string.
            news.mChannelId = "2";
            byte[] reply = ("{\"retCd\":0,\"result\":{\"recomInfo\":[{\"id\":\"ad-1\",\"category\":2,\"template\":101,"
                    + "\"title\":\"An app\",\"downloadUrl\":\"http://127.0.0.1/app.apk\"}]}}").getBytes("UTF-8");
            List<FeedItem> items = new RelativeFeedListTask(handler.getName(), 4202, news).parseRecomFeedList(reply, "");
            // The ad is the last item parsed, and assertSame requires the very object the proxy
            // returned.
            assertSame(started, ((AdItem) items.get(items.size() - 1)).getDownloadItem());
        } finally {
            // In finally so the facades are installed again even when an assert above fails.
            Facades.install(RuntimeEnvironment.getApplication());
        }
    }
}
