package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PhotoTest {

	@Test
	public void takesAPhotoAndOpensTheEditorOnIt() throws Exception {
		Phone.startToMenu();
		Phone.key(53);
		Phone.waitForCount(198);
		assertArrayEquals(new String[] {"TAKE PHOTO", "USE MODEL"}, Engine.gameState.currentItems);

		Phone.key(53);
		waitForCurrent(CameraForm.class);
		command("Capture");
		waitForCurrent(PhotoPreviewForm.class);
		command("CaptureAgain");
		waitForCurrent(CameraForm.class);
		command("Capture");
		waitForCurrent(PhotoPreviewForm.class);
		ImageItem photo = (ImageItem) ((PhotoPreviewForm) Phone.current()).get(0);
		assertEquals("Photo captured successfully!", photo.getLabel());

		command("OK");
		Phone.waitFor("the editor", new Phone.Condition() {
			public boolean holds() {
				return Phone.current() == Engine.screen && Engine.design.isActive();
			}
		});
		assertEquals(1, MakeupCanvas.platformMode);
		assertSame(photo.getImage(), MakeupCanvas.previewBitmap);
		assertEquals(0, Engine.design.pageState);
		// the stand-in's frame: a skin-coloured oval in the middle of a pale blue picture
		assertEquals(0xF0C8A8, Phone.screen()[160 * 240 + 120] & 0xFFFFFF);
	}

	static void waitForCurrent(final Class<?> c) {
		Phone.waitFor(c.getSimpleName(), new Phone.Condition() {
			public boolean holds() {
				return c.isInstance(Phone.current());
			}
		});
	}

	/**
	 * Fires the shown form's command with this label (MicroEmulator keeps them behind getCommands()).
	 */
	static void command(String label) throws Exception {
		Displayable d = Phone.current();
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		for (Object c : (Vector<?>) m.invoke(d)) {
			if (((Command) c).getLabel().equals(label)) {
				Phone.display().commandAction((Command) c, d);
				Phone.pause(300);
				return;
			}
		}
		assertTrue("no command " + label + " on " + d, false);
	}
}
