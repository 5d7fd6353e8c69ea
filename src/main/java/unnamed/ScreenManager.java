package unnamed;

import engine.Engine;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the screen to switch to and switches to it when painted.
 */
public final class ScreenManager extends Screen implements Palette {

	/**
	 * Defines the current screen to manage by this screen.
	 */
	private Screen current;

	public ScreenManager () { /*** DO NOTHING ***/ }

	public final void onActivate () { /*** DO NOTHING ***/ }

	public final void setScreen (Screen screen) { current = screen; }

	/**
	 * Pending changes are applied at paint time: dirty is cleared and nextState becomes state. A
	 * pendingAction of 999 also restores the saved selection once and resets to 0.
	 */
	public final void paint (Graphics g) {
		if (current instanceof GameScreen) {
			Engine.gameState.dirty = false;
			Engine.gameState.state = Engine.gameState.nextState;
			if (Engine.gameState.pendingAction == 999) {
				Engine.gameState.selection = Engine.gameState.restoredSelection;
				Engine.gameState.pendingAction = 0;
			}
		}
		if (current instanceof MakeupCanvas) {
			Engine.design.dirty = false;
		}
		GameCanvas.switchScreen(current, false, true, true);
	}

	public final void onDeactivate () { /*** DO NOTHING ***/ }

	public final void onKeyPressed (int keyCode) { /*** DO NOTHING ***/ }

	public final void onKeyReleased (int keyCode) { /*** DO NOTHING ***/ }

}
