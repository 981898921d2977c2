package com.google.android.gms.ads.formats;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' NativeAd: only its Image, an image asset of a native ad. The
 * stand-in inventory gives an image as a colour ("#RRGGBB"), painted into a small bitmap.
 */
public abstract class NativeAd {

    public static class Image {

        private final Drawable drawable;

        Image(String color) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor(color));
            drawable = new BitmapDrawable(null, bitmap);
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
