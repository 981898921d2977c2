package com.share.masterkey.android.transfer;

import java.util.UUID;

/**
 * Device ids for a phone that has none, and the length field of a session frame.
 */
final class RandomIdGenerator {

    static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The frame length as 4 bytes, big-endian; Pipe.readInt reads it back.
     */
    static byte[] encodeLength(int length) {
        return new byte[]{(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length};
    }
}
