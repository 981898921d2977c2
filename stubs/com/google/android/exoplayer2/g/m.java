package com.google.android.exoplayer2.g;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's upstream DefaultDataSourceFactory (obfuscated g.m): it keeps the context and user agent
 * the player opens a source with.
 */
public class m {

    public final Context a;
    public final String b;

    public m(Context context, String userAgent, k bandwidthMeter) {
        this.a = context;
        this.b = userAgent;
    }
}
