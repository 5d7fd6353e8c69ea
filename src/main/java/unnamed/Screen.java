package unnamed;

import engine.Engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Represents a screen to be handled by the GameCanvas paging system.
 */
public abstract class Screen implements Palette {

	public String [] names = new String [] { "A" , "B" , "C" , "D" , "E" };

	public int [] scores = new int [5];

	/**
	 * Set by start() and cleared by stop().
	 */
	private boolean active;

	private boolean ready = false;

	public int state;

	/**
	 * When set, refresh() makes this screen the current one.
	 */
	public boolean dirty;

	public int nextState;

	public int pendingAction;

	public int selection;

	public int tickCount;

	public int loadingProgress;

	/**
	 * The player used to play the current sound clip of this screen.
	 */
	public Player player;

	/**
	 * The page shown by drawPagedList, starting at 1.
	 */
	public int page;

	public boolean backPressed;

	public int restoredSelection;

	public boolean muted;

	public int delay;

	/**
	 * Determines whether this screen is currently active or not.
	 */
	public final boolean isActive () {
		return active;
	}

	/**
	 * Activates this screen.
	 */
	public final void start() {
		// onActivate runs before active is set, so isActive is still false inside it. onDeactivate
		// likewise still sees true.
		onActivate();
		active = true;
	}

	/**
	 * Deactivates this screen.
	 */
	public final void stop() {
		onDeactivate();
		active = false;
	}

	/**
	 * Handles a key press.
	 *
	 * @param keyCode the key code of the key pressed
	 */
	public abstract void onKeyPressed(int keyCode);

	/**
	 * Handles a key release.
	 *
	 * @param keyCode the key code of the key released
	 */
	public abstract void onKeyReleased(int keyCode);

	/**
	 * Draws this screen.
	 */
	public abstract void paint(Graphics g);

	/**
	 * Instructs the state of this screen when it has been deactivated.
	 *
	 * @see #onActivate()
	 */
	public abstract void onDeactivate();

	/**
	 * Instructs the state of this screen when it has been activated.
	 *
	 * @see #onDeactivate()
	 */
	public abstract void onActivate();

	/**
	 * Stops the current sound clip and waits until the player has stopped.
	 */
	public final void stopPlayer() {
		try {
			if (player != null)
				player.stop();
		}
		catch (MediaException e) {
			e.printStackTrace();
			// If stop fails, the method returns without waiting.
			return;
		}
		// Blocks the calling thread until the player leaves the STARTED state.
		while (player != null && player.getState() == Player.STARTED) {
			System.out.println(player.getState());
			System.out.println("not stop");
		}
		System.out.println("stop");
	}

	/**
	 * Draws the current page of seven items and the page arrows.
	 */
	public final void drawPagedList(Graphics g, String[] items, int x, int y, int w, int h) {
		int numPerPage = 7;
		// Rounds up. For example, 15 items give 3 pages.
		int numOfPages = items.length % numPerPage == 0 ? (items.length / numPerPage) : (items.length / numPerPage + 1);

		if (page < 1) page = 1;
		if (page > numOfPages) page = numOfPages;

		// Page 2 covers items 7 to 13, drawn at y 120 to 240 in 20-pixel steps.
		for (int i = page * numPerPage - numPerPage; i < page * numPerPage; i++) {
			if (items[i] != null) {
				Engine.font.setFrame(1);
				Engine.font.drawAligned(g, items[i], 120, 120 + (i - page * numPerPage + numPerPage) * 20, Graphics.HCENTER | Graphics.VCENTER);
			}
			// Leaves the loop after the last item
			if (i == items.length - 1) {
				break;
			}
		}

		// The first page shows "{" below the last row. The last page shows "}" above the first
		// row. A single page shows neither.
		if (page == 1 && numOfPages != 1)
			TextRenderer.draw(g, "{", 120, 120 + (6) * 20 + 8, 20, TextRenderer.color);
		else if (page == numOfPages && numOfPages != 1)
			TextRenderer.draw(g, "}", 120, 120 - 8, 20, TextRenderer.color);
	}

	/**
	 * Hands this screen to the ScreenManager and switches to it. The manager switches to this
	 * screen when painted.
	 */
	final void refresh() {
		if (dirty) {
			Engine.screenManager.setScreen(this);
			GameCanvas.switchScreen(Engine.screenManager, false, true, false);
		}
	}

	/**
	 * The new state is applied only when the ScreenManager next paints.
	 */
	public final void select(int i) {
		nextState = i;
		dirty = true;
	}

}
