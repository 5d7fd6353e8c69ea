/*
 * Resizes an image by nearest-neighbour sampling: the source pixels are read as ARGB, each target
 * pixel copies the source pixel at the proportional position, and a new image with alpha is built.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageScaler {


    final public Image scale(Image image, int newWidth, int newHeight) {
        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();
        int[] scaled = new int[newWidth * newHeight];
        int[] pixels = new int[srcWidth * srcHeight];
        image.getRGB(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        // Nearest-neighbour sampling of the source pixels
        for (int j = 0; j < newHeight; j++) {
            for (int i = 0; i < newWidth; i++) {
                // Integer division truncates the source position; shrinking a width of 4 to 2,
                // target column 1 reads source column 1*4/2 = 2.
                scaled[i + j * newWidth] = pixels[(i * srcWidth / newWidth) + (j * srcHeight / newHeight) * srcWidth];
            }
        }

        return Image.createRGBImage(scaled, newWidth, newHeight, true);
    }

}
