package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions: whether a native ad's video starts muted.
 */
public class VideoOptions {

    private final boolean startMuted;

    protected VideoOptions(Builder builder) {
        startMuted = builder.startMuted;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public static class Builder {
        boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
