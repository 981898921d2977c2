package com.raltarel.feed.ui.componets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raltarel.core.ui.FragmentActivity;
import com.raltarel.feed.FeedServers;
import com.raltarel.feed.server.LocalFeedServer;
import com.raltarel.feed.ui.DetailActivity;
import com.raltarel.feed.ui.SmallVideoDetailFragment;
import com.raltarel.feed.ui.SmallVideoListFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The small-video tab's grid: the first page from the feed server, the next on scrolling, a tap opens the swipe pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h360dp") // a screen the first page (four clips) overfills, so the grid scrolls
public class GridPageTest {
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
    public void loadsScrollsAndOpensAClip() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 100));
        // The small-video tab as the feed's detail screen hosts it (the "fragment" extra).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("fragment", SmallVideoListFragment.class.getName());
        FragmentActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        GridPage page = (GridPage) ((SmallVideoListFragment) activity.lastFragment()).mView.findViewWithTag(
                ((SmallVideoListFragment) activity.lastFragment()).mView.pageAdapter.getList().get(0));
        await(page, 4);
        assertEquals("Small video 1-1", page.adapter.getData().get(0).getTitle());

        // Scrolling to the end of the grid loads page 2.
        page.recyclerView.smoothScrollToPosition(3);
        idle(1000);
        await(page, 8);
        assertEquals(2, server.getRequests("cds001001").get(server.getRequests("cds001001").size() - 1).getInt("pageNo"));

        // A tap on the second clip opens the swipe pages on it, playing.
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(300);
        assertTrue(activity.lastFragment() instanceof SmallVideoDetailFragment);
        SmallVideoDetailView detail = ((SmallVideoDetailFragment) activity.lastFragment()).detailView;
        assertEquals(1, detail.viewPager.getCurrentItem());
        SmallVideoItemView shown = (SmallVideoItemView) detail.viewPager.findViewWithTag(detail.adapter.getItem(1));
        assertTrue(shown.videoView.isPlaying());
    }

    private static void await(GridPage page, int count) throws InterruptedException {
        for (int i = 0; i < 100 && page.adapter.getItemCount() < count; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertEquals(count, page.adapter.getItemCount());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
