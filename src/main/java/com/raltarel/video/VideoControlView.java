/*
 * Draws a player control overlay in code and forwards user input to a VideoInterface. Children are
 * stacked in a FrameLayout: a shadow, a loading spinner, a center play button, a top bar, a
 * play/pause button, a bottom bar with times and a seek bar, and a mobile-network prompt. Clicks
 * and touches on the overlay call the interface, which must be set before any input arrives,
 * because several paths dereference it without a null check. A self-reposting runnable refreshes
 * progress each second and hides the controls after three ticks. In fullscreen, drags seek, change
 * window brightness or change music volume, with feedback shown in a lazily created progress
 * dialog.
 */
package com.raltarel.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLLayout;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.video.widget.VideoControlNetworkView;
import com.raltarel.video.widget.VideoControlTopView;
import com.raltarel.video.widget.VideoProgressDialog;

import java.lang.reflect.Field;
import java.util.Formatter;
import java.util.Locale;

public class VideoControlView extends FrameLayout {

    /**
     * Null until setVideoInterface; setControllerVisible and the click listener check for null,
     * but updateProgress, the seek bar listener and the touch handlers do not.
     */
    private VideoInterface videoInterface;

    private ImageView loadingView;
    private ImageView playPauseBtn;
    private ImageView enlargeBtn;
    private ImageView centerPlayBtn;
    private VideoControlTopView topView;
    private View shadowView;
    private VideoControlNetworkView networkView;
    private LinearLayout bottomBar;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView durationText;
    private TextView spareText;

    /**
     * Set on ACTION_DOWN; moves within 200 ms of it may pick a gesture but never apply one.
     */
    private long touchStartTime;
    /**
     * Mirrors the last setControllerVisible call and is what toggleController reads;
     * showIdleController(false) leaves it unchanged.
     */
    private boolean controllerShown;
    /**
     * Created only by getVideoDialog, so ACTION_UP may find it null if no drag gesture has run
     * yet.
     */
    private VideoProgressDialog progressDialog;

    /**
     * Counts hideControllerTask ticks since the controls were shown; hideController and
     * showPausedController reset it to zero.
     */
    private int idleSeconds = 0;

    public VideoControlView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Read once at construction and used as the scale for every drag distance below.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        shadowView = new View(context);
        shadowView.setBackgroundResource(R.drawable.araapp_feed_thr_shadow_video);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(shadowView, params);

        loadingView = new ImageView(context);
        loadingView.setImageResource(R.drawable.araapp_video_loading_roate);
        // On 4.1 and later, asks BLUtils.invokeMethod to call setFramesCount with 36 and
        // setFramesDuration with 20 on the spinner drawable, by method name.
        if (BLPlatform.isJellyBean4_1OrLater()) {
            Drawable drawable = loadingView.getDrawable();
            BLUtils.invokeMethod(drawable, "setFramesCount", 36);
            BLUtils.invokeMethod(drawable, "setFramesDuration", 20);
        }
        params = new LayoutParams(BLDensity.dp2px(44.0f), BLDensity.dp2px(44.0f));
        params.gravity = Gravity.CENTER;
        loadingView.setVisibility(GONE);
        addView(loadingView, params);

        centerPlayBtn = new ImageView(context);
        centerPlayBtn.setImageResource(R.drawable.araapp_jz_click_play_selector);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(centerPlayBtn, params);

        // FrameLayout draws children in the order they are added, so the top bar, play/pause
        // button, bottom bar and network prompt added from here on sit above the shadow and the
        // center button.
        initTopView(context);
        initPlayButton(context);
        initBottomBar(context);

        networkView = new VideoControlNetworkView(context);
        networkView.setVisibility(GONE);
        networkView.getPlayBtn().setOnClickListener(clickListener);
        addView(networkView, BLLayout.createFrameLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Starts in the idle state: the controls are hidden, then the shadow, center play button
        // and top bar are shown.
        showIdleController(true);
        setPortrait(true);

        // Taps on empty overlay space reach clickListener because the touch listener always
        // returns false and so does not consume the event.
        setOnClickListener(clickListener);
        setOnTouchListener(touchListener);
    }

    private void initTopView(Context context) {
        topView = new VideoControlTopView(context);
        topView.getBackBtn().setOnClickListener(clickListener);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(48.0f));
        params.gravity = Gravity.TOP;

