/*
 * Goes from the main menu to TAKE PHOTO and captures twice, with a retake in between. It then
 * confirms the photo with OK and checks that the editor opens on it, with platformMode 1, the
 * preview's Image and pageState 0.
 */
package unnamed;

import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class PhotoTest {

	@Test
	public void takesAPhotoAndOpensTheEditorOnIt() {
		Phone.startToMenu();
		Phone.key(53);
		Phone.waitForState(198);
		assertArrayEquals(new String[] {"TAKE PHOTO", "USE MODEL"}, Engine.gameState.currentItems);

		Phone.key(53);
		Phone.waitForCurrent(CameraForm.class);
		Phone.command("Capture");
		Phone.waitForCurrent(PhotoPreviewForm.class);
		Phone.command("CaptureAgain");
		Phone.waitForCurrent(CameraForm.class);
		Phone.command("Capture");
		Phone.waitForCurrent(PhotoPreviewForm.class);
		// Item 0 of the preview form is the ImageItem that holds the captured picture and its
		// label.
		ImageItem photo = (ImageItem) ((PhotoPreviewForm) Phone.current()).get(0);
		assertEquals("Photo captured successfully!", photo.getLabel());

		Phone.command("OK");
		Phone.waitFor("the editor", new Phone.Condition() {
			public boolean holds() {
				return Phone.current() == Engine.screen && Engine.design.isActive();
			}
		});
		assertEquals(1, MakeupCanvas.platformMode);
		// assertSame checks identity, so it passes only if the editor holds the very Image the
		// preview showed.
		assertSame(photo.getImage(), MakeupCanvas.previewBitmap);
		assertEquals(0, Engine.design.pageState);
		// the stand-in's frame: a skin-coloured oval in the middle of a pale blue picture
		assertEquals(0xF0C8A8, Phone.screen()[160 * 240 + 120] & 0xFFFFFF);
	}
}
