package com.elbebex.wms.ads.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the splash's media background: scales it down, then box-blurs it.
 */
public final class BlurBitmapUtil {

    private BlurBitmapUtil() {
    }

    /** scale (0..1] shrinks the bitmap first; radius is the box blur's radius in pixels of the shrunk bitmap. */
    public static Bitmap fastBlur(Bitmap source, float scale, int radius) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] horizontal = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                horizontal[y * width + x] = average(pixels, y * width, 1, x, width, radius);
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                pixels[y * width + x] = average(horizontal, x, width, y, height, radius);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The mean colour of the pixels within radius of index i on a line of count pixels (start, step). */
    private static int average(int[] pixels, int start, int step, int i, int count, int radius) {
        int a = 0;
        int r = 0;
        int g = 0;
        int b = 0;
        int n = 0;
        for (int k = Math.max(0, i - radius); k <= Math.min(count - 1, i + radius); k++) {
            int c = pixels[start + k * step];
            a += c >>> 24;
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
            n++;
        }
        return (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
    }
}
