package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions under its obfuscated name j (VideoOptions, the real
 * name, is a subclass). Builder j.a_2: a() = setStartMuted(true), b() = build.
 */
public class j {

    private final boolean startMuted;

    protected j(a_2 builder) {
        startMuted = builder.startMuted;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public static class a_2 {
        boolean startMuted;

        public a_2 a() {
            startMuted = true;
            return this;
        }

        public j b() {
            return new j(this);
        }
    }
}
