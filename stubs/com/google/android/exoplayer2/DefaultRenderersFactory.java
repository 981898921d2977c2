package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultRenderersFactory: Android's MediaPlayer renders by itself. */
public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
