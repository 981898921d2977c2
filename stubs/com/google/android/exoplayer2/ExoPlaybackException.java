package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException: {@code type} is its type (0 source, 1 renderer, 2 unexpected), the
 * cause the error underneath.
 */
public class ExoPlaybackException extends Exception {

    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    public final int type;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
