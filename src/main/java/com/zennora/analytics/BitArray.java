/*
 * Packs booleans into a byte array, with bit 0 as the most significant bit of byte 0, and renders
 * the bytes as uppercase hex or as a binary string. An instance is built either from a hex string
 * or from a bit count and is then filled with set.
 */
package com.zennora.analytics;

public class BitArray {
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    private final byte[] bits;

    /**
     * Expects an even-length hex string, since each pair becomes one byte through charAt(i) and
     * charAt(i + 1); for example "A5" gives 0xA5.
     */
    public BitArray(String input) {
        int len = input.length();
        this.bits = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            this.bits[i / 2] = (byte) ((Character.digit(input.charAt(i), 16) << 4) + Character.digit(input.charAt(i + 1), 16));
        }

    }

    public BitArray(int length) {
        // Rounds the bit count up to whole bytes, so 9 bits give 2 bytes and 8 bits give 1.
        this.bits = new byte[length / 8 + (length % 8 == 0 ? 0 : 1)];
    }

    /**
     * Offset 9 maps to byte 1 with shift 6, which gives mask 0x40. Offsets past the requested
     * length but inside the last byte can still be set.
     */
    public void set(int offset, boolean val) {
        int bitIndex = offset / 8;
        // bit 0 is the most significant bit of each byte
        int shiftNum = 7 - offset % 8;
        byte b = this.bits[bitIndex];
        byte offsetBit = (byte) (1 << shiftNum);
        if (val) {
            b = (byte) (b | offsetBit);
        } else {
            b = (byte) (b & ~offsetBit);
        }

        this.bits[bitIndex] = b;
    }

    public String toHexString() {
        char[] hexChars = new char[this.bits.length * 2];

        for (int j = 0; j < this.bits.length; ++j) {
            // Masking with 255 turns the signed byte into 0..255, which keeps the shift and the
            // array index non-negative.
            int v = this.bits[j] & 255;
            hexChars[j * 2] = HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 15];
        }

        return new String(hexChars);
    }

    @Override
    public String toString() {
        if (this.bits != null && this.bits.length != 0) {
            StringBuilder sb = new StringBuilder();
            byte[] bytes = this.bits;
            int count = bytes.length;

            for (int i = 0; i < count; ++i) {
                byte b = bytes[i];
                // Pads each byte to eight binary digits, so 5 becomes "00000101".
                sb.append(String.format("%8s", Integer.toBinaryString(b & 255)).replace(' ', '0'));
            }

            return sb.toString();
        } else {
            return null;
        }
    }
}
