/*
 * Opens each detail screen the way the feed reaches it. A page is fetched through FeedListTask,
 * and one of its items is opened from a plain activity. The started intent then builds
 * DetailActivity, and the test reads the views of its last fragment. Async work such as comments,
 * related items, gallery photos and picture saves is awaited by waitFor(), which polls and drains
 * the main looper between checks. Items are picked from the page by index, so the tests rely on
 * the server's fixed order: 0 article, 1 question, 2 video, 4 gallery, 5 H5 video. The server can
 * stop serving a pid to test a failed load and its retry.
 */
package com.raltarel.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elbebex.core.KeyValueStore;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.task.CommentSubmitTask;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.FeedServers;
import com.raltarel.feed.server.LocalFeedServer;
import com.raltarel.feed.task.FeedListTask;
import com.raltarel.feed.ui.componets.ArticleDetailView;
import com.raltarel.feed.ui.componets.GalleryDetailView;
import com.raltarel.feed.ui.componets.OpenHelper;
import com.raltarel.feed.ui.componets.PictureListView;
import com.raltarel.feed.webview.SystemWebView;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The feed's detail screens, opened the way a tap on a feed card opens them (OpenHelper.open from
 * a screen that hosts no fragments starts DetailActivity), against the local feed server.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Started once per class; its stored comments and recorded requests persist from test to test.
     */
    private static LocalFeedServer server;

    @BeforeClass
    public static void servers() throws Exception {
        server = FeedServers.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** A page of the first channel, as the feed list gets it. */
    @SuppressWarnings("unchecked")
    private static List<FeedItem> feedPage() {
        final List<Object> got = new ArrayList<>();
        // The handler's code must be the same as the one given to the task, 4301.
        MsgHandler handler = new MsgHandler(new int[] {4301}) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.obj);
            }
        };
        Messager.addListener(handler);
        // Channel "1", page 1, run on the test thread; its result is posted to the main looper.
        new FeedListTask(handler.getName(), 4301, 1, "1", 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Removed once the page is in so it cannot catch messages meant for the screens under
        // test.
        Messager.removeListener(handler);
        // Throws IndexOutOfBoundsException if the task delivered nothing.
        return (List<FeedItem>) got.get(0);
    }

    /** Taps the item on a feed screen and builds the detail screen that the tap starts. */
    private static DetailActivity open(FeedItem item) {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // The field is static, so it is reset before every open to keep an earlier open from
        // carrying into this one.
        OpenHelper.lastClickTime = 0;
        OpenHelper.open(feed, 0, item);
        // The tap must start DetailActivity; the test reads the intent it started rather than
        // building one.
        Intent started = shadowOf(feed).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, started);
        // setup() drives the activity through create, start and resume, so the fragment is in
        // place before it is returned.
        return controller.setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition first and then retries up to 100 times, 50 ms apart, about five
        // seconds in all. Each pass idles the main looper so posted results can land.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last try.
        assertTrue(condition.call());
    }

    @Test
    public void anArticleShowsItsPageRelatedNewsAndCommentsAndTakesANewComment() throws Exception {
        // The app's start (the host) turns the feed's comments and share on.
        final NewsItem article = (NewsItem) feedPage().get(0);
        // A stored login lets the comment submit below go through.
        KeyValueStore.setStringValuePrivate(RuntimeEnvironment.getApplication(), "sdk_device", "user_info",
                "{\"uid\":\"u1\",\"nickName\":\"Ann\"}");
        CommentItem first = new CommentItem();
        first.setContent("Well written");
        // The submit runs with no handler name and code 0; its result is not listened for, only
        // stored on the server.
        new CommentSubmitTask(null, 0, article, first).run();
        // Another user on the same phone reads it: the comment is not theirs.
        KeyValueStore.setStringValuePrivate(RuntimeEnvironment.getApplication(), "sdk_device", "user_info",
                "{\"uid\":\"u2\",\"nickName\":\"Bob\"}");

        DetailActivity activity = open(article);
        final ArticleDetailFragment fragment = (ArticleDetailFragment) activity.lastFragment();
        final ArticleDetailView view = fragment.detailView;
        // The article's web view loads the item's own URL.
        assertEquals(article.getURL(), shadowOf(view.webView).getLastLoadedUrl());
        // Both lists load async, so the test waits until related items and at least one comment
        // are in the adapter.
        waitFor(() -> view.bottomView.getAdapter().feedItems != null
                && view.bottomView.getAdapter().commentItems != null
                && !view.bottomView.getAdapter().commentItems.isEmpty());
        // The server names related items from the article id, so the entry at index 1 reads
        // "Related 1 to" plus that id.
        assertEquals("Related 1 to " + article.getID(), view.bottomView.getAdapter().feedItems.get(1).getTitle());
        assertEquals("Well written", view.bottomView.getAdapter().commentItems.get(0).getContent());
        // The login changed to another uid after posting, so the comment is not marked as the
        // reader's own.
        assertFalse(view.bottomView.getAdapter().commentItems.get(0).isSelf());
        ((ViewGroup) fragment.getActionTopBarView().findViewById(com.raltarel.framework.R.id.framework_topbar_menu))
                .getChildAt(0).performClick();
        // The first menu child in the top bar is share, and tapping it starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        view.commentEditView.editText.setText("Agreed");
        view.commentEditView.sendView.performClick();
        // Sending adds the new comment, so the list grows to two and the new comment is at index
        // 0.
        waitFor(() -> view.bottomView.getAdapter().commentItems.size() == 2);
        assertEquals("Agreed", view.bottomView.getAdapter().commentItems.get(0).getContent());
    }

    @Test
    public void aGalleryShowsItsPhotosAndSavesOne() throws Exception {
        FeedItem gallery = feedPage().get(4);
        DetailActivity activity = open(gallery);
        final GalleryDetailView view = ((GalleryDetailFragment) activity.lastFragment()).detailView;
        waitFor(() -> view.galleyItem != null);
        assertEquals(3, view.galleyItem.getPhotos().size());
        // The description opens with the position over the total, "1/3" on the first photo.
        assertTrue(view.descView.getText().toString().startsWith("1/3"));

        view.viewPager.setCurrentItem(1);
        assertTrue(view.descView.getText().toString().startsWith("2/3"));
        // Saves the photo now shown, which is index 1 after the page change.
        view.saveCurrentPhoto();
        // Photos are saved to a pics folder under the app's external files directory.
        final File pics = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "pics");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Picture saved to " + pics.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The saved file is named by the MD5 of the photo URL plus ".jpg".
        assertTrue(new File(pics, BLUtils.getMD5Str(view.galleyItem.getPhotos().get(1).mUrl) + ".jpg").exists());
    }

    @Test
    public void aQuestionAndAnH5VideoOpenTheirPages() throws Exception {
        List<FeedItem> page = feedPage();
        FeedItem question = page.get(1);
        DetailActivity activity = open(question);
        WenDaDetailFragment wenDa = (WenDaDetailFragment) activity.lastFragment();
        // The question opens a WenDa fragment whose web view loads the item's URL.
        assertEquals(question.getURL(), shadowOf(wenDa.detailView.webView).getLastLoadedUrl());

        FeedItem h5Video = page.get(5);
        activity = open(h5Video);
        H5VideoDetailFragment h5 = (H5VideoDetailFragment) activity.lastFragment();
        // The field is cast to WebView before the shadow lookup.
        String loaded = shadowOf((WebView) h5.detailView.webView).getLastLoadedUrl();
        // The loaded URL extends the item's URL with smallwin=1; on failure the message shows the
        // URL actually loaded.
        assertTrue(loaded, loaded.startsWith(h5Video.getURL()));
        assertTrue(loaded, loaded.contains("smallwin=1"));
    }

    @Test
    public void backGoesBackInThePageBeforeItClosesTheScreen() throws Exception {
        // Built directly with the fragment class name and a URL, without going through the feed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("fragment", WebDetailFragment.class.getName())
                .putExtra("url", server.getUrl() + "/a/one");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        WebDetailFragment fragment = (WebDetailFragment) activity.lastFragment();
        assertNotNull(fragment.detailView.webView);
        // The user follows a link in the page: the web view's history holds both pages.
        fragment.detailView.load(server.getUrl() + "/a/two");
        // The shadow web view records no history of its own, so both pages are pushed to stand for
        // a followed link.
        shadowOf(fragment.detailView.webView).pushEntryToHistory(server.getUrl() + "/a/one");
        shadowOf(fragment.detailView.webView).pushEntryToHistory(server.getUrl() + "/a/two");

        activity.onBackPressed();
        // The first back steps back from /a/two to /a/one within the page, and the activity stays
        // open.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With no page left to go back to, the second back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void picturesOpenFullScreenAtTheOneTappedAndTheShownOneIsSaved() throws Exception {
        // A plain activity hosts the web view whose bridge the call goes through.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>();
        for (String name : new String[] {"a.png", "b.png", "c.png"}) {
            urls.add(server.getUrl() + "/img/" + name);
        }
        OpenHelper.lastClickTime = 0;
        // the page hands its pictures to the feed's JS bridge
        new WifikeyJsBridge(new SystemWebView(page)).call("__jsi:" + new JSONObject().put("method", "getImagesInfo")
                .put("param", new JSONObject().put("imagesUrls", new JSONArray(urls)).put("curIndex", 1).toString()));
        // The bridge call starts an activity from the page, and that intent builds the detail
        // screen.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        BrowserPictureFragment fragment = (BrowserPictureFragment) activity.lastFragment();
        // curIndex 1 is zero-based, so the second picture shows as "2/3".
        assertEquals("2/3", PictureListView.getIndexView(fragment.pictureView).getText().toString());
        fragment.pictureView.viewPager.setCurrentItem(2);
        assertEquals("3/3", PictureListView.getIndexView(fragment.pictureView).getText().toString());

        fragment.saveButton.performClick();
        final File saved = new File(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "pics"),
                BLUtils.getMD5Str(urls.get(2)) + ".png");
        // The file is written async, so the test polls until it exists.
        waitFor(saved::exists);
    }

    @Test
    public void aGalleryThatFailsToLoadOffersARetry() throws Exception {
        FeedItem gallery = feedPage().get(4);
        // The gallery's detail pid is turned off before opening, so the first load fails.
        server.setServed("cds010001", false);
        DetailActivity activity = open(gallery);
        final GalleryDetailView view = ((GalleryDetailFragment) activity.lastFragment()).detailView;
        waitFor(() -> view.errorView.getVisibility() == android.view.View.VISIBLE);
        // After the failed load the error view shows and no gallery item is set.
        assertEquals(null, view.galleyItem);

        // The pid is served again before the retry tap, so the second load succeeds.
        server.setServed("cds010001", true);
        view.errorView.performClick();
        waitFor(() -> view.galleyItem != null);
        // The retry loads the same three photos as a normal open.
        assertEquals(3, view.galleyItem.getPhotos().size());
    }

    @Test
    public void aVideoOpensWithItsRelatedVideos() throws Exception {
        final FeedItem video = feedPage().get(2);
        DetailActivity activity = open(video);
        final VideoDetailFragment fragment = (VideoDetailFragment) activity.lastFragment();
        // The related list loads async, and its display items must include the entry the server
        // names from this video's id.
        waitFor(() -> fragment.detailView.bottomView.adapter.displayItems != null
                && fragment.detailView.bottomView.adapter.displayItems.toString().contains("Related 2 to " + video.getID()));
        // The request for related videos carries the opened video's id as newsId.
        assertEquals(video.getID(), server.getRequests("cds009001").get(0).getString("newsId"));
    }
}
