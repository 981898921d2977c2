package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Timeline (obfuscated ab): handed to onTimelineChanged, which only logs it. */
public class ab {
}
