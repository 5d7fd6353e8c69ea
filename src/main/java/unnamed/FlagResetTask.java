package unnamed;

import java.util.TimerTask;

/**
 * Clears the design screen's pending request and message, so that the editor shows again, and
 * ends the design screen's reset timer.
 */
final class FlagResetTask extends TimerTask {

	private MakeupCanvas design;

	FlagResetTask(MakeupCanvas design) {
		this.design = design;
	}

	final public void run() {
		design.requestPending = false;
		design.showMessage = false;
		// Cancelling the timer that runs this task makes it run only once; resetTimer is null
		// afterwards.
		design.resetTimer.cancel();
		design.resetTimer = null;
	}
}
