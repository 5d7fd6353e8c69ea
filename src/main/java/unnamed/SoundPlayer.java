package unnamed;

import engine.Engine;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Plays the menu screen's background clip.
 */
public final class SoundPlayer {

	/**
	 * Starts Engine.gameState.player unless it is already started.
	 */
	public static void play() {
		Player player = Engine.gameState.player;
		// A null player does nothing, and an already started clip is not started again.
		if (player != null && player.getState() != Player.STARTED) {
			try {
				player.start();
			}
			catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}
}
