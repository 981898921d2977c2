package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Player and its EventListener, with the callbacks VideoView gets. */
public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /**
     * Several callbacks take fewer parameters than ExoPlayer's, such as the repeat mode missing
     * from onRepeatModeChanged.
     */
    interface EventListener {
        void onTracksChanged();

        void onTimelineChanged(Timeline timeline);

        void onPlayerError(ExoPlaybackException error);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPositionDiscontinuity();

        void onSeekProcessed();

        void onRepeatModeChanged();

        void onPlaybackParametersChanged();
    }
}
