/*
 * Drives the game from JUnit. start launches the MIDlet in a headless 240x320 emulator. key, hold
 * and command feed input through the emulator's DisplayAccess. The waitFor helpers poll a
 * Condition every 50 ms for up to 20 seconds and fail the test on timeout. Each input is followed
 * by a pause, so the game's timer-driven frames can react before the next check.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import engine.Engine;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs the game in MicroEmulator's headless mode (one emulator a JVM) and drives it with keys.
 */
final class Phone {

	static final int STAR = Canvas.KEY_STAR, POUND = Canvas.KEY_POUND;
	/**
	 * These go straight to keyPressed, so the game gets them as raw key codes.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	interface Condition {
		boolean holds();
	}

	/**
	 * Starts the MIDlet and waits for its intro screen.
	 */
	static void start() {
		// --usesystemclassloader loads the game in the test's class loader, so the Engine statics
		// the tests read are the running game's own.
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "unnamed.MainEngine"});
		waitFor("the intro screen", new Condition() {
			public boolean holds() {
				return Engine.gameState != null && Engine.gameState.state == 1;
			}
		});
	}

	/**
	 * Starts the MIDlet and opens the main menu.
	 */
	static void startToMenu() {
		start();
		key(Canvas.KEY_NUM5);
		waitForState(2);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void key(int code) {
		DisplayAccess display = display();
		display.keyPressed(code);
		display.keyReleased(code);
		// The 150 ms pause gives the game a few frames to handle the key before the caller checks
		// its state.
		pause(150);
	}

	/**
	 * Holds a key down for some frames.
	 */
	static void hold(int code, int millis) {
		display().keyPressed(code);
		pause(millis);
		display().keyReleased(code);
		pause(150);
	}

	static void keys(int... codes) {
		for (int i = 0; i < codes.length; i++) {
			key(codes[i]);
		}
	}

	static Displayable current() {
		return display().getCurrent();
	}

	/**
	 * Fires the command of the shown form that has this label.
	 */
	static void command(String label) {
		Displayable d = current();
		assertTrue("a form is shown: " + d, d instanceof Form);
		try {
			// getCommands is reached by reflection to read the form's command list. The matching
			// command is then fired through the display as if the user had chosen it.
			java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
			m.setAccessible(true);
			java.util.Vector commands = (java.util.Vector) m.invoke(d);
			for (int i = 0; i < commands.size(); i++) {
				Command c = (Command) commands.elementAt(i);
				if (c.getLabel().equals(label)) {
					display().commandAction(c, d);
					pause(300);
					return;
				}
			}
		}
		catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Reached only when no command label matched.
		fail("no command " + label + " on " + d);
	}

	/**
	 * A headless screenshot of what the display shows.
	 */
	static int[] screen() {
		// The display paints into an off-screen image of the size start asked for. The pixels come
		// back row by row, so pixel (x, y) is at y * 240 + x.
		Image shot = Image.createImage(240, 320);
		display().paint(shot.getGraphics());
		int[] rgb = new int[240 * 320];
		shot.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		return rgb;
	}

	static void waitForCurrent(final Class<?> c) {
		waitFor(c.getSimpleName(), new Condition() {
			public boolean holds() {
				return c.isInstance(current());
			}
		});
	}

	static void waitForState(final int state) {
		waitFor("GameScreen state " + state, new Condition() {
			public boolean holds() {
				return Engine.gameState.state == state && Engine.gameState.isActive();
			}
		});
	}

	static void waitFor(String what, Condition c) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			if (c.holds()) {
				return;
			}
			pause(50);
		}
		fail("timed out waiting for " + what);
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		}
		catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
