package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's upstream DefaultBandwidthMeter: nothing reads the estimate here. */
public class DefaultBandwidthMeter {
}
