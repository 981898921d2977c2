/*
 * Appends a space and a filled circle to the title and colors only that suffix, using the badge
 * color read once at construction.
 */
package com.elbebex.settings.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.elbebex.settings.R;

/**
 * A row title with the red "new" dot after it.
 */
public class BadgeTextFormatter {

    private static final String DOT = " \u25CF";

    private final int mColor;

    public BadgeTextFormatter(Context context) {
        mColor = context.getResources().getColor(R.color.settings_badge_color);
    }

    public CharSequence format(String text) {
        SpannableString badged = new SpannableString(text + DOT);
        // Covers the two added characters: for "WiFi" the span runs from 4 to 6, and exclusive
        // bounds keep text inserted at either edge uncolored.
        badged.setSpan(new ForegroundColorSpan(mColor), text.length(), badged.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return badged;
    }
}
