package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class provides functions for Text drawing.
 */
public final class BitmapFont extends Painter {

	private Image[] glyphImages;
	private final int lineHeight;
	private final int[][] glyphMetrics;
	private int[][] palettes;
	private int currentFrame;

	/**
	 * File layout: one byte of line height, then 4-byte glyph records, then the PNG data. Each
	 * record holds a character code, atlas x, advance width and atlas row. Records start at offset
	 * 1, so the PNG signature must start at 1 + 4k.
	 */
	private BitmapFont(String filename, int[][] paletteColors) throws IOException {
		InputStream dataStream;

		if ((dataStream = this.getClass().getResourceAsStream(filename)) == null) {
			throw new IOException();
		}

		// Read the specified file to a byte array
		ByteArrayOutputStream fileData = new ByteArrayOutputStream();
		try {
			for (int b = dataStream.read(); b != -1; b = dataStream.read()) {
				fileData.write(b);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] atlasData = fileData.toByteArray();
		int length = atlasData.length;

		// Close the input stream
		if (dataStream != null) {
			try {
				dataStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Read the glyph table up to the PNG signature
		int dataPos;
		lineHeight = atlasData[0];
		// Indexed by character code. Characters without a record stay null.
		glyphMetrics = new int[0xff][];
		// The table ends at the first record whose four bytes match the PNG signature.
		for (dataPos = 1; (atlasData[dataPos] & 0xFF) != 0x89
				|| (atlasData[dataPos + 1] & 0xFF) != 0x50
				|| (atlasData[dataPos + 2] & 0xFF) != 0x4E
				|| (atlasData[dataPos + 3] & 0xFF) != 0x47; dataPos += 4) {
			glyphMetrics[atlasData[dataPos]] = new int[3];
			// Store the three metric bytes of the glyph
			glyphMetrics[atlasData[dataPos]][0] = atlasData[dataPos + 1] & 0xFF;
			glyphMetrics[atlasData[dataPos]][1] = atlasData[dataPos + 2] & 0xFF;
			glyphMetrics[atlasData[dataPos]][2] = atlasData[dataPos + 3] & 0xFF;
		}

		// Copy the data of the PNG image into another array
		byte[] pngData = new byte[length - dataPos];
		System.arraycopy(atlasData, dataPos, pngData, 0, length - dataPos);

		// Recolor the array images and create Image objects from the PNG data
		if (paletteColors == null) {
			// Without palettes only frame 0 exists.
			glyphImages = new Image[1];
			glyphImages[0] = Image.createImage(pngData, 0, pngData.length);
		}
		else {
			// One recolored atlas per palette. setFrame picks which one is drawn.
			glyphImages = new Image[paletteColors.length];
			palettes = paletteColors;

			for (int i = 0; i < glyphImages.length; i++) {
				glyphImages[i] = recolorImage(pngData, paletteColors[i]);
			}
		}
	}

	/**
	 * This is a loading routine for the font instance.
	 */
	public final static BitmapFont load(String filename, int[][] paletteColors) throws IOException {
		return new BitmapFont(filename, paletteColors);
	}

	/**
	 * Rewrites the PLTE colors of imageData in place and recomputes that chunk's CRC. The array is
	 * shared across calls, so each image is built with the last palette written into it.
	 */
	private static Image recolorImage(byte[] imageData, int[] palette) {
		try {
			// Extract the original palette from the image
			int[] originalPalette;
			{
				int offset = 0, length = 0;
				byte[] data;
				int n;

				data = imageData;

				for (n = 0; n < data.length; n++) {
					// Search the image for the palette information
					if (data[n] == 0x50 && data[n + 1] == 0x4C && data[n + 2] == 0x54 && data[n + 3] == 0x45) {
						// offset is the first palette byte. The big-endian chunk length sits at
						// offset-8 to offset-5. For example, 16 colors give a length of 48.
						offset = n + 4;
						break;
					}
				}
				// Convert the 4 bytes of the chunk length into an integer
				for (int p = 3; p >= 0; p--)
					length |= (imageData[offset - 5 - p] & 0xFF) << (p << 3);
				// The palette chunk must hold exactly one entry per given color
				if (length / 3 != palette.length) {
					// Caught below. The image is then built from the bytes as they stand.
					throw new IndexOutOfBoundsException();
				}

				originalPalette = new int[palette.length];
				for (int i = 0; i < palette.length; i++) {
					originalPalette[i] = ((imageData[offset + i * 3] & 0xFF) << 16)
							| ((imageData[offset + i * 3 + 1] & 0xFF) << 8)
							| (imageData[offset + i * 3 + 2] & 0xFF);
				}

				// Compare the extracted palette and the input palette
				n = 1;
				for (int i = 0; i < palette.length; i++) {
					// n stays 1 only if every color already matches. In that case the rewrite and
					// CRC step are skipped.
					n &= originalPalette[i] == palette[i] ? 1 : 0;
				}

				// Write the new palette and its CRC into the image data if they differ
				if (n == 0) {
					for (int i = 0; i < palette.length; i++) {
						imageData[offset + i * 3] = (byte) (palette[i] >> 16);
						imageData[offset + i * 3 + 1] = (byte) (palette[i] >> 8);
						imageData[offset + i * 3 + 2] = (byte) palette[i];
					}
					// The chunk CRC must match the new colors or the PNG decoder can reject the
					// data.
					data = PngCrc.appendCrc(imageData, offset, length);
				} else {
					data = null;
				}
			}
		}
		catch (IndexOutOfBoundsException e) {}
		return Image.createImage(imageData, 0, imageData.length);
	}

	public final void setFrame(int n) {
		// Valid frames are 0 to palettes.length - 1.
		if (n >= palettes.length || n < 0)
			throw new IndexOutOfBoundsException();
		currentFrame = n;
	}

	/**
	 * This method draws the game's text in the canvas.
	 */
	public final void drawAligned(Graphics g, String string, int x, int y, int anchor) {
		// Exactly one horizontal and one vertical flag are allowed, as with Graphics anchors.
		int horizontal = anchor & (Graphics.RIGHT | Graphics.LEFT | Graphics.HCENTER);
		if (horizontal != Graphics.RIGHT && horizontal != Graphics.LEFT && horizontal != Graphics.HCENTER) {
			throw new IllegalArgumentException();
		}

		int vertical = anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.VCENTER);
		if (vertical != Graphics.TOP && vertical != Graphics.BOTTOM && vertical != Graphics.VCENTER) {
			throw new IllegalArgumentException();
		}

		// Measured with spacing 1, the same spacing used when drawing.
		int dx = measureText(string, 1);
		x += (anchor & Graphics.RIGHT) != 0 ? -dx : (anchor & Graphics.HCENTER) != 0 ? -(dx >> 1) : 0;
		dx = lineHeight;
		// Vertical alignment uses the line height. With a height of 13, VCENTER moves the text up
		// 6.
		y += (anchor & Graphics.BOTTOM) != 0 ? -dx : (anchor & Graphics.VCENTER) != 0 ? -(dx >> 1) : 0;

		drawGlyphs(g, string, x, y, 1);
	}

	/**
	 * Each glyph is drawn by clipping to its cell and drawing the whole atlas shifted, so only
	 * that glyph shows at the pen position.
	 */
	private void drawGlyphs(Graphics g, String string, int x, int y, int spacing) {
		// Store the current clip, to restore it afterwards
		int[] clip = new int[]{g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()};
		// penX is the horizontal position of the next glyph
		int penX = 0;

		for (int i = 0; i < string.length(); i++) {
			try {
				int clipX = clip[0];
				int clipY = clip[1];
				int clipW = clip[2];
				int clipH = clip[3];
				// A character with no record throws NullPointerException. It is reported and
				// skipped without advancing the pen.
				int stringWidth = this.glyphMetrics[string.charAt(i) & 0x7fffffff][1];
				int lineH = this.lineHeight;

				int glyphX = x + penX;
				int glyphY = y;
				int boundsW = stringWidth;
				int boundsH = lineH;

				int glyphR = glyphX + boundsW;
				int glyphB = glyphY + boundsH;

				int[] intersectionRegion = new int[4];
				intersectionRegion[0] = (clipX > glyphX ? clipX : glyphX);
				intersectionRegion[1] = (clipY > glyphY ? clipY : glyphY);
				intersectionRegion[2] = ((clipX + clipW < glyphR ? clipX + clipW : glyphR)) - intersectionRegion[0];
				intersectionRegion[3] = ((clipY + clipH < glyphB ? clipY + clipH : glyphB)) - intersectionRegion[1];

				// The clip is intersected with the caller's clip so glyphs never draw outside it.
				g.setClip(intersectionRegion[0], intersectionRegion[1], intersectionRegion[2], intersectionRegion[3]);
				g.drawImage(this.glyphImages[this.currentFrame],
						x + penX - this.glyphMetrics[string.charAt(i) & 0x7fffffff][0],
						y - this.glyphMetrics[string.charAt(i) & 0x7fffffff][2] * this.lineHeight,
						Graphics.LEFT | Graphics.TOP);
				penX += this.glyphMetrics[string.charAt(i) & 0x7fffffff][1] + spacing;
			}
			catch (NullPointerException e) {
				System.out.println("'" + string.charAt(i) + "'" + "(" + i + ")" + " cannot be found in the font.");
			}
		}

		// The caller's clip is restored after the loop.
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	private int measureText(String string, int spacing) {
		int n = 0;
		for (int i = 0; i < string.length(); i++) {
			try {
				n += this.glyphMetrics[string.charAt(i) & 0x7fffffff][1] + spacing;
			}
			catch (NullPointerException e) {
				System.out.println("'" + string.charAt(i) + "' cannot be found in the font.");
			}
		}
		// The trailing spacing is dropped. Widths 5 and 6 with spacing 1 give 12, and an empty
		// string gives -1.
		return n - spacing;
	}
}
