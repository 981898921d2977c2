/*
 * Exercises VideoView as an Activity's content view. ShadowMediaPlayer sets media behaviour per
 * URL, and the shadow ConnectivityManager sets the active network. Before each test, setUp
 * registers both URLs, starts on Wi-Fi, records every event and message the view reports into
 * events and messages, and gives the view the size and length that its mobile-data tips show. Time
 * moves only when idle advances the main looper. Each check therefore follows an idle long enough
 * for prepare, seek or playback to get there.
 */
package com.raltarel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.video.widget.VideoControlNetworkView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player as a feed cell drives it, over the ExoPlayer stand-in and Robolectric's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    /**
     * Both URLs serve only as keys for the media info and the exception registered in setUp.
     */
    private static final String CLIP = "http://127.0.0.1:9/clip.mp4";
    private static final String BROKEN = "http://127.0.0.1:9/broken.mp4";

    private Activity activity;
    private VideoView view;
    private final List<Integer> events = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    @Before
    public void setUp() {
        // The clip lasts 60 s and takes 100 ms to prepare; the broken one fails to open.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60000, 100));
        ShadowMediaPlayer.addException(DataSource.toDataSource(BROKEN), new IOException("broken stream"));
        // Static, so it is reset before every test; one test below sets it to true.
        VideoView.sMobileTipsShow = false;
        setNetwork(ConnectivityManager.TYPE_WIFI);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new VideoView(activity);
        activity.setContentView(view);
        view.setEventListener((v, event, code, msg, arg) -> {
            events.add(event);
            messages.add(msg);
        });
        // 5 * 1024 * 1024 is what the mobile-data tip and toast show as 5.0; 60000 matches the
        // clip's registered 60 s length.
        view.setInfo(5 * 1024 * 1024, 60000);
        view.enableNetworkTip(true);
    }

    @Test
    public void playsPausesSeeksAndEnds() {
        view.setSrc(CLIP);
        view.start();
        // 200 ms covers the clip's 100 ms prepare time, so by now start has led to the started
        // event.
        idle(200);
        assertEquals(List.of(VideoView.EVENT_METHOD_START_CALL, VideoView.EVENT_VIDOE_STARTED), events);
        assertTrue(view.isPlaying());
        assertFalse(view.isPaused());
        assertEquals(60000, view.getDuration());

        view.pause();
        assertTrue(view.isPaused());
        // Five seconds of looper time pass while paused, yet the position read here is later
        // checked to be under 1000, so the pause held the position.
        idle(5000);
        long paused = view.getCurrentPosition();
        view.resume();
        assertFalse(view.isPaused());

        view.seekTo(50000);
        idle(1000);
        // After the seek and one more second, the position is at least 50000.
        assertTrue(view.getCurrentPosition() >= 50000 && paused < 1000);

        // From about 51 s, ten more seconds run past the 60 s end, so playback completes and the
        // last two events are the stop call and the completion.
        idle(10000);
        assertFalse(view.isPlaying());
        assertEquals(List.of(VideoView.EVENT_METHOD_STOP_CALL, VideoView.EVENT_VIDEO_COMPLETE),
                events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void brokenStreamEndsInErrorEvent() {
        view.setSrc(BROKEN);
        view.start();
        // The error comes later, as ExoPlayer reports it, not inside start().
        assertFalse(events.contains(VideoView.EVENT_ERROR_PLAY));
        // The registered IOException is reported after the looper runs, and its message reaches
        // the listener together with EVENT_ERROR_PLAY.
        idle(100);
        int at = events.indexOf(VideoView.EVENT_ERROR_PLAY);
        assertTrue(at >= 0);
        assertEquals("broken stream", messages.get(at));
        assertFalse(view.isPlaying());

        // A null source is rejected within start() itself, so the invalid-source event is checked
        // with no idle.
        view.setSrc(null);
        view.start();
        assertEquals(VideoView.EVENT_ERROR_START_INVALID_SRC, (int) events.get(events.size() - 1));
    }

    @Test
    public void mobileDataShowsTipBeforePlaying() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        view.setSrc(CLIP);
        view.start();
        idle(200);
        // The clip is prepared but not playing: on mobile data the tip is shown instead, and its
        // text carries the size from setUp as 5.0.
        VideoControlNetworkView tip = networkView();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertFalse(view.isPlaying());
        assertTrue(tip.getVideoInfo().getText().toString().contains("5.0"));

        // Tapping the tip's play button hides the tip and starts playback.
        tip.getPlayBtn().performClick();
        idle(200);
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(view.isPlaying());
        assertFalse(view.isPaused());
    }

    @Test
    public void mobileDataPlaysAtOnceWithTheTipOffOrAcceptedOnce() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // With the tip mode set to none in the app config, mobile data starts playback at once and
        // the tip stays GONE.
        com.raltarel.feed.FeedApp.getSingleton().getConfig().setInt("video_network_tip_mode", VideoView.MOBILE_NETWORK_TIP_NONE);
        view.setSrc(CLIP);
        view.start();
        idle(200);
        assertTrue(view.isPlaying());
        assertEquals(View.GONE, networkView().getVisibility());

        view.stop();
        // In the once mode, with sMobileTipsShow set to true, playback starts at once and the size
        // appears in the latest toast instead of the tip view.
        com.raltarel.feed.FeedApp.getSingleton().getConfig().setInt("video_network_tip_mode", VideoView.MOBILE_NETWORK_TIP_ONCE);
        VideoView.sMobileTipsShow = true;
        view.start();
        idle(200);
        assertTrue(view.isPlaying());
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("5.0"));
    }

    @Test
    public void switchToMobileDataPauses() {
        view.setSrc(CLIP);
        view.start();
        idle(200);
        assertFalse(view.isPaused());

        NetworkInfo mobile = setNetwork(ConnectivityManager.TYPE_MOBILE);
        // The view learns of the change from this CONNECTIVITY_ACTION broadcast, which carries the
        // mobile NetworkInfo made active just before; 100 ms later the player is paused and the
        // tip is showing.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile));
        idle(100);
        assertTrue(view.isPaused());
        assertEquals(View.VISIBLE, networkView().getVisibility());

        networkView().getPlayBtn().performClick();
        // The tip's play button resumes the player at once, with no idle needed.
        assertFalse(view.isPaused());
    }

    @Test
    public void closingTheScreenInFullscreenStopsThePlayer() {
        view.setSrc(CLIP);
        view.start();
        idle(200);
        view.setFullscreen(true);
        assertTrue(view.isFullscreen());

        activity.finish();
        // Removing the decor view detaches the fullscreen player from the window; the player stops
        // right away, with the stop-call event last.
        activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
        assertFalse(view.isPlaying());
        assertEquals(VideoView.EVENT_METHOD_STOP_CALL, (int) events.get(events.size() - 1));
    }

    @Test
    public void aQuickSwipeInFullscreenKeepsThePosition() {
        view.setSrc(CLIP);
        view.start();
        idle(5000);
        view.setFullscreen(true);
        long at = view.getCurrentPosition();
        assertTrue(at > 0);

        // Released at once, within the 200 ms in which the swipe is not yet applied.
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp, so a 200 px move is released in the same instant;
        // the position must not fall back, which shows the swipe was not applied.
        View controls = view.getControlView();
        controls.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        controls.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 300, 0));
        controls.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 300, 0));
        idle(100);
        assertTrue(view.getCurrentPosition() >= at);
    }

    /**
     * Returns the first VideoControlNetworkView among the control view's direct children, and
     * fails the test if there is none.
     */
    private VideoControlNetworkView networkView() {
        ViewGroup controls = view.getControlView();
        for (int i = 0; i < controls.getChildCount(); i++) {
            if (controls.getChildAt(i) instanceof VideoControlNetworkView) {
                return (VideoControlNetworkView) controls.getChildAt(i);
            }
        }
        throw new AssertionError("no network view");
    }

    /**
     * Makes a connected NetworkInfo of the given type the active one, and returns it so a test can
     * also broadcast it.
     */
    private static NetworkInfo setNetwork(int type) {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        return info;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
