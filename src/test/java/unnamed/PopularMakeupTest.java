package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

import engine.Engine;
import rdscore.ScoreServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class PopularMakeupTest {

	/**
	 * Starts the score server stand-in and sends the game's HTTP to it; port 0 picks a free port.
	 */
	static ScoreServer startServer(boolean stopped) throws IOException {
		ScoreServer server = new ScoreServer(0);
		// Sends every java.net HTTP request, whatever its host, through the local server, so
		// scores.example is never looked up.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// The proxy is set first, so a stopped server still receives the requests' connections
		// attempts.
		if (stopped) {
			server.stop();
		}
		return server;
	}

	/**
	 * Asks the stand-in for a page as the game does, posting the design (writeUTF) when given.
	 */
	static String ask(String page, String design) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://scores.example/rdscore/" + page).openConnection();
			if (design != null) {
				c.setDoOutput(true);
				// writeUTF puts a two-byte length before the text.
				new DataOutputStream(c.getOutputStream()).writeUTF(design);
			}
			// The \A delimiter reads the whole answer as one token.
			return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		}
		catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Waits for the list of this tab (0 TOP, 1 LATEST, 2 MY DESIGNS) to be shown.
	 */
	static void waitForList(int tab) {
		// All must hold: the tab, screen 3, no request pending and the download over.
		Phone.waitFor("the gallery list " + tab, () -> MakeupCanvas.voteMode == tab && Engine.design.screenState == 3
				&& !Engine.design.requestPending && RemoteDataLoader.loaded);
	}

	@Test
	public void listsTabsVotesAndGoesBack() throws IOException {
		startServer(false);
		// Rose is posted first and Lily second, yet both lists show Lily first.
		ask("scoresub.asp?name=ann&email=a@x&game=Rose&country=Chile&score=0", "|1~0~0~0~|1");
		ask("scoresub.asp?name=bea&email=b@x&game=Lily&country=Chile&score=0", "|2~0~0~0~|10~20~0~3~|2");
		Phone.startToMenu();

		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, 53); // POPULAR MAKEUP
		waitForList(0);
		assertArrayEquals(new String[] {"Lily", "Rose"}, RemoteDataLoader.names);
		// The first item is Lily's, whose posted design begins |2~.
		assertEquals(2, ((int[][]) Engine.design.voteItems.elementAt(0))[0][0]);

		// 4 stars, then 3 stars for Lily: its rating is 3.5
		Phone.keys(Phone.STAR, Phone.DOWN, 53);
		waitForList(0);
		Phone.keys(Phone.STAR, Phone.DOWN, 53);
		waitForList(0);
		// Each line is id, name, level, rating and design with tabs; votes of 4 and 3 average 3.5.
		Phone.waitFor("both votes", () -> ask("getscore.asp", null).startsWith("2\tLily\t0\t3.5\t"));
		Phone.key(49); // TOP again
		Phone.waitFor("the new rating", () -> "3.5".equals(RemoteDataLoader.ratings[0]));
		waitForList(0);
		// Only checks that the list paints without throwing.
		Phone.screen();

		Phone.key(51); // LATEST
		waitForList(1);
		assertArrayEquals(new String[] {"Lily", "Rose"}, RemoteDataLoader.names);
		Phone.key(55); // MY DESIGNS: this player has none
		waitForList(2);
		assertEquals(0, Engine.design.voteItems.size());
		// RIGHT from the last tab wraps to TOP.
		Phone.key(Phone.RIGHT);
		waitForList(0);

		Phone.key(Phone.POUND);
		Phone.waitFor("the editor", () -> Engine.design.screenState == 0);
		assertSame(Engine.screen, Phone.current());
		// # from the gallery returns to the editor's model page.
		assertEquals(-2, Engine.design.pageState);
	}
}
