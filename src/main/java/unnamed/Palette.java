/*
 * Shared color table, built once at interface initialization: loadColors loads two font images,
 * constructs FontWidths, and returns four {rgb, 0} pairs.
 */
package unnamed;

import engine.Engine;

public interface Palette {

    public static final int[][] colors = loadColors();

    static int[][] loadColors() {
        ImageLoader.loadImage("/text/font1.png");
        ImageLoader.loadImage("/text/font3.png");
        new FontWidths(Engine.instance);

        int[] yellow = {0xFFE400, 0};
        int[] white = {0xffffff, 0};
        int[] blue = {0x0000ff, 0};
        return new int[][]{yellow, new int[2], white, blue};
    }
}
