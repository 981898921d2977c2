package com.google.android.exoplayer2.video;

/** Stand-in for ExoPlayer's VideoListener (obfuscated video.e_2). */
public interface e_2 {

    /** onRenderedFirstFrame */
    void a();

    /** onVideoSizeChanged */
    void a(int width, int height, float pixelWidthHeightRatio);
}
