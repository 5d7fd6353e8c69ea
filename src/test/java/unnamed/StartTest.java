package unnamed;

import org.junit.Test;
import org.microemu.MIDletBridge;

import engine.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest {

	@Test
	public void startsToTheMenuPagesTextAndExits() {
		Phone.start();
		assertSame(Engine.screen, Phone.current());
		assertTrue(Engine.font != null);

		Phone.key(53);
		Phone.waitForState(2);

		// INSTRUCTIONS: page down and up, then back to the menu
		Phone.keys(Phone.DOWN, 53);
		Phone.waitForState(22);
		assertEquals(1, Engine.gameState.page);
		Phone.key(Phone.DOWN);
		assertEquals(2, Engine.gameState.page);
		Phone.key(Phone.UP);
		assertEquals(1, Engine.gameState.page);
		Phone.key(Phone.POUND);
		Phone.waitForState(2);

		// EXIT ends the MIDlet: the emulator's launcher takes its place
		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, 53);
		Phone.waitFor("the game to end", new Phone.Condition() {
			public boolean holds() {
				return !(MIDletBridge.getCurrentMIDlet() instanceof MainEngine);
			}
		});
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MainEngine);
	}
}
