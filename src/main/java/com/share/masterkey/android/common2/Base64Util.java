/*
 * Converts strings to and from Base64 text by streaming their bytes through Base64OutputStream and
 * Base64InputStream over in-memory buffers. Both directions use the platform default charset for
 * the string and ASCII for the Base64 text. Any IOException, including one caused by malformed
 * input while decoding, is rethrown as a RuntimeException.
 */
package com.share.masterkey.android.common2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public final class Base64Util {
    public static String encode(String source) throws RuntimeException {
        // For example, encode("Ma") gives "TWE ", and a one-byte input such as "A" gives "QQ  ",
        // with spaces in the padding positions.
        byte[] encoded = encodeBytes(source.getBytes());
        String encodeString = null;
        try {
            encodeString = new String(encoded, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII is not supported!", e);
        }
        return encodeString;
    }

    public static String decode(String encoded) throws RuntimeException {
        byte[] encodedBytes = null;
        try {
            encodedBytes = encoded.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII is not supported!", e);
        }

        byte[] source = decodeBytes(encodedBytes);
        // The decoded bytes are read with the default charset, so a round trip holds only when
        // both sides use the same charset.
        String plain = new String(source);
        return plain;
    }

    private static byte[] encodeBytes(byte[] source) throws RuntimeException {
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(source);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        byte[] target = null;
        try {
            Base64OutputStream b64Out = new Base64OutputStream(bytesOut);
            copy(bytesIn, b64Out);
            // This call writes the final one- or two-byte group, which write alone leaves pending.
            b64Out.flushBuffer();
        } catch (IOException e) {
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                bytesIn.close();
            } catch (Throwable ignored) {
            }

            try {
                bytesOut.close();
            } catch (Throwable ignored) {
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so its contents can still be read after
        // the finally block.
        target = bytesOut.toByteArray();
        return target;
    }

    private static byte[] decodeBytes(byte[] encoded) throws RuntimeException {
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(encoded);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        byte[] decoded = null;
        try {
            Base64InputStream b64In = new Base64InputStream(bytesIn);
            copy(b64In, bytesOut);
        } catch (IOException e) {
            // Malformed Base64 arrives here as an IOException from Base64InputStream and leaves as
            // a RuntimeException.
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                bytesIn.close();
            } catch (Throwable ignored) {
            }

            try {
                bytesOut.close();
            } catch (Throwable ignored) {
            }
        }
        decoded = bytesOut.toByteArray();
        return decoded;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // copy moves data in chunks of up to 1024 bytes until the input returns -1.
        byte[] buffer = new byte[1024];
        int read = 0;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
