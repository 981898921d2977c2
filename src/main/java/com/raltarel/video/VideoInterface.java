/*
 * Declares the player that VideoControlView drives: queries for state, duration and position;
 * commands to start, pause, resume, seek and switch fullscreen; and setters for the source and
 * playback options. onEvent receives the numeric codes the control view reports, and startInternal
 * is the call the view uses to begin playback.
 */
package com.raltarel.video;

public interface VideoInterface {

    VideoItem getItem();

    void setStopWhenDetached(boolean stopWhenDetached);

    void setControlView(VideoControlView controlView);

    VideoControlView getControlView();

    void setTitle(String title);

    void setPoster(String url);

    void setPreload(boolean preload);

    void setSrc(String src);

    void enableNetworkTip(boolean enable);

    void setControls(boolean controls);

    void setSpeed(float speed);

    void setLoop(boolean loop);

    void setMuted(boolean muted);

    void setAutoPlay(boolean autoPlay);

    void start();

    void startInternal();

    void stop();

    void pause();

    void resume();

    void seekTo(long position);

    boolean isPlaying();

    boolean isPaused();

    long getDuration();

    long getCurrentPosition();

    void setInfo(long duration, long size);

    boolean isFullscreen();

    void setFullscreen(boolean isFullscreen);

    void onEvent(int event, int code, String msg, Object data);

    boolean onBackPressed();

    long getPlayTime();
}
