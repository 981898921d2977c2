package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions (real name) over j, its obfuscated name.
 */
public class VideoOptions extends j {

    protected VideoOptions(j.a_2 builder) {
        super(builder);
    }

    public static class Builder extends j.a_2 {
        @Override
        public VideoOptions b() {
            return new VideoOptions(this);
        }
    }
}
