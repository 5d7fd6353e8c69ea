package engine;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BitmapFont;
import unnamed.CameraForm;
import unnamed.CountryScreen;
import unnamed.GameCanvas;
import unnamed.GameScreen;
import unnamed.ImageScaler;
import unnamed.MakeupCanvas;
import unnamed.Palette;
import unnamed.ScreenManager;
import unnamed.SubmitScoreForm;
import unnamed.TextRenderer;

public abstract class Engine extends MIDlet implements Palette {

	/**
	 * An instance copy of this application.
	 */
	public static Engine instance;

	public static GameScreen gameState;

	/**
	 * This instance of the Makeup screen.
	 */
	public static MakeupCanvas design;

	/**
	 * Displays graphics on the screen and retrieves key presses.
	 */
	public static GameCanvas screen;

	/**
	 * The camera's instance.
	 */
	public static CameraForm cameraForm;

	/**
	 * The Display of this game.
	 */
	public static Display display;

	public SubmitScoreForm submitForm;

	public CountryScreen countryScreen;


	public static String country = "";

	public static String playerName = "";

	public static String playerEmail = "";

	public static ScreenManager screenManager;

	public static ImageScaler scaler;

	/**
	 * The bitmap font loaded from /text_N60.fnt.
	 */
	public static BitmapFont font;

	public Engine (String type) { /*** DO NOTHING ***/ }

	protected void destroyApp (boolean unconditional) { /*** DO NOTHING ***/ }

	protected void pauseApp () { /*** DO NOTHING ***/ }

	protected void startApp () { /*** DO NOTHING ***/ }

	/**
	 * Implement an instance of the other screens used by the application.
	 */
	public abstract void initScreens ();

	/**
	 * Initializes objects and components required by the game.
	 */
	public void initApp () {
		instance = this;
		// Screens created below call display.setCurrent, so the Display must be fetched before
		// initScreens runs.
		display = Display.getDisplay(this);
		submitForm = new SubmitScoreForm();
		TextRenderer.init(); // Initializes information used to render text
		try {
			font = BitmapFont.load("/text_N60.fnt", Palette.colors);
		}
		catch (Exception e) {
			// A failed load leaves font null and startup carries on without it.
			System.out.println("Exception while loading font images...");
		}

		// Initialize screens
		screenManager = new ScreenManager();
		// gameState must exist before initScreens, which passes it to the GameCanvas.
		gameState = new GameScreen();
		initScreens();

		// The menu is chosen after the screens exist. With camera support it offers "TAKE PHOTO"
		// as well as "USE MODEL"; otherwise it offers only the model.
		cameraForm = new CameraForm(this); // Checks for camera support
		if (cameraForm.supported) {
			gameState.currentItems = new String[] {"TAKE PHOTO", "USE MODEL"};
		}
		else {
			gameState.currentItems = new String[] {"USE MODEL"};
		}
	}
}
