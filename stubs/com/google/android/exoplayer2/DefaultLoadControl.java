package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's DefaultLoadControl: Android's MediaPlayer buffers by itself. */
public class DefaultLoadControl {
}
