/*
 * Timer job that asks its canvas to repaint each time it runs.
 */
package unnamed;

import java.util.TimerTask;


public final class RepaintTask extends TimerTask {
 	private GameCanvas canvas;

	public RepaintTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	final public void run() {
		canvas.repaint();
	}
}
