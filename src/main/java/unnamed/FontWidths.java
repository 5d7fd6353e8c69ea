/*
 * When constructed, builds a local table of column widths from 3 to 13. Palette's color loader
 * constructs it during interface initialization.
 */
package unnamed;

import engine.Engine;

public final class FontWidths implements Palette {

    public FontWidths(Engine engine) {


        int[] columnWidths = new int[]{
                    3, 5, 7, 7, 11, 8, 3, 5, 5, 5, 7, 3, 5, 3, 5, 7, 5, 7, 7, 7, 7, 7, 7, 7, 7, 3, 3, 7, 7, 7, 7, 12,
                    9, 8, 8, 8, 7, 7, 9, 8, 3, 6, 8, 7, 9, 8, 9, 7, 9, 8, 8, 7, 8, 9, 13, 8, 9, 8, 4, 5, 4, 7,
                    8, 4, 7, 7, 7, 7, 7, 5, 7, 7, 3, 4, 6, 3, 9, 7, 7, 7, 7, 5, 7, 5, 7, 7, 11, 7,
                    7, 7, 5, 3, 5, 7, 9, 9
                };

    }
}
