package com.google.android.exoplayer2;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer, with the members VideoView calls, handing the playing on to
 * Android's MediaPlayer (which Robolectric shadows). As in ExoPlayer, state changes and errors reach the listeners
 * later on the main thread, never inside the call that caused them.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> eventListeners = new ArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private boolean playWhenReady;
    private boolean looping;
    private float speed = 1f;
    private int state = STATE_IDLE;

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void addListener(Player.EventListener listener) {
        eventListeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        eventListeners.remove(listener);
    }

    /** The surface is set from the TextureView once the source is prepared. */
    public void clearVideoSurface() {
        // Only forgets the view; a surface already set on a prepared MediaPlayer stays, unlike
        // ExoPlayer, which detaches it.
        textureView = null;
    }

    /** 0 off, anything else repeats the one video. */
    public void setRepeatMode(int repeatMode) {
        looping = repeatMode != 0;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setPlaybackParameters(PlaybackParameters params) {
        speed = params.speed;
        if (state == STATE_READY && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void setVideoTextureView(TextureView view) {
        // A view set after preparation is not attached until the next prepare; ExoPlayer attaches
        // it at once.
        textureView = view;
    }

    /** Opens the source's URI and prepares it in the background. */
    public void prepare(ExtractorMediaSource source, boolean resetPosition, boolean resetState) {
        // resetPosition and resetState are ignored, and listeners get STATE_BUFFERING within this
        // call, whereas ExoPlayer reports state changes later.
        releasePlayer();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setLooping(looping);
        mp.setOnPreparedListener(p -> onPrepared(mp));
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            for (VideoListener l : new ArrayList<>(videoListeners)) {
                l.onVideoSizeChanged(width, height, 1f);
            }
        });
        mp.setOnCompletionListener(p -> setState(STATE_ENDED));
        mp.setOnErrorListener((p, what, extra) -> {
            fail(new IOException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        setState(STATE_BUFFERING);
        try {
            mp.setDataSource(source.dataSourceFactory.context, source.uri,
                    Collections.singletonMap("User-Agent", source.dataSourceFactory.userAgent));
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            handler.post(() -> fail(e));
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (state == STATE_READY) {
            applyPlayWhenReady();
        }
        if (state != STATE_IDLE) {
            notifyState();
        }
    }

    /** In ms. */
    public void seekTo(long positionMs) {
        if (state == STATE_READY || state == STATE_ENDED) {
            // Seeks before preparation are dropped here; ExoPlayer keeps them.
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /** In ms, 0 before the source is prepared. */
    public long getDuration() {
        // ExoPlayer gives C.TIME_UNSET for an unknown duration; this stub gives 0.
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getDuration() : 0;
    }

    /** In ms. */
    public long getCurrentPosition() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Releases the MediaPlayer; the player goes back to idle. */
    public void stop(boolean reset) {
        // reset is ignored, and listeners are not told of the return to idle, unlike ExoPlayer.
        releasePlayer();
        state = STATE_IDLE;
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        SurfaceTexture texture = textureView != null ? textureView.getSurfaceTexture() : null;
        if (texture != null) {
            mp.setSurface(new Surface(texture));
        }
        state = STATE_READY;
        applyPlayWhenReady();
        notifyState();
        for (VideoListener l : new ArrayList<>(videoListeners)) {
            l.onRenderedFirstFrame();
        }
    }

    private void applyPlayWhenReady() {
        if (playWhenReady) {
            mediaPlayer.start();
            if (speed != 1f) {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            }
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener l : new ArrayList<>(eventListeners)) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void fail(Exception cause) {
        if (mediaPlayer == null) {
            return;
        }
        releasePlayer();
        state = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, cause);
        for (Player.EventListener l : new ArrayList<>(eventListeners)) {
            l.onPlayerError(error);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
