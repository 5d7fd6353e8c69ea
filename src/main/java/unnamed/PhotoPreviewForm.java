/*
 * Shows a captured photo with two commands. CaptureAgain restarts the camera player and returns to
 * the camera form. OK builds a new GameCanvas, gives the photo to MakeupCanvas as its preview
 * bitmap in platform mode 1, and opens the editor through state 98.
 */
package unnamed;

import engine.Engine;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public final class PhotoPreviewForm extends Form implements CommandListener {

    private Command okCommand, retakeCommand;

    private Image photo;

    public PhotoPreviewForm(Engine engine, Image photo) {
        super("Photo");
        this.photo = photo;
        okCommand = new Command("OK", Command.OK, 0);
        retakeCommand = new Command("CaptureAgain", Command.BACK, 1);
        addCommand(retakeCommand);
        addCommand(okCommand);
        setCommandListener(this);
        append(new ImageItem("Photo captured successfully!", this.photo, ImageItem.LAYOUT_CENTER, null));
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == retakeCommand) {
            CameraForm.startPlayer();
            Engine.display.setCurrent(Engine.cameraForm);
        }
        else if (command == okCommand) {

            // Engine.screen is replaced before select(98) and setCurrent, so the new canvas is the
            // one shown.
            Engine.screen = new GameCanvas(Engine.gameState, null);
            // hand the captured photo to the editor and open the edit screen
            MakeupCanvas.platformMode = 1;
            Engine.design.pageState = 0;
            MakeupCanvas.previewBitmap = photo;
            Engine.gameState.select(98);
            System.out.println("go to edit screen 98");
            Engine.display.setCurrent(Engine.screen);
        }
    }
}
