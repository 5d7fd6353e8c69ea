package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import engine.Engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubmitTest {

	/**
	 * From the menu of NEW MAKEUP: USE MODEL, select it, and Done.
	 */
	static void useModel() {
		Phone.keys(Phone.DOWN, 53);
		Phone.waitFor("the model page", () -> Phone.current() == Engine.screen && Engine.design.pageState == -2);
		Phone.keys(Phone.STAR, Phone.POUND);
	}

	/**
	 * From the main menu: a new makeup on a model, named in the side menu.
	 */
	static void nameNewDesign(String design) {
		Phone.startToMenu();
		Phone.key(53);
		useModel();
		Phone.keys(Phone.POUND, 53); // the side menu: NAME YOUR DESIGN
		fill("OK", design);
	}

	/**
	 * A new named design, then SUBMIT in the side menu.
	 */
	static void submitNewDesign(String design) {
		nameNewDesign(design);
		Phone.keys(Phone.DOWN, 53); // SUBMIT
	}

	/**
	 * Fills the shown form's text fields and fires its command.
	 */
	static void fill(String command, String... texts) {
		Phone.waitForCurrent(Form.class);
		for (int i = 0; i < texts.length; i++) {
			((TextField) ((Form) Phone.current()).get(i)).setString(texts[i]);
		}
		Phone.command(command);
	}

	/**
	 * Gives name and e-mail on SubmitScoreForm, picks the country with 5, and fires Submit.
	 */
	static void submitAs(String name, String email) {
		fill("OK", name, email);
		Phone.waitForCurrent(CountryScreen.class);
		Phone.keys(Phone.RIGHT, Phone.RIGHT, Phone.DOWN, 53); // c, Canada
		fill("Submit");
		assertTrue(SubmitScoreForm.gameData.endsWith("%" + name + "&" + email + "$Canada+"));
	}

	static void waitForAlert(String text) {
		Phone.waitFor(text, () -> Phone.current() instanceof Alert && ((Alert) Phone.current()).getString().startsWith(text));
	}

	@Test
	public void submitsASavedDesignThatTheGalleryThenLists() throws IOException {
		PopularMakeupTest.startServer(false);
		Phone.startToMenu();
		Phone.key(53);
		useModel();
		Phone.keys(Phone.POUND, 53); // the side menu: NAME YOUR DESIGN
		fill("OK", "Rose");
		Phone.keys(Phone.DOWN, Phone.DOWN, 53); // SAVE TO FOLDER
		Phone.waitFor("the save", () -> Engine.design.countSavedDesigns() == 1 && !Engine.design.showMessage);

		// a new makeup, then MY MAKEUP -> SUBMIT of Rose
		Phone.keys(Phone.STAR, Phone.DOWN, 53);
		Phone.waitForState(198);
		useModel();
		Phone.keys(Phone.STAR, Phone.DOWN, 53);
		Phone.waitFor("MY MAKEUP", () -> Engine.design.screenState == 2);
		Phone.keys(Phone.STAR, Phone.DOWN, 53);
		fill("OK");
		waitForAlert("PLEASE FILL IN NAME AND E-MAIL");
		submitAs("ann lee", "a+b@x");
		waitForAlert("YOUR DESIGN HAS BEEN SUBMITTED....");
		Phone.waitFor("the game", () -> Phone.current() == Engine.screen);
		assertEquals(1, Engine.design.countSavedDesigns());
		Phone.screen();

		// the gallery lists it under LATEST and MY DESIGNS
		assertTrue(PopularMakeupTest.ask("getnew.asp", null).startsWith("1\tRose\t0\t0\t"));
		assertTrue(PopularMakeupTest.ask("getall.asp?name=ann_lee&email=a%2Bb%40x", null).startsWith("1\tRose\t"));
		Phone.keys(Phone.POUND, Phone.STAR, Phone.DOWN, 53); // the editor menu: POPULAR MAKEUP
		PopularMakeupTest.waitForList(0);
		Phone.key(51);
		PopularMakeupTest.waitForList(1);
		assertArrayEquals(new String[] {"Rose"}, RemoteDataLoader.names);
		Phone.key(55);
		PopularMakeupTest.waitForList(2);
		assertArrayEquals(new String[] {"Rose"}, RemoteDataLoader.names);
	}
}
