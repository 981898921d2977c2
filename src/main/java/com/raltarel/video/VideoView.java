/*
 * Wraps an ExoPlayer in a FrameLayout that stacks a poster image, a container for the video
 * surface and a control overlay. Setters fill a VideoItem; start checks the source and the
 * mobile-network tip rules, then startInternal builds a VideoTextureView, creates and prepares the
 * player and registers for network messages, and stop undoes these steps. A non-null textureView
 * marks a started session and is checked by start, startInternal, stop, isPlaying and
 * setFullscreen. Player callbacks pass the video's ratio to the texture view, report events to an
 * EventListener, and stop playback on error or at the end.
 */
package com.raltarel.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Message;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.BLMeasure;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.video.VideoListener;

public class VideoView extends FrameLayout implements VideoInterface {
    // 网络状态变化消息
    public static final int[] messageTypes = new int[]{
            58000005
    };

    public static final int EVENT_METHOD_START_CALL = 101;
    public static final int EVENT_METHOD_PAUSE_CALL = 102;
    public static final int EVENT_METHOD_RESUME_CALL = 103;
    public static final int EVENT_METHOD_STOP_CALL = 104;

    public static final int EVENT_ERROR_START_INVALID_SRC = 401;
    public static final int EVENT_ERROR_PAUSE_INVALID_SRC = 402;
    public static final int EVENT_ERROR_RESUME_INVALID_SRC = 403;
    public static final int EVENT_ERROR_STOP_INVALID_SRC = 404;
    public static final int EVENT_ERROR_PLAY = 500;

    public static final int EVENT_VIDOE_STARTED = 301;
    public static final int EVENT_VIDEO_COMPLETE = 302;

    public static final int EVENT_SET_CURRENT_VIEW = 200;

    /**
     * Passed to VideoTextureView, whose onMeasure picks the sizing rule from these values.
     */
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;
    public static final int RESIZE_MODE_FIXED_HEIGHT_OR_RESIZE_MODE_FIXED_WIDTH = 5;

    public static final int MOBILE_NETWORK_TIP_NONE = 0; // 不显示移动网络播放提示
    public static final int MOBILE_NETWORK_TIP_ONCE = 1; // 移动网络仅显示一次提示
    public static final int MOBILE_NETWORK_TIP_ALWAYS = 999; // 移动网络一直显示提示

    public static final int EVENT_BTN_PLAY_CLICKED = 1;
    public static final int EVENT_BTN_PAUSE_CLICKED = 2;
    public static final int EVENT_BTN_RESUME_CLICKED = 3;
    public static final int EVENT_BTN_STOP_CLICKED = 4;
    public static final int EVENT_BTN_FULLSCREEN_TOOGLE_CLICKED = 5;
    public static final int EVENT_BTN_FULLSCREEN_BACK_CLICKED = 6;
    public static final int EVENT_BTN_LOOPPLAY_CLICKED = 7;
    public static final int EVENT_BTN_SPEEDPLAY_CLICKED = 8;

    public VideoTextureView textureView;
    public ImageView posterView;
    public FrameLayout textureContainer;
    public VideoControlView controlView;

    /**
     * Holds the settings from the setters; preparePlayer and the network-tip checks read them.
     */
    public VideoItem item = new VideoItem();
    public BLMeasure playMeasure;
    /**
     * Takes whatever playMeasure.stop() returns when stop runs.
     */
    public long playTime; // 播放时长
    public boolean fullscreen; // 是否全屏
    public int resizeMode = RESIZE_MODE_FIT; // 视图适配模式


    public EventListener listener;
    public SimpleExoPlayer player;
    /**
     * Cached from the player at its first ready state; getDuration falls back to it.
     */
    public long duration;
    /**
     * Static, so one value is shared by every VideoView in the process.
     */
    public static boolean sMobileTipsShow;

    /**
     * Read by onDetachedFromWindow; setFullscreen turns it off on entry and back on on exit.
     */
    public boolean stopWhenDetached = true;

    public VideoView(Context context) {
        super(context);

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children are added bottom to top: poster, then the texture container over it, then the
        // controls over both.
        posterView = new ImageView(context);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterView, params);

