package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text with the phone's system fonts, coloured from Palette.colors.
 */
public final class TextRenderer {

	public static Font normalFont;

	public static Font selectedFont;

	/**
	 * The Palette.colors index of the default text colour.
	 */
	public static int color;

	public static void init() {
		normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		selectedFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		// Index 1 of Palette.colors; init must run before drawing, since the fonts are null until
		// then.
		color = 1;
	}

	/**
	 * Uses the color argument, not the static field.
	 */
	public static void draw(Graphics g, String s, int x, int y, int anchor, int color) {
		drawText(g, s, x, y, anchor, color, normalFont);
	}

	public static void drawText(Graphics g, String s, int x, int y, int anchor, int color, Font font) {
		g.setFont(font);
		// Only the first entry of the colour's row is used; color must be a valid row index.
		g.setColor(Palette.colors[color][0]);
		g.drawString(s, x, y, anchor);
	}
}
