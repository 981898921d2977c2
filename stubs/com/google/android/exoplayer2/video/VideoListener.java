package com.google.android.exoplayer2.video;

/** Stand-in for ExoPlayer's VideoListener. */
public interface VideoListener {

    void onRenderedFirstFrame();

    void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
}
