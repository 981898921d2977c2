package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.j;

/**
 * Stand-in for Google Mobile Ads' NativeAdOptions (real name) over b_2, its obfuscated name. Builder:
 * setVideoOptions, b(boolean) = setRequestMultipleImages, b(int) = setAdChoicesPlacement, a(int) =
 * setImageOrientation, a() = build (build() under its real name too).
 */
public class NativeAdOptions extends b_2 {

    protected NativeAdOptions(b_2.a_2 builder) {
        super(builder);
    }

    public static class Builder extends b_2.a_2 {
        public Builder setVideoOptions(j videoOptions) {
            a(videoOptions);
            return this;
        }

        public Builder b(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder b(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder a(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        @Override
        public NativeAdOptions a() {
            return new NativeAdOptions(this);
        }

        public NativeAdOptions build() {
            return a();
        }
    }
}
