package unnamed;

import java.io.IOException;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ServerDownTest {

	@Test
	public void submitAndGalleryTellTheConnectionFailed() throws IOException {
		PopularMakeupTest.startServer(true);
		SubmitTest.submitNewDesign("Rose");
		SubmitTest.submitAs("ann", "a@x");
		SubmitTest.waitForAlert("CONNECTION FAILED....");
		Phone.waitFor("the game", () -> Phone.current() == Engine.screen);

		Phone.keys(Phone.POUND, Phone.STAR, Phone.DOWN, Phone.DOWN, Phone.DOWN, 53); // POPULAR MAKEUP
		Phone.waitFor("CONNECTION FAILED", () -> Engine.design.requestPending && RemoteDataLoader.loaded && !Engine.design.connected);
		Phone.waitFor("the editor", () -> !Engine.design.showMessage && !Engine.design.requestPending);
		assertEquals(0, Engine.design.screenState);
		assertSame(Engine.screen, Phone.current());
	}
}
