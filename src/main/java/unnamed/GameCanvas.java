package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas that shows the current Screen and hands it the keys.
 */
public final class GameCanvas extends Canvas {

	/**
	 * Static, so every GameCanvas shares one current screen and switchScreen acts on it.
	 */
	private static Screen current;

	/**
	 * Creates the canvas on the first screen; timer drives the repaints, and is made when null.
	 */
	public GameCanvas(Screen first, Timer timer) {
		setFullScreenMode(true);
		// There is no earlier screen to stop; the first one is started.
		switchScreen(first, false, false, true);
		if (timer == null) {
			timer = new Timer();
		}
		// Repaints every 50 ms, about 20 frames a second, starting at once.
		timer.schedule(new RepaintTask(this), 0, 50);
	}

	protected final void paint(Graphics g) {
		// refresh runs just before each paint, so the screen advances at the repaint rate.
		current.refresh();
		current.paint(g);
	}

	protected final void keyPressed(int keyCode) {
		current.onKeyPressed(keyCode);
	}

	protected final void keyReleased(int keyCode) {
		current.onKeyReleased(keyCode);
	}

	/**
	 * Makes next the current screen, stopping the old one and starting the new one as asked.
	 */
	public static void switchScreen(Screen next, boolean unused, boolean stopOld, boolean startNew) {
		// The second argument is never read.
		if (stopOld && current != null) {
			current.stop();
		}
		current = next;
		if (startNew) {
			next.start();
		}
	}
}
