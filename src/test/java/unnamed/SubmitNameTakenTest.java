package unnamed;

import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SubmitNameTakenTest {

	@Test
	public void aNameTakenWithAnotherEmailIsRefused() throws IOException {
		PopularMakeupTest.startServer(false);
		PopularMakeupTest.ask("scoresub.asp?name=ann&email=a@x&game=Tulip&country=Chile&score=0", "|0~0~0~0~|1");
		SubmitTest.submitNewDesign("Rose");
		SubmitTest.submitAs("ann", "b@x");
		SubmitTest.waitForAlert("THIS USER NAME HAS ALREADY BEEN USED.");
		assertEquals(1, PopularMakeupTest.ask("getnew.asp", null).split("\n").length);
	}
}