        addView(topView, params);
    }

    private void initPlayButton(Context context) {
        playPauseBtn = new ImageView(context);
        playPauseBtn.setImageResource(R.drawable.araapp_jz_click_play_selector);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        playPauseBtn.setOnClickListener(clickListener);
        addView(playPauseBtn, params);
    }

    private void initBottomBar(Context context) {
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setBackgroundResource(R.drawable.araapp_jz_bottom_bg);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // This one params object is reused for both time labels, the spare label and the enlarge
        // button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        currentTimeText = new TextView(context);
        currentTimeText.setText("00:00");
        currentTimeText.setTextColor(Color.WHITE);
        bottomBar.addView(currentTimeText, params);

        seekBar = new SeekBar(context);
        int dp12 = BLDensity.dp2px(12.0f);
        int dp8 = BLDensity.dp2px(8.0f);

        // shrink the progress track height through ProgressBar's private field
        try {
            // Two getSuperclass steps go from SeekBar through AbsSeekBar to ProgressBar, where
            // mMaxHeight is declared; if the field is missing, the exception is logged and the
            // default track height stays.
            Field mMaxHeight = seekBar.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
            mMaxHeight.setAccessible(true);
            mMaxHeight.set(seekBar, BLDensity.dp2px(1.0f));
        } catch (Exception e) {
            BLLog.e(e);
        }
        // Horizontal padding leaves room for the thumb at both ends of the track.
        seekBar.setPadding(dp12, dp8, dp12, dp8);
        seekBar.setBackgroundResource(0);
        seekBar.setMinimumHeight(BLDensity.dp2px(1.0f));
        // A maximum of 100 makes progress a percentage of the duration.
        seekBar.setMax(100);
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.araapp_jz_bottom_seek_progress));
        seekBar.setThumb(getResources().getDrawable(R.drawable.araapp_jz_bottom_seek_thumb));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; without the check, setProgress from updateProgress would
                // seek on every tick. With duration 200000 ms and progress 25, the player seeks to
                // 50000 ms, multiplying before dividing in long arithmetic.
                if (fromUser) {
                    long duration = videoInterface.getDuration();
                    videoInterface.seekTo(duration * progress / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Weight 1 with MATCH_PARENT lets the seek bar take whatever width the labels and button
        // leave.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.weight = 1;
        bottomBar.addView(seekBar, params2);

        durationText = new TextView(context);
        durationText.setText("00:00");
        durationText.setTextColor(Color.WHITE);
        bottomBar.addView(durationText, params);

        spareText = new TextView(context);
        spareText.setVisibility(GONE);
        bottomBar.addView(spareText, params);

        enlargeBtn = new ImageView(context);
        enlargeBtn.setImageResource(R.drawable.araapp_video_enlarge);
        enlargeBtn.setOnClickListener(clickListener);
        params.leftMargin = BLDensity.dp2px(5.0f);
        params.rightMargin = BLDensity.dp2px(5.0f);
        bottomBar.addView(enlargeBtn, params);
        // The fullscreen toggle is hidden only when the API level equals VERSION_CODES.O exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            enlargeBtn.setVisibility(GONE);
        }

        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(50.0f));
        barParams.gravity = Gravity.BOTTOM;

        addView(bottomBar, barParams);
    }

    /**
     * Covers shadow, top bar, bottom bar and play/pause, but not the center play button or loading
     * spinner; the pause/play icon is resynced from the player's paused state.
     */
    private void setControllerVisible(boolean visible) {
        shadowView.setVisibility(visible ? VISIBLE : GONE);
        topView.setVisibility(visible ? VISIBLE : GONE);
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
        playPauseBtn.setVisibility(visible ? VISIBLE : GONE);
        if (videoInterface != null) {
            updatePlayPauseIcon(!videoInterface.isPaused());
        }
        controllerShown = visible;
    }

    private void updatePlayPauseIcon(boolean playing) {
        playPauseBtn.setImageResource(
                playing
                        ? R.drawable.araapp_jz_click_pause_selector
                        : R.drawable.araapp_jz_click_play_selector);
    }

    private void toggleController() {
        if (controllerShown) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * Removing pending callbacks first keeps a single tick chain running; the first tick comes
     * after one second.
     */
    private void showController() {
        removeCallbacks(hideControllerTask);
        setControllerVisible(true);
        updateProgress();
        postDelayed(hideControllerTask, 1000);
    }

    /**
     * Resetting idleSeconds gives the next showController its full three ticks.
     */
    private void hideController() {
        setControllerVisible(false);
        this.idleSeconds = 0;
        removeCallbacks(hideControllerTask);
    }

    private void updateProgress() {
        long position = videoInterface.getCurrentPosition();
        long duration = videoInterface.getDuration();

        currentTimeText.setText(formatTime(position));
        durationText.setText(formatTime(duration));

        // A zero duration divides by 1 instead, so the raw position goes to setProgress, which
        // clamps it to the 0..100 range. With position 30000 and duration 120000, progress is 25.
        seekBar.setProgress((int) (position * 100 / (duration == 0 ? 1 : duration)));

        // Battery level is refreshed on every progress update, so it also ticks while the controls
        // are visible.
        int batteryCapacity = FeedApp.getSingleton().getBatteryCapacity(getContext());
        setBatteryLevel(batteryCapacity);
    }

    private void setBatteryLevel(int batteryCapacity) {
        topView.setBatteryLevel(batteryCapacity);
    }

    // refreshes the progress every second and hides the controller after a few ticks
    private Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();

            // Ticks at 1, 2 and 3 seconds raise the counter to 1, 2 and 3; the third exceeds 2 and
            // hides the controls, so they stay up for about three seconds.
            idleSeconds++;
            if (idleSeconds > 2) {
                hideController();
            } else {
                postDelayed(hideControllerTask, 1000);
            }
        }
    };


    /**
     * Dispatches on which view was clicked; each branch reports a numeric code through onEvent
     * before acting on the player.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoInterface == null) {
                return;
            }

            // The paused state is read in both conditions, so exactly one play/pause branch runs
            // for a click.
            if (v == playPauseBtn && !videoInterface.isPaused()) {
                videoInterface.onEvent(2, 0, null, null);
                videoInterface.pause();
            } else if (v == playPauseBtn && videoInterface.isPaused()) {
                videoInterface.onEvent(3, 0, null, null);
                videoInterface.resume();
            } else if (v == enlargeBtn) {
                videoInterface.onEvent(5, 0, null, null);
                videoInterface.setFullscreen(!videoInterface.isFullscreen());
            } else if (v == topView.getBackBtn()) {
                videoInterface.onEvent(6, 0, null, null);
                videoInterface.setFullscreen(false);
            } else if (v == VideoControlView.this) {
                // A tap on the overlay while playing only shows or hides the controls; otherwise
                // it tries to start playback.
                if (videoInterface.isPlaying()) {
                    toggleController();
                } else {
                    videoInterface.onEvent(1, 0, null, null);
                    // The check only applies on a mobile network when the item allows tips. Mode 1
                    // shows a toast with the file size and plays if the prompt was already
                    // accepted, and otherwise shows the prompt and stops. Mode 999 always shows
                    // the prompt. Any other mode starts directly.
                    if (videoInterface.getItem().mEnableNeworkTip && BLNetwork.isMobileNetwork(VideoControlView.this.getContext())) {
                        if (FeedConfig.videoMobileNetowrkTipMode() == 1) {
                            if (VideoView.sMobileTipsShow) {
                                String tips = getContext().getString(R.string.appara_video_wifi_tip)
                                        + " " + BLFile.getHumanFileSize(videoInterface.getItem().mSize);
                                BLUtils.show(MsgApplication.getAppContext(), tips);
                            } else {
                                showNetworkView(true);
                                return;
                            }
                        } else if (FeedConfig.videoMobileNetowrkTipMode() == 999) {
                            showNetworkView(true);
                            return;
                        }
                    }
                    videoInterface.startInternal();
                }
            } else if (v == networkView.getPlayBtn()) {
                // Accepting the prompt sets the shared static flag, so later starts in mode 1 only
                // show a toast. The player resumes if paused, or starts if not already playing.
                VideoView.sMobileTipsShow = true;
                showNetworkView(false);
                if (videoInterface.isPaused()) {
                    videoInterface.resume();
                } else if (!videoInterface.isPlaying()) {
                    videoInterface.startInternal();
                }
            }
        }
    };


    /**
     * Always returns false, so the view's click listener still fires after a tap.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == VideoControlView.this) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        BLLog.d("onTouch surfaceContainer actionDown [" + this.hashCode() + "] ");
                        // Each new touch records its origin and clears all three gesture flags, so
                        // one gesture is chosen per touch.
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        volumeGesture = false;
                        seekGesture = false;
                        brightnessGesture = false;
                        touchStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        BLLog.d("onTouch surfaceContainer actionUp [" + this.hashCode() + "] ");
                        // A seek is committed only on release; during moves only
                        // targetSeekPosition changes.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (seekGesture) {
                            videoInterface.seekTo(targetSeekPosition);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        BLLog.d("onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
                        float deltaX = event.getX() - touchDownX;
                        float deltaY = event.getY() - touchDownY;
                        // Detection runs only in fullscreen and only until a flag is set, after
                        // which that gesture holds until the next ACTION_DOWN.
                        if (videoInterface.isFullscreen() && !seekGesture && !volumeGesture && !brightnessGesture) {
                            detectGesture(Math.abs(deltaX), Math.abs(deltaY));
                        }

                        if (System.currentTimeMillis() - touchStartTime < 200) {
                            break;
                        }

                        if (seekGesture) {
                            seekByGesture(deltaX);
                        }
                        if (volumeGesture) {
                            // Y grows downward, so the delta is negated to make an upward drag
                            // increase volume and brightness.
                            adjustVolume(-deltaY);
                        }
                        if (brightnessGesture) {
                            adjustBrightness(-deltaY);
                        }
                        break;
                }
            }
            return false;
        }
    };

    private int screenWidth;
    private int screenHeight;
    private float touchDownX;
    private float touchDownY;
    private boolean seekGesture;
    private boolean volumeGesture;
    private boolean brightnessGesture;
    private long seekStartPosition;
    private int startVolume;
    private float startBrightness;
    private long targetSeekPosition;
    private AudioManager audioManager;

    /**
     * Nothing is chosen until either absolute delta passes 80 px. Horizontal wins whenever deltaX
     * reaches 80, even if deltaY is larger: with dx 90 and dy 200 the gesture is a seek. Vertical
     * drags that start in the top tenth of screenHeight are ignored. The rest split at half of
     * screenHeight compared with touchDownX, so with screenHeight 1920 a start at x 900 adjusts
     * brightness.
     */
    private void detectGesture(float deltaX, float deltaY) {
        if (deltaX > 80 || deltaY > 80) {
            if (deltaX >= 80) {
                seekGesture = true;
                seekStartPosition = videoInterface.getCurrentPosition();
                targetSeekPosition = seekStartPosition;
            } else if (touchDownY >= 0.1 * screenHeight) {
                if (touchDownX < 0.5f * screenHeight) {
                    brightnessGesture = true;
                    getCurrentBright();
                } else {
                    volumeGesture = true;
                    getCurrentVolume();
                }
            }
        }
    }

    /**
     * A negative window brightness means no override, so the system setting (0–255) is read
     * instead; otherwise the 0–1 window value is scaled to 0–255. If the setting is missing,
     * startBrightness keeps its previous value.
     */
    private void getCurrentBright() {
        Activity activity = getActivity(getContext());
        float bright = activity.getWindow().getAttributes().screenBrightness;
        if (bright < 0) {
            try {
                startBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                BLLog.d("current system brightness: " + startBrightness);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            startBrightness = bright * 255f;
            BLLog.d("current activity brightness: " + startBrightness);
        }
    }

    private void getCurrentVolume() {
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void seekByGesture(float deltaX) {
        long duration = videoInterface.getDuration();
        // One screenHeight of horizontal drag spans the whole duration. With duration 600000 ms,
        // deltaX 192 and screenHeight 1920, the target is the start plus 60000 ms, then clamped to
        // 0..duration.
        targetSeekPosition = (int) (seekStartPosition + duration * deltaX / screenHeight);
        if (targetSeekPosition > duration) {
            targetSeekPosition = duration;
        }
        if (targetSeekPosition < 0) {
            targetSeekPosition = 0;
        }

        String seekTime = formatTime(targetSeekPosition);
        String totalTime = formatTime(duration);

        showSeekProgress(deltaX, seekTime, targetSeekPosition, totalTime, duration);
    }

    private void adjustBrightness(float deltaY) {
        final float maxBright = 255f;
        // A drag of one third of screenWidth spans the full 0–255 range: with screenWidth 1080 and
        // deltaY 360, dv is 255. The result is clamped to 0.01..1.0 before being applied to the
        // window.
        int dv = (int) (maxBright * deltaY * 3 / screenWidth);
        Activity activity = getActivity(getContext());
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        float brightNum = (startBrightness + dv) / maxBright;
        if (brightNum >= 1.0f) {
            params.screenBrightness = 1.0f;
        } else if (brightNum <= 0.0f) {
            params.screenBrightness = 0.01f;
        } else {
            params.screenBrightness = brightNum;
        }
        getActivity(getContext()).getWindow().setAttributes(params);

        // The percentage shown is computed separately and is not clamped. With startBrightness
        // 127.5, deltaY 180 and screenWidth 1080, it is 50 + 50 = 100.
        int newBright = (int) (startBrightness * 100 / maxBright + deltaY * 3 * 100 / screenWidth);
        showBrightnessProgress(newBright);
    }

    private void adjustVolume(float deltaY) {
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // One third of screenWidth spans the full volume range: with a maximum of 15, deltaY 360
        // and screenWidth 1080, dv is 15. Flags 0 requests no system volume UI.
        int dv = (int) (deltaY * maxVolume * 3 / screenWidth);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + dv, 0);

        // startVolume * 100 / maxVolume is integer division, so a start of 7 of 15 contributes 46.
        int newPos = (int) (startVolume * 100 / maxVolume + deltaY * 3 * 100 / screenWidth);
        showVolumeProgress(newPos);
    }

    /**
     * A single dialog is created on first use and reused by every later gesture.
     */
    private VideoProgressDialog getVideoDialog() {
        if (progressDialog == null) {
            progressDialog = VideoProgressDialog.createDialog(getContext());
        }
        return progressDialog;
    }

    /**
     * Each dialog update also hides the controls so they do not sit under the dialog.
     */
    private void showVolumeProgress(int newPos) {
        getVideoDialog().setVolume(newPos);
        hideController();
    }

    private void showBrightnessProgress(int newPos) {
        getVideoDialog().setBright(newPos);
        hideController();
    }

    private void showSeekProgress(float deltaX, String seekTime, long targetSeekPosition,
                                  String totalTime, long duration) {
        // A non-positive duration yields 0 rather than dividing by zero.
        int seekTimePosition = (int) (duration <= 0 ? 0 : targetSeekPosition * 100 / duration);
        getVideoDialog().setProgress(deltaX, seekTime, totalTime, seekTimePosition);
        hideController();
    }

    /**
     * Walks the ContextWrapper chain until an Activity is found, and returns null if the chain
     * ends without one.
     */
    private static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Values of zero or less, and values of 24 hours or more, show "00:00". 65000 ms gives
     * "01:05"; 3725000 ms is 3725 s and gives "1:02:05", because an hour field is added only when
     * hours are above zero.
     */
    private static String formatTime(long ms) {
        if (ms <= 0 || ms >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }

        long totalSeconds = ms / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);

        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Stopping the tick chain keeps the controls on screen with no auto-hide while paused.
     */
    public void showPausedController() {
        removeCallbacks(hideControllerTask);
        this.idleSeconds = 0;

        setControllerVisible(true);
        updateProgress();
    }

    /**
     * Restarts the hide countdown and shows the pause icon, but does not itself make the controls
     * visible.
     */
    public void showResumedController() {
        postDelayed(hideControllerTask, 1000);
        updatePlayPauseIcon(true);
    }

    public void showLoadingView(boolean show) {
        loadingView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNetworkView(boolean show) {
        networkView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * true hides the controls, then shows the idle set; false hides the shadow, center button and
     * top bar, leaving the bottom bar and controllerShown as they are.
     */
    public void showIdleController(boolean show) {
        if (show) {
            setControllerVisible(false);
        }
        shadowView.setVisibility(show ? VISIBLE : GONE);
        centerPlayBtn.setVisibility(show ? VISIBLE : GONE);
        topView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setListMode(boolean isListMode) {
        topView.setListMode(isListMode);
    }

    /**
     * The bottom-right icon offers enlarging in portrait and shrinking otherwise.
     */
    public void setPortrait(boolean isPortrait) {
        topView.setPortrait(isPortrait);
        enlargeBtn.setImageResource(
                isPortrait
                    ? R.drawable.araapp_video_enlarge
                    : R.drawable.araapp_video_shrink);
    }

    public void setTitle(CharSequence text) {
        topView.setText(text);
    }

    /**
     * Must be called before the view receives touches, since several handlers use the interface
     * without a null check.
     */
    public void setVideoInterface(VideoInterface videoInterface) {
        this.videoInterface = videoInterface;
    }

    /**
     * The duration is divided by 1000 because DateUtils.formatElapsedTime takes seconds.
     */
    public void setVideoInfo(VideoItem vi) {
        String info = getResources()
                .getString(R.string.appara_feed_video_play_info,
                        BLFile.getHumanFileSize(vi.mSize),
                        DateUtils.formatElapsedTime(vi.mDuration / 1000));
        this.networkView.getVideoInfo().setText(info);
    }

}
