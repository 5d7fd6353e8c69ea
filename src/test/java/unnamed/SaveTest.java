package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertEquals;

public class SaveTest {

	/**
	 * Opens NAME YOUR DESIGN, types the name and fires the command that has this label.
	 */
	static void name(String name, String label) throws Exception {
		Phone.key(53);
		Phone.waitFor("the name form", () -> Phone.current() instanceof NameInputForm);
		Displayable form = Phone.current();
		((TextField) ((Form) form).get(0)).setString(name);
		Phone.command(label);
		// Waits for the form to go, whichever screen follows.
		Phone.waitFor("the form to close", () -> Phone.current() != form);
	}

	@Test
	public void namesAndSavesADesign() throws Exception {
		Phone.startToMenu();
		Phone.keys(53, Phone.DOWN, 53);
		Phone.waitFor("the model page", () -> Engine.design.isActive() && Engine.design.pageState == -2);
		// the second face, a stroke of the first eyeshadow, Done, the side menu
		Phone.keys(Phone.RIGHT, Phone.STAR, 48, Phone.DOWN, 53, 53);
		Phone.hold(54, 300);
		Phone.keys(53, Phone.POUND, Phone.POUND);

		name("rose", "CANCEL");
		// CANCEL leaves designName empty.
		assertEquals("", Engine.design.designName);
		name("rose", "OK");
		assertEquals("rose", Engine.design.designName);

		// SAVE TO FOLDER stores the name, the slot and the model with its strokes
		EditorTest.move(Phone.DOWN);
		EditorTest.move(Phone.DOWN);
		Phone.key(53);
		MyMakeupTest.waitForSaved();
		assertEquals("rose", SubmitScoreForm.loadDesignNames()[0]);
		// Slot 0 holds 1 once its design is saved.
		assertEquals(1, SubmitScoreForm.loadSlots()[0]);
		int[][] saved = SubmitScoreForm.parseScoreData(SubmitScoreForm.loadRecord(0));
		// The first row begins with the model: the second face, saved as 1.
		assertEquals(1, saved[0][0]);
		// One row for the model plus one a stroke.
		assertEquals(((Vector) EditorTest.field("eyeshadowStrokes")).size() + 1, saved.length);
		assertEquals(0, saved[1][2]);

		// a name already saved is refused
		EditorTest.move(Phone.UP);
		EditorTest.move(Phone.UP);
		name("rose", "OK");
		Phone.waitFor("the alert", () -> Phone.current() instanceof Alert);
		assertEquals("THIS NAME HAS BEEN USED....", ((Alert) Phone.current()).getString());
	}
}
