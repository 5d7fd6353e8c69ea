/*
 * Opens the MMS composer and presses OK twice: first with both fields empty, then with only the
 * number set. It checks each alert's text. BACK must then return to the editor with previewImage
 * cleared and nothing written to the outbox.
 */
package unnamed;

import java.io.File;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SendToFriendAlertTest {

	@Test
	public void emptyNumberOrSubjectAlertsAndBackSendsNothing() throws Exception {
		// The one-slot array receives the screenshot, which this test does not use.
		File outbox = SendToFriendTest.openComposer(new int[1][]);
		MmsComposer form = (MmsComposer) Phone.current();
		Phone.command("OK");
		assertEquals("PHONE NUMBER CAN NOT BE EMPTY", alert(form));

		form.friendNumber.setString("5551234");
		Phone.command("OK");
		assertEquals("SUBJECT CAN NOT BE EMPTY", alert(form));

		Phone.command("BACK");
		Phone.waitFor("the editor", () -> Phone.current() == Engine.screen);
		assertNull(Engine.design.previewImage);
		assertEquals(0, outbox.list().length);
	}

	/**
	 * Waits for the alert, dismisses it and returns its text once the form is back.
	 */
	private static String alert(MmsComposer form) throws Exception {
		Phone.waitFor("an alert", () -> Phone.current() instanceof Alert);
		Alert alert = (Alert) Phone.current();
		// Firing DISMISS_COMMAND through the display closes the alert as a user would. The text is
		// returned only after the form is current again.
		Phone.display().commandAction(Alert.DISMISS_COMMAND, alert);
		Phone.waitFor("the form", () -> Phone.current() == form);
		return alert.getString();
	}
}
