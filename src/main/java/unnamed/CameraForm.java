/*
 * Builds a form that shows the camera's live video and, on the Capture command, turns a snapshot
 * into an Image and shows it in a PhotoPreviewForm. The player and its video control are static,
 * so startPlayer, stopPlayer and commandAction act on whatever the latest constructor stored.
 * supported stays false if any setup step throws, though the Capture command is added either way.
 */
package unnamed;

import engine.Engine;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Shows the camera's viewfinder and captures a photo to make up.
 */
public final class CameraForm extends Form implements CommandListener {

	private static Player player;

	private static VideoControl videoControl;

	/**
	 * Whether the phone has a camera that the game can use.
	 */
	public boolean supported;

	private Engine engine;

	private Command captureCommand = new Command("Capture", Command.SCREEN, 1);

	public CameraForm(Engine engine) {
		super("Camera");
		this.engine = engine;
		try {
			player = Manager.createPlayer("capture://video");
			player.realize();
			videoControl = (VideoControl) player.getControl("VideoControl");
			// USE_GUI_PRIMITIVE with a null class returns an Item, which the form appends to show
			// the viewfinder.
			append((Item) videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null));
			supported = true;
		}
		catch (Exception e) {
			System.out.println("No camera: " + e);
		}
		addCommand(captureCommand);
		setCommandListener(this);
	}

	public static void startPlayer() {
		try {
			player.start();
		}
		catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public static void stopPlayer() {
		try {
			player.stop();
		}
		catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == captureCommand) {
			try {
				// A null encoding asks for the platform's default snapshot format, which
				// Image.createImage then decodes from the whole byte array.
				byte[] snapshot = videoControl.getSnapshot(null);
				Image image = Image.createImage(snapshot, 0, snapshot.length);
				Engine.display.setCurrent(new PhotoPreviewForm(engine, image));
			}
			catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}
}
