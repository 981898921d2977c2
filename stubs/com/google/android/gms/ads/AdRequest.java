package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (real name); the request itself is d_2, its obfuscated
 * name, and the builder's b(String) / a() are addTestDevice / build (build() under its real name too).
 */
public class AdRequest extends d_2 {

    protected AdRequest(d_2.a_2 builder) {
        super(builder);
    }

    public static class Builder extends d_2.a_2 {
        @Override
        public AdRequest a() {
            return new AdRequest(this);
        }

        public AdRequest build() {
            return a();
        }
    }
}
