package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Loads the game's images from the resources.
 */
public final class ImageLoader {

	/**
	 * Returns the image at path, or null after printing what failed.
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		}
		catch (Exception e) {
			System.out.println("Cannot load image " + path + ": " + e);
			return null;
		}
	}
}
