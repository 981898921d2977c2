package com.share.masterkey.android.transfer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the session frames: a 6-byte header whose bytes 2 to 5 hold the body length, big-endian,
 * as RandomIdGenerator.encodeLength writes it, then the body.
 */
final class Pipe {

    /**
     * Fills the buffer unless the stream ends first; returns the bytes read.
     */
    static int readFully(InputStream in, byte[] buffer) throws IOException {
        return readRange(in, buffer, 0, buffer.length);
    }

    static int readRange(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int read = in.read(buffer, offset + total, length - total);
            if (read < 0) {
                break;
            }
            total += read;
        }
        return total;
    }

    static int readInt(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xff) << 24)
                | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8)
                | (buffer[offset + 3] & 0xff);
    }
}
