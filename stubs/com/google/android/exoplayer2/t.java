package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Player (obfuscated t) and its EventListener (t.a_2), with the callbacks VideoView gets. */
public interface t {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface a_2 {
        /** onTracksChanged */
        void a();

        /** onTimelineChanged */
        void a(ab timeline);

        /** onPlayerError */
        void a(f_2 error);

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
