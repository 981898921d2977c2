/*
 * Scores the cell layout of a BitMatrix, where a higher score means a worse layout.
 * calculatePenalty adds the run penalties for rows and for columns. calculateFinderPenalty is a
 * separate score that calculatePenalty does not include. Both read the matrix's live array, and
 * neither changes it.
 */
package com.share.matrix;

final class MaskPenalty {

    static int calculatePenalty(BitMatrix matrix) {
        return calculateRunPenalty(matrix, true) + calculateRunPenalty(matrix, false);
    }

    // Counts 1:1:3:1:1 patterns with a white border on one side, in rows and columns
    static int calculateFinderPenalty(BitMatrix matrix) {
        byte[][] array = matrix.getBits();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                byte[] rowArray = array[y];
                // The pattern fills cells x to x+6, and the light border is checked over the four
                // cells on either side. The range checks clip to the grid. At x=0, the range -4 to
                // 0 clips to an empty range that counts as light, so a pattern touching the left
                // edge always scores.
                if (x + 6 < width && rowArray[x] == 1 && rowArray[x + 1] == 0 && rowArray[x + 2] == 1 && rowArray[x + 3] == 1 && rowArray[x + 4] == 1 && rowArray[x + 5] == 0 && rowArray[x + 6] == 1 && (isWhiteRowRange(rowArray, x - 4, x) || isWhiteRowRange(rowArray, x + 7, x + 11))) {
                    ++penalty;
                }

                if (y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1 && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1 && (isWhiteColumnRange(array, x, y - 4, y) || isWhiteColumnRange(array, x, y + 7, y + 11))) {
                    ++penalty;
                }
            }
        }

        // Each matching pattern, horizontal or vertical, adds 40.
        return penalty * 40;
    }

    /**
     * Only a 1 fails the check, so cells at 0 or the unset value -1 both count as light.
     */
    private static boolean isWhiteRowRange(byte[] rowArray, int from, int to) {
        from = Math.max(from, 0);
        to = Math.min(to, rowArray.length);

        for (int i = from; i < to; ++i) {
            if (rowArray[i] == 1) {
                return false;
            }
        }

        return true;
    }

    private static boolean isWhiteColumnRange(byte[][] array, int col, int from, int to) {
        from = Math.max(from, 0);
        to = Math.min(to, array.length);

        for (int i = from; i < to; ++i) {
            if (array[i][col] == 1) {
                return false;
            }
        }

        return true;
    }

    private static int calculateRunPenalty(BitMatrix matrix, boolean isHorizontal) {
        int penalty = 0;
        int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getBits();

        for (int i = 0; i < iLimit; ++i) {
            // Starting at -1 means the first cell opens a new run, unless that cell is also -1, in
            // which case the count still comes out as 1.
            byte runValue = -1;
            int runLength = 0;

            for (int j = 0; j < jLimit; ++j) {
                byte value = isHorizontal ? array[i][j] : array[j][i];
                if (value == runValue) {
                    ++runLength;
                } else {
                    if (runLength >= 5) {
                        // A run of 5 equal cells scores 3, and each extra cell adds 1, so a run of
                        // 7 scores 5. Runs of unset cells are scored too.
                        penalty += runLength - 5 + 3;
                    }

                    runValue = value;
                    runLength = 1;
                }
            }

            // A run that reaches the end of a line is never closed inside the loop, so it is
            // scored here.
            if (runLength >= 5) {
                penalty += runLength - 5 + 3;
            }
        }

        return penalty;
    }

}
