package unnamed;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubmitNameTakenTest {

	@Test
	public void aNameTakenWithAnotherEmailIsRefused() throws Exception {
		PopularMakeupTest.startServer(false);
		PopularMakeupTest.ask("scoresub.asp?name=ann&email=a@x&game=Tulip&country=Chile&score=0", "|0~0~0~0~|1");
		SubmitTest.nameNewDesign("Rose");
		// all ten slots of the phone are used: SUBMIT still opens the form
		Arrays.fill((int[]) EditorTest.field("savedSlots"), 1);
		Phone.keys(Phone.DOWN, 53); // SUBMIT
		Phone.waitForCurrent(SubmitScoreForm.class);
		assertTrue(((SubmitScoreForm) Phone.current()).data.toString().startsWith("|"));
		SubmitTest.submitAs("ann", "b@x");
		SubmitTest.waitForAlert("THIS USER NAME HAS ALREADY BEEN USED.");
		assertEquals(1, PopularMakeupTest.ask("getnew.asp", null).split("\n").length);
	}
}
