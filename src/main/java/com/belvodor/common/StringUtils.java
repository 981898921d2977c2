package com.belvodor.common;

import java.nio.charset.StandardCharsets;

/**
 * Bytes shown as text for logs.
 */
public class StringUtils {

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "null" : new String(bytes, StandardCharsets.UTF_8);
    }
}
