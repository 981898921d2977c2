package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.g.k;

/** Stand-in for ExoPlayer's AdaptiveTrackSelection (obfuscated a_2) and its Factory (a_2.a_3). */
public class a_2 {

    public static class a_3 {
        public a_3(k bandwidthMeter) {
        }
    }
}
