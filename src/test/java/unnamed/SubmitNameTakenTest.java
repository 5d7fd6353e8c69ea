package unnamed;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubmitNameTakenTest {

	@Test
	public void aNameTakenWithAnotherEmailIsRefused() throws Exception {
		PopularMakeupTest.startServer(false);
		PopularMakeupTest.ask("scoresub.asp?name=ann&email=a@x&game=Tulip&country=Chile&score=0", "|0~0~0~0~|1");
		Phone.startToMenu();
		Phone.key(53);
		SubmitTest.useModel();
		// all ten slots of the phone are used: SUBMIT still opens the form
		int[] slots = (int[]) EditorTest.field("savedSlots");
		Arrays.fill(slots, 1);
		Phone.keys(Phone.POUND, 53); // the side menu: NAME YOUR DESIGN
		SubmitTest.fill("OK", "Rose");
		Phone.keys(Phone.DOWN, 53); // SUBMIT
		Phone.waitForCurrent(SubmitScoreForm.class);
		assertTrue(((SubmitScoreForm) Phone.current()).data.toString().startsWith("|"));
		SubmitTest.submitAs("ann", "b@x");
		SubmitTest.waitForAlert("THIS USER NAME HAS ALREADY BEEN USED.");
		assertEquals(1, PopularMakeupTest.ask("getnew.asp", null).split("\n").length);
	}
}
