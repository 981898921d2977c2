package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException (obfuscated f_2): {@code a} is its type (0 source, 1 renderer,
 * 2 unexpected), the cause the error underneath.
 */
public class f_2 extends Exception {

    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    public final int a;

    public f_2(int type, Throwable cause) {
        super(cause);
        this.a = type;
    }
}
