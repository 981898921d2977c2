/*
 * Builds a QR code Bitmap from text, returning null instead of throwing when the input is rejected
 * or encoding fails.
 */
package com.share.masterkey.android.common2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * generate qr code
 * @see com.share.c.QrCodeEncoder
 */

public final class QrCodeUtils {

    @Nullable
    public static Bitmap generateQrBitmap(String content, int width, int height) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Only negative sizes are rejected; a size of zero passes this check.
        if (width < 0 || height < 0) {
            return null;
        }

        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The hints set UTF-8 text, the highest error-correction level (H) and a one-module
            // border.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);

            return com.share.c.QrCodeEncoder.encodeAsBitmap(content,
                    height, hints);
        } catch (Exception e) {
            // The stack trace is printed, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
