package unnamed;

import engine.Engine;

/**
 * Stand-in for the Vserv ad SDK class: the ad service is not rebuilt, so it shows no ad.
 * showAtStart() hands the start back to the MIDlet's afterStart(); showAtEnd() ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {

	private final Engine midlet;

	public VSERV_BCI_CLASS_000(Engine midlet) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		((MainEngine) midlet).afterStart();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
