package unnamed;

import java.util.Vector;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyMakeupTest {

	static void waitForList() {
		// The list is shown once screenState is 2 and its menu is closed.
		Phone.waitFor("the list", () -> Engine.design.screenState == 2 && !Engine.design.menuVisible);
	}

	/**
	 * Waits for SAVING.... to end, and for the next frame: the frame that ends it saves the design.
	 */
	static void waitForSaved() {
		Phone.waitFor("SAVING.... to end", () -> !Engine.design.showMessage);
		// Waiting for tickCount to change lets the saving frame run after the message goes.
		int frame = Engine.design.tickCount;
		Phone.waitFor("the design saved", () -> Engine.design.tickCount != frame);
	}

	@Test
	public void listsEditsAndDeletesSavedDesigns() throws Exception {
		Phone.startToMenu();
		// from the main menu, with none saved: * opens and closes the list's menu, # returns to the editor
		Phone.keys(Phone.DOWN, Phone.DOWN, 53);
		Phone.waitFor("the list", () -> Engine.design.isActive() && Engine.design.screenState == 2);
		Phone.key(Phone.STAR);
		assertTrue(Engine.design.myDesignsMode);
		Phone.key(Phone.STAR);
		assertFalse(Engine.design.myDesignsMode);
		Phone.key(Phone.POUND);
		assertEquals(0, Engine.design.screenState);

		// a design on the second face, named and saved
		Phone.keys(Phone.RIGHT, Phone.STAR, 48, Phone.DOWN, 53, 53);
		Phone.hold(54, 300);
		Phone.keys(53, Phone.POUND, Phone.POUND);
		SaveTest.name("lily", "OK");
		EditorTest.move(Phone.DOWN);
		EditorTest.move(Phone.DOWN);
		Phone.key(53);
		waitForSaved();
		// Counted after saving, to compare with the design once reloaded.
		int strokes = ((Vector) EditorTest.field("eyeshadowStrokes")).size();

		// NEW MAKEUP, a clean first face, Done, then MY MAKEUP from the editor menu lists the design
		Phone.key(Phone.STAR);
		EditorTest.move(Phone.DOWN);
		Phone.key(53);
		// 198 is the GameScreen state offering TAKE PHOTO and USE MODEL, as PhotoTest checks.
		Phone.waitForState(198);
		Phone.keys(Phone.DOWN, 53);
		Phone.waitFor("the model page", () -> Engine.design.isActive() && Engine.design.pageState == -2);
		Phone.keys(Phone.STAR, Phone.POUND, Phone.STAR);
		EditorTest.move(Phone.DOWN);
		Phone.key(53);
		waitForList();
		// Only lily is listed: the clean design from NEW MAKEUP was never saved.
		assertEquals(1, MakeupCanvas.savedNameList.size());
		assertEquals("lily", MakeupCanvas.savedNameList.elementAt(0));

		// EDIT reloads its model and strokes; saving it again keeps its slot
		Phone.keys(Phone.STAR, 53);
		Phone.waitFor("the design loaded", () -> Engine.design.pageState == 0);
		assertEquals(1, EditorTest.field("faceIndex"));
		assertEquals(strokes, ((Vector) EditorTest.field("eyeshadowStrokes")).size());
		Phone.keys(Phone.POUND, Phone.POUND, 53);
		waitForSaved();
		assertEquals(1, Engine.design.countSavedDesigns());
		// The record has the model row plus one row a stroke, so the design saved again gives
		// strokes + 1.
		assertEquals(strokes + 1, SubmitScoreForm.parseScoreData(SubmitScoreForm.loadRecord(0)).length);

		// DELETE takes it off the list and out of the store; # returns to the editor
		Phone.keys(Phone.STAR, 53);
		waitForList();
		Phone.key(Phone.STAR);
		EditorTest.move(Phone.DOWN);
		EditorTest.move(Phone.DOWN);
		Phone.key(53);
		assertEquals(0, MakeupCanvas.savedNameList.size());
		// Slot 0 reads 0 again once its design is deleted.
		assertEquals(0, SubmitScoreForm.loadSlots()[0]);
		Phone.key(Phone.POUND);
		assertEquals(0, Engine.design.screenState);

		// with none saved, MY MAKEUP shows only its NO DESIGN AVAIBLE message
		Phone.keys(Phone.STAR, 53);
		// An empty list sets noDesigns and leaves nameExists clear.
		assertEquals(true, EditorTest.field("noDesigns"));
		assertEquals(false, EditorTest.field("nameExists"));
	}
}
