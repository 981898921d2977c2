package com.belvodor.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte arrays as text for logs.
 */
public final class BytesUtil {

    private BytesUtil() {
    }

    /** The bytes as UTF-8 text; "" for null. */
    public static String toText(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
