/*
 * Puts the device on a connected mobile network, starts the feed screen against a local feed
 * server, and plays the first shown video cell. The first tap on the cell's controls must bring up
 * a network tip instead of playback. The tip's play button then starts the clip, and the list page
 * records that player as its video view. A tap on a one-picture video card then opens
 * VideoDetailFragment as the activity's last fragment.
 */
package com.raltarel.feed.ui.cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.feed.FeedServers;
import com.raltarel.feed.server.LocalFeedServer;
import com.raltarel.feed.ui.MainActivity;
import com.raltarel.feed.ui.VideoDetailFragment;
import com.raltarel.feed.ui.componets.ListPage;
import com.raltarel.video.VideoView;
import com.raltarel.video.widget.VideoControlNetworkView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** On mobile data, a tap on a video cell in the feed asks first, then plays; a tap on the video card opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class VideoCellTest {
    /**
     * Started once for the class and stopped after it.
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
    public void aVideoCellPlaysOnTapAfterTheMobileDataTip() throws Exception {
        // Every clip is reported as 60 s long and ready after 100 ms, so 300 ms of looper time is
        // enough to start it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected TYPE_MOBILE network is set before the activity starts, so the
        // screen sees mobile data from its first load.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> !find(root, VideoCell.class).isEmpty());

        VideoCell cell = (VideoCell) find(root, VideoCell.class).get(0);
        VideoView player = cell.mVideoView;
        // With mobile data active, tapping the control view shows the tip and leaves the player
        // stopped.
        player.getControlView().performClick();
        idle(300);
        VideoControlNetworkView tip = (VideoControlNetworkView) find(player, VideoControlNetworkView.class).get(0);
        assertFalse(player.isPlaying());

        tip.getPlayBtn().performClick();
        idle(300);
        // The tip hides once play is confirmed, and the player starts.
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(player.isPlaying());
        ListPage page = (ListPage) find(root, ListPage.class).get(0);
        // ListPage.getVideoView must return the player that the cell holds.
        assertEquals(player, ListPage.getVideoView(page));

        // The first shown OnePicVideoCell is the card tapped, and 100 ms of looper time lets the
        // detail fragment be added.
        View videoCard = find(root, OnePicVideoCell.class).get(0);
        videoCard.performClick();
        idle(100);
        assertEquals(VideoDetailFragment.class, ((IFragmentInterface) activity).lastFragment().getClass());
    }

    /**
     * Collects every shown view of the type in pre-order, building a new list at each level and
     * merging it upward.
     */
    private static List<View> find(View view, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(view) && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Each round is a 50 ms real sleep plus 50 ms of main-looper time, for up to 200
            // rounds.
            idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
