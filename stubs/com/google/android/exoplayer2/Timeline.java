package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Timeline: handed to onTimelineChanged, which only logs it. */
public class Timeline {
}
