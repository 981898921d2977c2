package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's DefaultLoadControl (obfuscated c_2): Android's MediaPlayer buffers by itself. */
public class c_2 {
}
