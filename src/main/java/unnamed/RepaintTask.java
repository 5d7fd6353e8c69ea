package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public final class RepaintTask extends TimerTask {
 	private GameCanvas canvas;

	public RepaintTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	final public void run() {
		((Canvas) canvas).repaint();
	}
}
