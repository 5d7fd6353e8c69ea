package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditorTest {

	/**
	 * Reads a private MakeupCanvas field of Engine.design by reflection, with primitives boxed.
	 */
	static Object field(String name) throws Exception {
		Field f = MakeupCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(Engine.design);
	}

	/**
	 * Moves in a menu of the editor and waits for its selection to stop scrolling.
	 */
	static void move(int key) {
		Phone.key(key);
		Phone.waitFor("the menu to stop", () -> {
			try {
				// Throws if scrolling is not a Boolean field.
				return !(Boolean) field("scrolling");
			}
			catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void makesUpAModelAndUndoesAType() throws Exception {
		Phone.startToMenu();
		// 53 is the 5 key, which selects, as KEY_NUM5 defines.
		Phone.keys(53, Phone.DOWN, 53);
		Phone.waitFor("the model page", () -> Engine.design.isActive() && Engine.design.pageState == -2);

		// the fourth face of five, then the kit: lipstick, its second colour, the brush
		Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.LEFT, Phone.STAR);
		// Five RIGHT then one LEFT from face 0 end at 3, so RIGHT stops at the last face rather
		// than wrapping.
		assertEquals(3, field("faceIndex"));
		assertEquals(0, Engine.design.pageState);
		// 48 is the 0 key.
		Phone.keys(48, Phone.RIGHT, Phone.RIGHT, Phone.DOWN, Phone.RIGHT, 53);
		assertEquals(1, field("brushActive"));

		// 5 starts applying, 6 held moves the brush and leaves strokes, 5 stops
		Phone.key(53);
		// Held 500 ms, about ten 50 ms frames.
		Phone.hold(54, 500);
		Phone.key(53);
		Vector strokes = (Vector) field("lipstickStrokes");
		assertTrue(strokes.size() > 0);
		assertEquals(1, ((Cursor) strokes.elementAt(0)).kind);
		int size = strokes.size();
		Phone.hold(54, 300);
		// After 5 stops applying, holding 6 adds no strokes.
		assertEquals(size, strokes.size());

		// the undo row of the lipstick clears its strokes
		Phone.keys(48, Phone.RIGHT, Phone.RIGHT, Phone.DOWN, Phone.DOWN, 53);
		assertEquals(0, ((Vector) field("lipstickStrokes")).size());

		// back to the face, Preview and back, Done
		Phone.keys(48, Phone.STAR);
		// STAR from the kit goes to page 3, the preview, and STAR again back to 0.
		assertEquals(3, Engine.design.pageState);
		Phone.keys(Phone.STAR);
		assertEquals(0, Engine.design.pageState);
		Phone.keys(Phone.POUND);
		assertEquals(2, Engine.design.pageState);
	}
}
