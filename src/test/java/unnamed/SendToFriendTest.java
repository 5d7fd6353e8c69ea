/*
 * Sends a design by MMS and checks the outbox folder: the header file, the text part and a 100x130
 * PNG whose top 100x120 pixels match a nearest-neighbour scale of the editor's screenshot.
 * openComposer, which SendToFriendAlertTest also uses, points mms.outbox at a fresh folder before
 * the game starts. It reaches the Done page, passes its screen back through the shot array and
 * steps the side menu down until menuIndex is 4.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SendToFriendTest {

	/**
	 * Starts the game with the MMS outbox in a new folder, makes up a model and opens SEND TO
	 * FRIEND from the editor menu; returns the outbox, and the screen of the design in shot.
	 */
	static File openComposer(int[][] shot) throws Exception {
		// A new folder each run under target means the file count sees only this test's messages.
		File outbox = Files.createTempDirectory(new File("target").toPath(), "mms-outbox").toFile();
		System.setProperty("mms.outbox", outbox.getPath());
		Phone.startToMenu();
		Phone.key(53);
		Phone.waitForState(198);
		Phone.keys(Phone.DOWN, 53);
		Phone.waitFor("the models", () -> Engine.design.isActive() && Engine.design.pageState == -2);
		Phone.key(Phone.STAR);
		Phone.waitFor("the editor", () -> Engine.design.pageState == 0);
		Phone.key(Phone.POUND);
		Phone.waitFor("Done", () -> Engine.design.pageState == 2);
		shot[0] = Phone.screen();
		Phone.key(Phone.STAR);
		java.lang.reflect.Field index = MakeupCanvas.class.getDeclaredField("menuIndex");
		index.setAccessible(true);
		// The condition presses DOWN on each failed check, so waitFor both steps the menu and
		// stops once the index, read by reflection, reaches 4.
		Phone.waitFor("SEND TO FRIEND", () -> {
			try {
				if (index.getInt(Engine.design) == 4) {
					return true;
				}
			}
			catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			Phone.key(Phone.DOWN);
			return false;
		});
		Phone.key(53);
		Phone.waitFor("the MMS form", () -> Phone.current() instanceof MmsComposer);
		return outbox;
	}

	@Test
	public void sendsTheTextAndThePngOfTheDesign() throws Exception {
		int[][] shot = new int[1][];
		File outbox = openComposer(shot);
		MmsComposer form = (MmsComposer) Phone.current();
		form.friendNumber.setString("5551234");
		form.subject.setString("My look");
		Phone.command("OK");
		// previewImage going back to null is taken as the sign that the send has ended.
		Phone.waitFor("the message sent", () -> Engine.design.previewImage == null);

		File[] sent = outbox.listFiles();
		assertEquals(1, sent.length);
		String header = new String(Files.readAllBytes(new File(sent[0], "message.txt").toPath()), "UTF-8");
		assertEquals("To: mms://5551234", header.split("\n")[0]);
		assertTrue(header, header.contains("Subject: My look"));
		assertTrue(header, header.contains("Part: id0 text/plain") && header.contains("Part: id1 image/png"));
		String text = new String(Files.readAllBytes(new File(sent[0], "id0").toPath()), "UTF-8");
		assertTrue(text, text.startsWith("Hi. Check out the make up"));

		byte[] png = Files.readAllBytes(new File(sent[0], "id1").toPath());
		Image image = Image.createImage(png, 0, png.length);
		assertEquals(100, image.getWidth());
		assertEquals(130, image.getHeight());
		// the design scaled from 240x320, above the editor's bottom bar
		int[] got = new int[100 * 120], want = new int[100 * 120];
		// Only the top 120 rows are compared. Rows 120 to 129 would map to source rows 295 and
		// below, so they are left out.
		image.getRGB(got, 0, 100, 0, 0, 100, 120);
		for (int i = 0; i < got.length; i++) {
			// Alpha is masked off on both sides, so only RGB is compared.
			got[i] &= 0xFFFFFF;
			// Destination pixel i is at x = i % 100, y = i / 100, and its source is row y * 320 /
			// 130, column x * 240 / 100 of the 240-wide shot. For example, i = 250 gives x 50, y
			// 2, so the source is row 4, column 120.
			want[i] = shot[0][i / 100 * 320 / 130 * 240 + i % 100 * 240 / 100] & 0xFFFFFF;
		}
		assertArrayEquals(want, got);
	}
}
