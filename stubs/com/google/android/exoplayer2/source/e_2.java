package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.g.m;

/** Stand-in for ExoPlayer's ExtractorMediaSource (obfuscated source.e_2) and its Factory (e_2.a_2): a URI to play. */
public class e_2 {

    public final m a;
    public final Uri b;

    e_2(m dataSourceFactory, Uri uri) {
        this.a = dataSourceFactory;
        this.b = uri;
    }

    public static class a_2 {
        private final m dataSourceFactory;

        public a_2(m dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** createMediaSource */
        public e_2 a(Uri uri) {
            return new e_2(dataSourceFactory, uri);
        }
    }
}
