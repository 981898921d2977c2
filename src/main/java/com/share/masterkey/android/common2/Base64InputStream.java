/*
 * Decodes Base64 text from a wrapped stream one byte at a time. Each refill reads four significant
 * characters, skipping CR and LF, and turns them into up to three bytes held in decoded. read then
 * returns those bytes by position until they are used up. Padding is written as spaces, which
 * matches what Base64OutputStream emits, and a padded group ends the data.
 */
package com.share.masterkey.android.common2;

import java.io.IOException;
import java.io.InputStream;

public final class Base64InputStream extends InputStream
{
    private InputStream source = null;
    /**
     * Holds the bytes of the current group that have not yet been returned; it is null before the
     * first read and after the end.
     */
    private int[] decoded;
    private int position = 0;
    private boolean eof = false;

    public Base64InputStream(InputStream source) {
        this.source = source;
    }

    @Override
    public final int read() throws IOException {
        // The buffer is refilled only when the current group is used up; once eof is set, no
        // further group is read.
        if (decoded == null || position == decoded.length) {
            if (eof) {
                return -1;
            }
            char[] quadruplet = new char[4];
            int count = 0;
            int read = 0;
            while (true) {
                read = source.read();
                // If the source ends exactly on a group boundary, that is a normal end, marked by
                // an empty buffer and eof.
                if (read == -1) {
                    // a partial quadruplet at the end of the stream is an error
                    if (count != 0) {
                        throw new IOException("Bad base64 stream");
                    }
                    decoded = new int[0];
                    eof = true;
                    break;
                }
                char c = (char) read;
                // Letters, digits, '+', '/' and space count toward the group; CR and LF are
                // skipped, and any other character fails.
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(c) != -1
                    || c == ' ') {
                    quadruplet[count++] = c;
                } else if (c != '\r' && c != '\n') { // illegal char
                    throw new IOException("Bad base64 stream");
                }

                if (count < 4) {
                    continue;
                }

                // Padding may only appear at the end of the quadruplet
                boolean legalSpace = false;
                // Once a space appears, every later character must also be a space, so 'AB C' is
                // rejected while 'AB  ' passes.
                for (int i = 0; i < 4; i++) {
                    if (quadruplet[i] == ' ') {
                        if (!legalSpace) {
                            legalSpace = true;
                        }
                    } else {
                        if (legalSpace) {
                            throw new IOException("Bad base64 stream");
                        }
                    }
                }

                // Detect legal space
                int pieces = 3;
                // For example, 'TWE ' has one trailing space, so pieces is 2; 'QQ  ' has two, so
                // pieces is 1.
                if (quadruplet[3] == ' ') {
                    // padding ends the data; skip one more character
                    source.read();
                    eof = true;
                    if (quadruplet[2] == ' ') {
                        pieces = 1;
                    } else {
                        pieces = 2;
                    }
                }

                // decode the quadruplet
                int decodedQuadruplet = 0;
                // Each character's 6-bit index goes into a 24-bit value, the first character
                // highest, and spaces add zero. For 'TWE ' this is 19<<18 | 22<<12 | 4<<6 =
                // 5071104.
                for (int i = 0; i < 4; i++) {
                    if (quadruplet[i] != ' ') {
                        decodedQuadruplet |=
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(
                                quadruplet[i]) << (6 * (3 - i));
                    }
                }

                // Return as many bytes as there were byte containing characters
                decoded = new int[pieces];
                for (int i = 0; i < pieces; i++) {
                    // This parses as (decodedQuadruplet >>> ((2 - i) * 8)) & 0xFF, taking bytes
                    // from the top. For 5071104 it yields 77 then 97, the bytes of 'Ma'.
                    int b = decodedQuadruplet >>> (2 - i) * 8 & 0xFF;
                    this.decoded[i] = b;
                }

                // break out of the loop
                break;
            }
            // An empty buffer means the end. It is cleared so that the next call re-enters the
            // refill branch and returns -1 through eof.
            if (decoded.length == 0) {
                decoded = null;
                return -1;
            } else {
                this.position = 0;
            }
        }
        // Each stored value is already in the range 0 to 255, as InputStream.read requires.
        return decoded[position++];
    }

    @Override
    public final void close() throws IOException
    {
        source.close();
    }
}
