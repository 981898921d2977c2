package com.google.android.exoplayer2.video;

/** Stand-in for ExoPlayer's VideoListener. */
public interface VideoListener {

    /** onRenderedFirstFrame */
    void a();

    /** onVideoSizeChanged */
    void a(int width, int height, float pixelWidthHeightRatio);
}
