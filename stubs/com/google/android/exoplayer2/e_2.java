package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultRenderersFactory (obfuscated e_2): Android's MediaPlayer renders by itself. */
public class e_2 {

    public e_2(Context context) {
    }
}
