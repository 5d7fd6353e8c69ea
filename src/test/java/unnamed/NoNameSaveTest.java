/*
 * Checks that SAVE TO FOLDER with no design name shows a message and sets nameMissing. Once the
 * message goes, no design is counted and slot 0 stays empty.
 */
package unnamed;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoNameSaveTest {

	@Test
	public void saveToFolderWithoutANameSavesNothing() throws Exception {
		Phone.startToMenu();
		Phone.keys(53, Phone.DOWN, 53);
		Phone.waitFor("the model page", () -> Engine.design.isActive() && Engine.design.pageState == -2);
		// * takes the model, then # twice reaches Done and the side menu.
		Phone.keys(Phone.STAR, Phone.POUND, Phone.POUND);
		EditorTest.move(Phone.DOWN);
		EditorTest.move(Phone.DOWN);
		Phone.key(53);
		assertTrue(Engine.design.showMessage);
		assertEquals(true, EditorTest.field("nameMissing"));
		Phone.waitFor("the message to go", () -> !Engine.design.showMessage);
		assertEquals(0, Engine.design.countSavedDesigns());
		assertEquals(0, SubmitScoreForm.loadSlots()[0]);
	}
}
