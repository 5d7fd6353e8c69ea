package unnamed;

import engine.Engine;

import java.util.TimerTask;

import javax.microedition.lcdui.Form;

/**
 * Returns from a form to the game's full-screen canvas.
 */
final class FullScreenTask extends TimerTask {

	/**
	 * The form is not kept; the task always returns to Engine.screen.
	 */
	FullScreenTask(Form form) {
	}

	final public void run() {
		Engine.screen.setFullScreenMode(true);
		Engine.display.setCurrent(Engine.screen);
	}
}
