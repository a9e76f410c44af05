/*
 * Stores a width-by-height grid of bytes addressed as (x, y). set truncates an int to a byte, and
 * setFlag stores 1 or 0. toString draws the grid as text, two characters per cell and one line per
 * row.
 */
package app.matrix;

import java.lang.reflect.Array;

public final class ByteMatrix {
    public final byte[][] cells;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // rows are indexed by y, columns by x
        int[] dimensions = {height, width};
        // Creates height rows of width bytes, all zero; a negative size throws
        // NegativeArraySizeException.
        this.cells = (byte[][]) Array.newInstance(Byte.TYPE, dimensions);
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return this.cells[y][x];
    }

    public final void set(int x, int y, int value) {
        // Only the low 8 bits are kept: 257 stores 1 and 255 stores -1.
        this.cells[y][x] = (byte) value;
    }

    public final void setFlag(int x, int y, boolean value) {
        this.cells[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The capacity covers two characters per cell plus 2, but the newlines add height more
        // characters, so the builder may grow once.
        StringBuilder stringBuilder = new StringBuilder((this.width * 2) * this.height + 2);
        for (int i = 0; i < this.height; i++) {
            byte[] row = this.cells[i];
            for (byte b : row) {
                switch (b) {
                    case (byte) 0:
                        stringBuilder.append(" 0");
                        break;
                    case (byte) 1:
                        stringBuilder.append(" 1");
                        break;
                    // Any value other than 0 or 1, such as 2 or -1, prints as two spaces, so the
                    // columns stay aligned.
                    default:
                        stringBuilder.append("  ");
                        break;
                }
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }
}
