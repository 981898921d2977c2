package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's PlaybackParameters (obfuscated s): the playback speed. */
public class s {

    public final float a;

    public s(float speed) {
        this.a = speed;
    }
}
