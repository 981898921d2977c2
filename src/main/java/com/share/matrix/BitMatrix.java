/*
 * A fixed-size grid of byte cells, stored row by row as bits[y][x], so getBit and setBit take x
 * before y. Cells are 0 or 1, or -1 after clear marks them unset. getBits exposes the live array,
 * which MaskPenalty scans directly. toString draws the grid one row per line.
 */
package com.share.matrix;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class BitMatrix {

    private final byte[][] bits;
    private final int width;
    private final int height;

    public BitMatrix(int width, int height)  {
        // This creates height rows of width bytes each, with every cell starting at 0 rather than
        // unset.
        this.bits = (byte[][]) Array.newInstance(Byte.TYPE, height, width);
        this.width = width;
        this.height = height;
    }


    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final byte getBit(int x, int y) {
        return this.bits[y][x];
    }

    /**
     * The internal array is returned itself, so writes through it change this matrix.
     */
    public final byte[][] getBits() {
        return this.bits;
    }

    public final void setBit(int x, int y, int bit)  {
        this.bits[y][x] = (byte) bit;
    }

    public final void setBooleanBit(int x, int y,  boolean bit) {
        this.bits[y][x] = (byte) (bit ? 1 : 0);
    }

    // Marks every cell as unset (-1)
    public final void clear() {
        for (byte[] bitRow : this.bits) {
            Arrays.fill(bitRow, (byte) -1);
        }

    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(2 * this.width * this.height + 2);

        for (int y = 0; y < this.height; ++y) {
            byte[] row = this.bits[y];

            for (int x = 0; x < this.width; ++x) {
                switch (row[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any value other than 0 or 1, including the unset value -1, prints as two
                    // spaces, which keeps the columns aligned.
                    default:
                        result.append("  ");
                }
            }

            result.append('\n');
        }

        return result.toString();
    }
}
