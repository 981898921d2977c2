package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** Stand-in for ExoPlayer's ExtractorMediaSource and its Factory: a URI to play. */
public class ExtractorMediaSource {

    public final DefaultDataSourceFactory a;
    public final Uri b;

    ExtractorMediaSource(DefaultDataSourceFactory dataSourceFactory, Uri uri) {
        this.a = dataSourceFactory;
        this.b = uri;
    }

    public static class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** createMediaSource */
        public ExtractorMediaSource a(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
