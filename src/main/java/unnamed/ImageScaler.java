package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageScaler {


    final public Image scale(Image image, int newWidth, int newHeight) {
        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();
        int[] scaled = new int[newWidth * newHeight];
        Image img = image;
		int w = image.getWidth();
        int h = img.getHeight();
        int[] arr = new int[w * h];
        img.getRGB(arr, 0, w, 0, 0, w, h);
        final int[] tarr = arr;

        int llen = newHeight;

        // Nearest-neighbour sampling of the source pixels
        for (int j = 0; j < llen; j++) {
            for (int i = 0; i < newWidth; i++) {
                scaled[i + j * newWidth] = tarr[(i * srcWidth / newWidth) + (j * srcHeight / llen) * srcWidth];
            }
        }

        return Image.createRGBImage(scaled, newWidth, llen, true);
    }

}
