package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Stand-in for ExoPlayer's ExoPlayerFactory (obfuscated h_2): a(...) = newSimpleInstance. */
public class h_2 {

    public static aa a(e_2 renderersFactory, DefaultTrackSelector trackSelector, c_2 loadControl) {
        return new aa();
    }
}
