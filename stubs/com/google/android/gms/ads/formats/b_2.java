package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.j;

/**
 * Stand-in for Google Mobile Ads' NativeAdOptions under its obfuscated name b_2 (NativeAdOptions, the
 * real name, is a subclass). Builder b_2.a_2: a(j) = setVideoOptions, a() = build.
 */
public class b_2 {

    private final j videoOptions;
    private final boolean requestMultipleImages;
    private final int adChoicesPlacement;
    private final int imageOrientation;

    protected b_2(a_2 builder) {
        videoOptions = builder.videoOptions;
        requestMultipleImages = builder.requestMultipleImages;
        adChoicesPlacement = builder.adChoicesPlacement;
        imageOrientation = builder.imageOrientation;
    }

    public j getVideoOptions() {
        return videoOptions;
    }

    public boolean shouldRequestMultipleImages() {
        return requestMultipleImages;
    }

    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    public int getImageOrientation() {
        return imageOrientation;
    }

    public static class a_2 {
        j videoOptions;
        boolean requestMultipleImages;
        int adChoicesPlacement = 1;
        int imageOrientation;

        public a_2 a(j videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
