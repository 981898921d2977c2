/*
 * Encodes the bytes written to it as Base64 into a wrapped stream. write packs up to three bytes
 * into a 24-bit buffer, and flushBuffer turns each full group, or the final partial one, into four
 * characters, writing spaces where padding goes. close flushes the last group before closing the
 * wrapped stream.
 */
package com.share.masterkey.android.common2;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends OutputStream
{
    private OutputStream out = null;
    /**
     * Holds the pending bytes, with the first byte in bits 16 to 23; bufferCount tells how many
     * are filled.
     */
    private int buffer = 0;
    private int bufferCount = 0;
    private int lineCount = 0;
    /**
     * This stays 0 as set in the constructor, so flushBuffer never inserts a CRLF.
     */
    private int lineLength = 0;

    public Base64OutputStream(OutputStream out) {
        this.out = out;
        this.lineLength = 0;
    }

    @Override
    public final void write(int b) throws IOException
    {
        // For example, writing 'M' then 'a' gives 77<<16 | 97<<8 = 5071104.
        buffer = buffer | ((b & 0xFF) << (16 - bufferCount * 8));
        bufferCount++;

        // When we reach three byte in the buffer we write 4 bytes to the output stream
        if (bufferCount == 3) {
            flushBuffer();
        }
    }

    @Override
    public final void close() throws IOException
    {
        flushBuffer();
        out.close();
    }

    protected final void flushBuffer() throws IOException
    {
        if (bufferCount > 0) {
            // If a line is complete start a new one
            if (lineLength > 0 && lineCount == lineLength) {
                out.write("\r\n".getBytes());
                lineCount = 0;
            }

            // Shifting left by 8 and then right by 26 picks bits 18 to 23; the later shifts pick
            // the next 6-bit slices. For 5071104 this gives 19, 22 and 4, which are 'T', 'W' and
            // 'E'.
            char firstChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                (buffer << 8) >>> 26);
            char secondChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                (buffer << 14) >>> 26);
            // A final group of one byte ends in two spaces and a group of two bytes ends in one;
            // Base64InputStream reads these spaces as padding.
            char thirdChar = ' ';
            if (bufferCount >= 2) {
                thirdChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                    (buffer << 20) >>> 26);
            }
            char forthChar = ' ';
            if (bufferCount >= 3) {
                forthChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                    (buffer << 26) >>> 26);
            }

            out.write(firstChar);
            out.write(secondChar);
            out.write(thirdChar);
            out.write(forthChar);

            // Advance our statistics
            lineCount += 4;
            bufferCount = 0;
            buffer = 0;
        }
    }
}
