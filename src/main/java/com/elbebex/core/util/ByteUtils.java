package com.elbebex.core.util;

/**
 * Byte array helpers.
 */
public class ByteUtils {

    /** The first four bytes as a big-endian int. */
    public static int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }
}
