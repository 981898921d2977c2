/*
 * Builds the first page of small-video items by running FeedListTask directly against a local feed
 * server. It then hands them to SmallVideoDetailFragment inside a FragmentActivity and swipes its
 * ViewPager. ShadowMediaPlayer's media-info provider fixes each clip's length and prepare delay,
 * so advancing the paused main looper with idle() moves playback forward in simulated time. Pages
 * are found by the item each carries as its tag, and the server's request log confirms the
 * next-page request.
 */
package com.raltarel.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltarel.core.BLShareObject;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.ui.FragmentActivity;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.FeedServers;
import com.raltarel.feed.server.LocalFeedServer;
import com.raltarel.feed.task.FeedListTask;
import com.raltarel.feed.ui.componets.SmallVideoDetailView;
import com.raltarel.feed.ui.componets.SmallVideoItemView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Swiping through the small-video tab's clips; the last one loaded asks the feed server for the next page. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoDetailFragmentTest {
    /**
     * One server for the class. The page 1 request made by firstPage() comes first in its log,
     * which is why the next-page request is read at index 1.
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

    @Test
    public void swipesAndLoadsTheNextPage() throws Exception {
        // Every clip is 20 s long and ready after 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 100));
        ArrayList<FeedItem> firstPage = firstPage();
        assertEquals(4, firstPage.size());

        Bundle args = new Bundle();
        // BLShareObject.put returns a String that is passed under "extra" in place of the list
        // itself, and "pos" picks the clip shown first.
        args.putString("extra", BLShareObject.put(firstPage));
        args.putInt("pos", 0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.addFragment(SmallVideoDetailFragment.class.getName(), args);
        // 300 ms of looper time is more than the 100 ms prepare delay, so the first clip is
        // playing.
        idle(300);
        SmallVideoDetailView detail = ((SmallVideoDetailFragment) activity.lastFragment()).detailView;
        SmallVideoItemView first = page(detail, 0);
        assertTrue(first.videoView.isPlaying());
        assertEquals("Small video 1-1", first.videoView.getItem().mTitle);

        // Loop is switched on for the clip showing; the pages swiped to next take it over.
        text(first, "Loop: off").performClick();
        // Checked on the detail view that holds all the pages, not on the page whose button was
        // tapped.
        assertEquals(1, detail.autoPlayEnabled ? 1 : 0);

        // Swipe up to the third clip: the first one stops, the third plays, and building the fourth
        // (the last) asks for page 2 of the same tab and channel.
        detail.viewPager.setCurrentItem(1, true);
        idle(300);
        detail.viewPager.setCurrentItem(2, true);
        idle(300);
        assertFalse(first.videoView.isPlaying());
        assertTrue(page(detail, 2).videoView.isPlaying());
        text(page(detail, 2), "Loop: on").performClick();
        // Waits up to about 5 s for the second page; the 4 clips of page 1 plus the 4 of page 2
        // make 8.
        for (int i = 0; i < 100 && detail.adapter.getCount() < 8; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertEquals(8, detail.adapter.getCount());
        // The detail view now tracks page 2, and the first new clip, "Small video 2-1", follows
        // the first page at index 4.
        assertEquals(2, detail.getPageNo());
        assertEquals("Small video 2-1", detail.adapter.getItem(4).getTitle());
        // The request repeats tab 6, which firstPage used, and asks for page 2.
        JSONObject request = server.getRequests("cds001001").get(1);
        assertEquals("6", request.getString("bTabId"));
        assertEquals("50000", request.getString("channelId"));
        assertEquals(2, request.getInt("pageNo"));

        // With loop off again, the end of a clip moves on to the next one.
        detail.viewPager.setCurrentItem(3, true);
        idle(300);
        // 21000 ms is past the 20 s clip length, so the clip at position 3 ends and the pager
        // moves to position 4, the first clip of page 2.
        idle(21000);
        assertEquals(4, detail.viewPager.getCurrentItem());
        // Lets the next clip prepare and start playing.
        idle(300);
        assertTrue(page(detail, 4).videoView.isPlaying());
    }

    private static ArrayList<FeedItem> firstPage() {
        List<Object> received = new ArrayList<>();
        // Listens for messages with what 4301, the same code passed to FeedListTask, and keeps
        // each message's obj.
        MsgHandler handler = new MsgHandler(new int[] {4301}) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.obj);
            }
        };
        Messager.addListener(handler);
        // run() is called directly on the test thread with tab 6 and page 1, and the idle that
        // follows delivers the resulting message.
        new FeedListTask(handler.getName(), 4301, 6, LocalFeedServer.SMALL_VIDEO_CHANNEL, 1).run();
        idle(10);
        // The listener is removed again so that later messages with 4301 are not collected here.
        Messager.removeListener(handler);
        @SuppressWarnings("unchecked")
        ArrayList<FeedItem> items = (ArrayList<FeedItem>) received.get(0);
        for (FeedItem item : items) {
            assertTrue(item instanceof SmallVideoItem);
        }
        return items;
    }

    private static SmallVideoItemView page(SmallVideoDetailView detail, int position) {
        // A page is looked up by its tag, the adapter's item at that position, and the result is
        // null if that page has not been built.
        View view = detail.viewPager.findViewWithTag(detail.adapter.getItem(position));
        return (SmallVideoItemView) view;
    }

    private static View text(View view, String text) {
        // Depth-first: returns the first TextView whose text matches exactly, or null if there is
        // none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long ms) {
        // Advances the paused main looper by simulated time and runs whatever falls due, without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
