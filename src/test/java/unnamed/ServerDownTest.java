package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import engine.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ServerDownTest {

	static int timerThreads() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			n += t.getName().startsWith("Timer-") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void submitAndGalleryTellTheConnectionFailed() throws IOException {
		// a server that frees the name but answers the design with an error
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("check.asp") ? 200 : 500, 1);
			exchange.getResponseBody().write('0');
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		SubmitTest.submitNewDesign("Rose");
		SubmitTest.submitAs("ann", "a@x");
		SubmitTest.waitForAlert("CONNECTION FAILED....");
		Phone.waitFor("the game", () -> Phone.current() == Engine.screen);

		server.stop(0);
		int timers = timerThreads();
		Phone.keys(Phone.POUND, Phone.STAR, Phone.DOWN, Phone.DOWN, Phone.DOWN, 53); // POPULAR MAKEUP
		Phone.waitFor("CONNECTION FAILED", () -> Engine.design.requestPending && RemoteDataLoader.loaded && !Engine.design.connected);
		Phone.pause(1000);
		assertTrue("one timer resets the message", timerThreads() <= timers + 1);
		Phone.waitFor("the editor", () -> !Engine.design.showMessage && !Engine.design.requestPending);
		assertEquals(0, Engine.design.screenState);
		assertSame(Engine.screen, Phone.current());
	}
}
