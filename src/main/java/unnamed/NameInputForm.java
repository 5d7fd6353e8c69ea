/*
 * Form asking for a design name, made current as soon as it is built and prefilled with the makeup
 * screen's current name. OK compares the entry with each saved name; a match shows an alarm alert
 * and keeps the old name, otherwise the entry becomes the design name and the game canvas returns
 * in full-screen mode. Cancel returns to the canvas without changing the name.
 */
package unnamed;

import engine.Engine;

import java.util.Enumeration;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class NameInputForm extends Form implements CommandListener {

	/**
	 * Entries are limited to 11 characters.
	 */
	private TextField nameField = new TextField("DESIGN NAME:", "", 11, TextField.ANY);

	private Command okCommand = new Command("OK", Command.OK, 1);
	private Command cancelCommand = new Command("CANCEL", Command.CANCEL, 1);

	private boolean nameTaken = false;

	public NameInputForm() {
		super("SUBMIT YOUR DESIGN");
		Engine.display.setCurrent(this);
		this.addCommand(okCommand);
		this.addCommand(cancelCommand);
		this.setCommandListener(this);
		nameField.setString(Engine.design.designName);
		this.deleteAll();
		this.append(nameField);
	}

	public final void commandAction(Command c, Displayable s) {
		if (c == okCommand) {
			nameTaken = false;
			if (MakeupCanvas.savedNameList.size() != 0) {
				for (Enumeration e = MakeupCanvas.savedNameList.elements(); e.hasMoreElements(); ) {
					String str = (String) e.nextElement();
					// Only the saved name is trimmed: a saved " abc " matches an entry of "abc",
					// but an entry of "abc " matches neither.
					if (str.trim().equals(nameField.getString())) {
						Alert myAlert = new Alert("", "THIS NAME HAS BEEN USED....", null, AlertType.ALARM);
						Engine.display.setCurrent(myAlert);
						nameTaken = true;
						break;
					}
				}
			}
			if (!nameTaken) {
				Engine.design.designName = nameField.getString();
				System.out.println("name = " + Engine.design.designName);
				Engine.screen.setFullScreenMode(true);
				Engine.display.setCurrent(Engine.screen);
			}
		}
		if (c == cancelCommand) {
			Engine.screen.setFullScreenMode(true);
			Engine.display.setCurrent(Engine.screen);
		}
	}
}
