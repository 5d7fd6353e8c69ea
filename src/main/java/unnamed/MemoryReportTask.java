/*
 * Timer job run after an MMS send: prints used and total heap, returns the display to the
 * full-screen game canvas and drops the makeup screen's composer.
 */
package unnamed;

import engine.Engine;

import java.util.TimerTask;


final class MemoryReportTask extends TimerTask {

	final public void run() {
		String memoryInfo = "phone memory:" + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "/" + Runtime.getRuntime().totalMemory();
		System.out.println(memoryInfo);
		Engine.screen.setFullScreenMode(true);
		Engine.display.setCurrent(Engine.screen);
		Engine.design.composer = null;
	}

	MemoryReportTask(MmsSender sender) {
	}

}
