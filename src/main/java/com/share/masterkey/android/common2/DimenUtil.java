package com.share.masterkey.android.common2;

import android.content.Context;

import com.belvodor.ui.UiHelper;

/**
 * The share screens' name for {@link UiHelper#dpToPx}.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return UiHelper.dpToPx(context, dp);
    }
}
