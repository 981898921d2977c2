package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Player and its EventListener, with the callbacks VideoView gets. */
public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        /** onTracksChanged */
        void a();

        /** onTimelineChanged */
        void a(Timeline timeline);

        /** onPlayerError */
        void a(ExoPlaybackException error);

        /** onLoadingChanged */
        void a(boolean isLoading);

        /** onPlayerStateChanged */
        void a(boolean playWhenReady, int playbackState);

        /** onPositionDiscontinuity */
        void b();

        /** onSeekProcessed */
        void c();

        /** onRepeatModeChanged */
        void d();

        /** onPlaybackParametersChanged */
        void e();
    }
}
