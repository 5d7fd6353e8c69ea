package unnamed;

import engine.Engine;

/**
 * Entry MIDlet that creates the game's screens.
 */
public class MainEngine extends Engine implements Palette {

	public static int [][] grid;

	public MainEngine() {
		super("Lite");
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
	}

	protected void afterStart() {
		initApp();
	}

	// Fill in the instances of the screens used by our application here
	public final void initScreens() {
		design = new MakeupCanvas();
		// Called from Engine.initApp after gameState exists. It makes the canvas the current
		// display.
		screen = new GameCanvas(gameState, null);
		display.setCurrent(screen);
	}

	public void initApp() {
		// These images are loaded before super.initApp builds the screens.
		ButtonImages.mainImage = ImageLoader.loadImage("/intro.png");
		ButtonImages.splashImage = ImageLoader.loadImage("/loading.png");
		super.initApp();
	}

	/**
	 * initApp is not called here; it runs from afterStart.
	 */
	protected void startApp() {
		new VSERV_BCI_CLASS_000 (this).showAtStart();
	}
}