        textureContainer = new FrameLayout(context);
        addView(textureContainer, params);

        controlView = new VideoControlView(context);
        controlView.setVideoInterface(this);
        // Hidden until setControls(true).
        controlView.setVisibility(GONE);
        addView(controlView, params);

        // The hash code keeps the measurement tag apart for each instance.
        playMeasure = new BLMeasure(VideoView.class.getSimpleName() + "-" + hashCode());
    }

    @Override
    public void setSrc(String src) {
        item.mSrc = src;
    }

    @Override
    public void setInfo(long size, long duration) {
        item.mSize = size;
        item.mDuration = duration;
        if (controlView != null) {
            controlView.setVideoInfo(item);
        }
    }

    @Override
    public void setStopWhenDetached(boolean stop) {
        stopWhenDetached = stop;
    }

    @Override
    public void setTitle(String title) {
        item.mTitle = title;
        // Unlike setInfo, this does not check controlView for null.
        controlView.setTitle(item.mTitle);
    }

    @Override
    public void setPoster(String poster) {
        item.mPoster = poster;
        if (posterView != null) {
            BLImageLoader.getInstance().loadImage(item.mPoster, posterView);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        item.mAutoPlay = autoPlay;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        Context ctx = getContext();
        // Works only with an Activity context and after startInternal has created the texture
        // view; otherwise it returns without changing the fullscreen flag.
        if (!(ctx instanceof Activity) || textureView == null) {
            return;
        }
        Activity activity = (Activity) ctx;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        if (fullscreen) {
            this.fullscreen = true;
            // So that this view leaving the window while fullscreen does not stop playback, as
            // onDetachedFromWindow checks this flag.
            setStopWhenDetached(false);
            BLActivity.setFullscreen(activity);
            // The orientation is forced to landscape only for a landscape video; exiting always
            // forces portrait.
            if (textureView.isLandscapeVideo()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // A view may have only one parent, so both are removed from this layout before they
            // are added to the decor view.
            removeView(textureContainer);
            removeView(controlView);

            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            textureContainer.setBackgroundColor(0xff000000);
            decor.addView(textureContainer, params);
            decor.addView(controlView, params);
            // The decor view is cast to FrameLayout, so the FrameLayout params give both views the
            // full window.
            controlView.setPortrait(false);
        } else {
            this.fullscreen = false;
            setStopWhenDetached(true);
            BLActivity.clearFullscreen(activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Moves the same two views back in the same order so the controls draw on top of the
            // video.
            decor.removeView(textureContainer);
            decor.removeView(controlView);

            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(textureContainer, params);
            addView(controlView, params);
            controlView.setPortrait(true);
        }
    }

    @Override
    public void setControls(boolean controle) {
        item.mControls = controle;
        // VISIBLE or GONE, so hidden controls take no space.
        controlView.setVisibility(controle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPreload(boolean preload) {
        item.mPreload = preload;
    }

    @Override
    public void setMuted(boolean muted) {
        item.mMuted = muted;
    }

    @Override
    public void setLoop(boolean loop) {
        item.mLoop = loop;
        // With no player yet, preparePlayer applies item.mLoop when it creates one.
        if (player != null) {
            // 设置循环模式：1 循环，0 不循环
            if (item.mLoop) {
                player.setRepeatMode(1);
            } else {
                player.setRepeatMode(0);
            }
        }
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is not stored in item, so it applies only to the current player.
        if (player != null) {
            PlaybackParameters playbackParams = new PlaybackParameters(speed);
            player.setPlaybackParameters(playbackParams);
        }
    }

    public void setResizeMode(int resizeMode) {
        // Stored only; it takes effect the next time initTextureView creates a texture view.
        this.resizeMode = resizeMode;
    }

    // 是否开启移动网络提示
    @Override
    public void enableNetworkTip(boolean enable) {
        item.mEnableNeworkTip = enable;
    }

    @Override
    public void setControlView(VideoControlView controlView) {
        // A null argument keeps the current controls; a new one replaces the reference only and is
        // not added to this layout here.
        if (controlView != null) {
            this.controlView = controlView;
        }
    }

    @Override
    public VideoControlView getControlView() {
        return this.controlView;
    }

    @Override
    public boolean isPlaying() {
        // True from startInternal until stop, including while paused.
        return textureView != null;
    }

    @Override
    public boolean isPaused() {
        if (player != null) {
            // Paused means the player is not set to play when ready; with no player this reports
            // false.
            return !player.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void start() {
        BLLog.d("start:" + item.mTitle + " " + item.mSrc);
        // Stop uses the same check; a null source is reported to the listener instead of failing
        // later in Uri.parse.
        if (item.mSrc == null) {
            BLLog.e("invalid video src");
            onEvent(EVENT_ERROR_START_INVALID_SRC, item);
            return;
        }
        if (textureView != null) {
            BLLog.e("called start twice!!");
            return;
        }

        onEvent(EVENT_METHOD_START_CALL, item);

        // On a mobile network with the tip enabled, playback waits on the network view instead of
        // starting here, unless the tip is off (mode 0) or was accepted once (mode 1), as a tap on
        // the controls does. startInternal is the path that actually plays.
        if (item.mEnableNeworkTip
                && BLNetwork.isMobileNetwork(getContext())) {
            // Mode ONCE plays at once with a toast showing the file size when sMobileTipsShow is
            // set, and otherwise falls through to the network view.
            if (FeedConfig.videoMobileNetowrkTipMode() == MOBILE_NETWORK_TIP_ONCE) {
                if (sMobileTipsShow) {
                    String msg = getContext().getString(R.string.appara_video_wifi_tip) + " " + BLFile.getHumanFileSize(item.mSize);
                    BLUtils.show(MsgApplication.getAppContext(), msg);
                    startInternal();
                    return;
                }
            } else if (FeedConfig.videoMobileNetowrkTipMode() != MOBILE_NETWORK_TIP_ALWAYS) {
                startInternal();
                return;
            }
            controlView.showNetworkView(true);
        } else {
            startInternal();
        }
    }

    @Override
    public void startInternal() {
        if (textureView != null) {
            BLLog.e("called startInternal twice!!");
            return;
        }

        // Resets the counters so figures from an earlier session do not carry over.
        playTime = 0;
        duration = 0;
        playMeasure.start();

        // The texture view must exist before preparePlayer, which hands it to the player as the
        // output surface.
        initTextureView();
        addTextureView();
        preparePlayer(getContext());
        // Registered here and removed in stop, so network changes reach this view only during a
        // session.
        Messager.addListener(messageHandler);
        controlView.showLoadingView(true);
        controlView.showIdleController(false);
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void stop() {
        BLLog.d("stop:" + item.mTitle + " " + item.mSrc);
        if (item.mSrc == null) {
            BLLog.e("invalid video src");
            onEvent(EVENT_ERROR_STOP_INVALID_SRC, item);
            return;
        }
        // Hides the network prompt even when nothing is playing, which cancels a start still
        // waiting on that prompt.
        controlView.showNetworkView(false);
        if (textureView == null) {
            BLLog.e("called stop twice!!");
            return;
        }
        playTime = playMeasure.stop();
        onEvent(EVENT_METHOD_STOP_CALL, item);
        // Fullscreen must be left before textureView is cleared, because setFullscreen returns
        // early when textureView is null.
        if (fullscreen) {
            setFullscreen(false);
        }
        // Clears the black background set by fullscreen or by onVideoSizeChanged.
        textureContainer.setBackgroundResource(0);
        if (textureView != null) {
            textureContainer.removeView(textureView);
            textureView = null;
        }
        if (player != null) {
            // Listeners are detached before player.stop, so the state changes stop causes do not
            // reach playerEventListener and call stop again.
            player.removeVideoListener(videoListener);
            player.removeListener(playerEventListener);
            player.stop(false);
            player = null;
        }
        Messager.removeListener(messageHandler);
        // Returns the controls to the idle state shown before startInternal.
        controlView.showLoadingView(false);
        controlView.showIdleController(true);
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            // Pause ends a timing span and resume starts another; stop then reads the total into
            // playTime.
            playMeasure.end();
            player.setPlayWhenReady(false);
            controlView.showPausedController();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            playMeasure.start();
            player.setPlayWhenReady(true);
            controlView.showResumedController();
        }
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        long playDuration = player != null ? player.getDuration() : 0;
        // Uses the cached duration when there is no player or the player reports 0.
        return playDuration == 0 ? duration : playDuration;
    }

    @Override
    public VideoItem getItem() {
        return item;
    }

    @Override
    public long getPlayTime() {
        return playTime;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void onEvent(int event, Object arg) {
        if (listener != null) {
            // The short form reports retcode 0 and no message.
            listener.onEvent(this, event, 0, null, arg);
        }
    }

    @Override
    public void onEvent(int event, int retcode, String retmsg, Object arg) {
        if (listener != null) {
            listener.onEvent(this, event, retcode, retmsg, arg);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only to leave fullscreen; otherwise the caller handles it.
        if (isFullscreen()) {
            setFullscreen(false);
            return true;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops only a started player. Fullscreen turns stopWhenDetached off, so while fullscreen
        // the player is stopped only when the activity is finishing or being recreated.
        Context ctx = getContext();
        // A context that is not an Activity never counts as leaving.
        boolean leaving = ctx instanceof Activity && (((Activity) ctx).isFinishing()
                || ((Activity) ctx).isChangingConfigurations());
        if (stopWhenDetached || leaving) {
            if (isPlaying()) {
                if (leaving) {
                    // The window is going away, so the container and controls stay in the decor
                    // rather than being removed while it detaches its children.
                    fullscreen = false;
                }
                stop();
            }
        }
        // Runs even when nothing was stopped, so a pending network prompt never outlives the
        // window.
        if (controlView != null) {
            controlView.showNetworkView(false);
        }
        super.onDetachedFromWindow();
    }

    public final void preparePlayer(Context context) {
        // Does nothing if a player already exists, so calling it twice keeps the first player and
        // source.
        if (player == null) {
            // One bandwidth meter feeds both adaptive track selection and the data source, so
            // measured throughput guides track choice.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(new com.google.android.exoplayer2.DefaultRenderersFactory(MsgApplication.getAppContext()),
                    trackSelector,
                    new DefaultLoadControl());
            player.addVideoListener(videoListener);
            player.addListener(playerEventListener);
            // Clears any surface before the texture view is attached after prepare.
            player.clearVideoSurface();
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(context.getApplicationContext(),
                            Util.getUserAgent(context.getApplicationContext(), context.getPackageName()),
                            bandwidthMeter);
            com.google.android.exoplayer2.source.ExtractorMediaSource videoSource =
                    new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(Uri.parse(item.mSrc));
            // 设置循环模式：1 循环，0 不循环
            if (item.mLoop) {
                player.setRepeatMode(1);
            } else {
                player.setRepeatMode(0);
            }
            // Both flags reset the position and state so each session starts from the beginning.
            player.prepare(videoSource, true, true);
            player.setVideoTextureView(textureView);
            // Playback begins by itself as soon as the player is ready; no separate play call is
            // needed.
            player.setPlayWhenReady(true);
        }
    }

    public final void initTextureView() {
        if (textureView == null) {
            BLLog.d("initTextureView");
            // Created with the resize mode stored at this moment.
            textureView = new VideoTextureView(getContext(), resizeMode);
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    public final void addTextureView() {
        // Adds it only if it has no parent yet, so repeated calls do not throw.
        if (textureView != null && textureView.getParent() == null) {
            BLLog.d("addTextureView:" + textureView);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Centered because onMeasure can make the texture smaller or larger than the
            // container.
            params.gravity = Gravity.CENTER;
            textureContainer.addView(textureView, params);
        }
    }

    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            BLLog.d("onSurfaceTextureAvailable:%s %s", width, height);
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            BLLog.d("onSurfaceTextureDestroyed");
            return false;
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            BLLog.d("onSurfaceTextureSizeChanged");
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
            BLLog.d("onSurfaceTextureUpdated");
        }
    };

    public MsgHandler messageHandler = new MsgHandler(messageTypes) {

        @Override
        public void handleMessage(Message msg) {
            // Forwards the message fields unchanged to onMessage.
            VideoView.this.onMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    public VideoListener videoListener = new VideoListener() {

        @Override
        public final void onRenderedFirstFrame() {
            BLLog.d("onRenderedFirstFrame");
            // The loading indicator stays visible until a frame is actually drawn.
            controlView.showLoadingView(false);
        }

        @Override
        public final void onVideoSizeChanged(int width,
                                      int height, float pixelWidthHeightRatio) {
            BLLog.d("onVideoSizeChanged:width:%s height:%s pixelWidthHeightRatio:%s", width, height, pixelWidthHeightRatio);
            // The ratio includes the pixel shape, e.g. 1920x1080 with square pixels gives 1.778; a
            // height of 0 falls back to 1.
            float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
            textureView.setAspectRatio(aspectRatio);
            // Stores the raw video size, which isNeedBlackBg compares with the parent's shape.
            textureView.setVideoSize(width, height);
            if (textureView.isNeedBlackBg()) {
                BLLog.d("need set black bg");
                textureContainer.setBackgroundColor(0xff000000);
            }
        }
    };

    public Player.EventListener playerEventListener = new Player.EventListener() {

        @Override
        public final void onTracksChanged() {
            BLLog.d("onTracksChanged");
        }

        @Override
        public final void onTimelineChanged(Timeline timeline) {
            BLLog.d("onTimelineChanged");
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            BLLog.e(error);
            // The error type is passed as retcode and the cause's message as retmsg, then playback
            // is torn down.
            VideoView.this.onEvent(EVENT_ERROR_PLAY, error.type, error.getCause().getMessage(), null);
            VideoView.this.stop();
        }

        @Override
        public final void onLoadingChanged(boolean isLoading) {
            BLLog.d("onLoadingChanged:" + isLoading);
        }

        @Override
        public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            BLLog.d("onPlayerStateChanged:" + playWhenReady + " " + playbackState);
            // 播放状态：4 播放结束，3 准备就绪
            switch (playbackState) {
                case 4: {
                    // Stop runs before the completion event, so the listener sees a stopped view;
                    // with repeat mode on, the player replays instead of ending.
                    VideoView.this.stop();
                    VideoView.this.onEvent(EVENT_VIDEO_COMPLETE, getItem());
                    break;
                }
                case 3: {
                    // Only the first ready state fills the cache; the started event fires on every
                    // callback in the ready state, including one caused by pause or resume.
                    if (duration == 0) {
                        duration = player.getDuration();
                    }
                    VideoView.this.onEvent(EVENT_VIDOE_STARTED, 0, null, null);
                    break;
                }
            }
        }

        @Override
        public final void onPositionDiscontinuity() {
        }

        @Override
        public final void onSeekProcessed() {
        }

        @Override
        public final void onRepeatModeChanged() {
        }

        @Override
        public final void onPlaybackParametersChanged() {
        }
    };

    public final void onMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 58000005: {
                if (item.mEnableNeworkTip) {
                    // An arg1 of 0 is passed to showNetworkTip as a switch to a mobile network.
                    showNetworkTip(arg1 == 0);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void showNetworkTip(boolean isMobile) {
        // Only a switch to a mobile network during a session matters.
        if (!isMobile) {
            return;
        }
        if (!isPlaying()) {
            return;
        }
        if (item.mEnableNeworkTip) {
            // Same mode rules as start, except that playback is paused rather than held back when
            // the prompt is shown.
            if (FeedConfig.videoMobileNetowrkTipMode() == MOBILE_NETWORK_TIP_ONCE) {
                if (sMobileTipsShow) {
                    String msg = getContext().getString(R.string.appara_video_wifi_tip) + " "
                            + BLFile.getHumanFileSize(item.mSize);
                    BLUtils.show(MsgApplication.getAppContext(), msg);
                    return;
                }
            } else if (FeedConfig.videoMobileNetowrkTipMode() != MOBILE_NETWORK_TIP_ALWAYS) {
                return;
            }
            this.pause();
            controlView.showNetworkView(true);
        }
    }

    public interface EventListener {
        /**
         * Receives each event with the view that raised it, a return code and message, and an
         * optional argument such as the VideoItem.
         */
        public void onEvent(VideoView v, int event, int retcode, String retmsg, Object arg);
    }

}
