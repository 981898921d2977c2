package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: BANNER is the 320x50 banner, MEDIUM_RECTANGLE the 300x250
 * medium rectangle, SMART_BANNER the full-width smart banner (-1 = full width, -2 = height chosen by
 * the screen).
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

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
