package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize under the obfuscated field names the code uses: a is the
 * 320x50 banner, e the 300x250 medium rectangle, g the full-width smart banner (-1 = full width,
 * -2 = height chosen by the screen).
 */
public final class AdSize {

    public static final AdSize a = new AdSize(320, 50);
    public static final AdSize e = new AdSize(300, 250);
    public static final AdSize g = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
