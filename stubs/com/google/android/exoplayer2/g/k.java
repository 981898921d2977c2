package com.google.android.exoplayer2.g;

/** Stand-in for ExoPlayer's upstream DefaultBandwidthMeter (obfuscated g.k): nothing reads the estimate here. */
public class k {
}
