/*
 * Form that collects a friend's phone number and a subject for sending the current design preview
 * by MMS. OK checks that both fields are non-blank, then replaces the form's content with a wait
 * message and creates an MmsSender. BACK returns to the engine's main canvas and releases the
 * preview image. buildParts assembles two message parts: the fixed text and the preview encoded as
 * PNG.
 */
package unnamed;

import engine.Engine;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.SizeExceededException;

public final class MmsComposer extends Form implements CommandListener {
    /**
     * Phone-number input, limited to 15 characters.
     */
    TextField friendNumber = new TextField("Your friends number:", "", 15, TextField.PHONENUMBER);
    TextField subject = new TextField("Enter your message subject:", "", 15, TextField.ANY);

    private Alert alert;
    private String textType = "text/plain";
    private String imageType = "image/png";
    private String defaultMessage = "Hi. Check out the make up I applied on this model. You can try it too with the Razzle Dazzle application from kelpsoft.example";

    private String messageText = "";
    private Command okCommand = new Command("OK", Command.OK, 1);
    private Command backCommand = new Command("BACK", Command.BACK, 2);

    public MmsComposer(String title) {
        super(title);
        friendNumber.setLayout(Item.LAYOUT_CENTER);
        append(friendNumber);
        append(subject);
        // The preview is labeled with the same fixed text that buildParts sends as the text part.
        append(new ImageItem(defaultMessage, Engine.design.previewImage, ImageItem.LAYOUT_CENTER, ""));
        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            // The number is checked before the subject, so one press raises at most one alert.
            if (friendNumber.getString().trim().equals("") || friendNumber.getString() == null) {
                alert = new Alert("ALERT", "PHONE NUMBER CAN NOT BE EMPTY", null, AlertType.ALARM);
                Engine.display.setCurrent(alert);
            }
            else {
                if (subject.getString().trim().equals("") || subject.getString() == null) {
                    alert = new Alert("ALERT", "SUBJECT CAN NOT BE EMPTY", null, AlertType.ALARM);
                    Engine.display.setCurrent(alert);
                }

                else {
                    // With both commands removed, OK cannot be pressed again while the send is in
                    // progress.
                    deleteAll();
                    removeCommand(okCommand);
                    removeCommand(backCommand);
                    append("PLEASE WAIT...");
                    new MmsSender();
                }
            }
        }
        else if (c == backCommand) {
            Engine.screen.setFullScreenMode(true);
            Engine.display.setCurrent(Engine.screen);
            // buildParts reads Engine.design.previewImage, so a fresh preview is needed before
            // composing again after back.
            Engine.design.previewImage = null;
            System.gc();

        }
    }

    /**
     * Text part id0 carries the fixed message in UTF-8, and image part id1 carries the preview as
     * PNG, with the subject as its content location. If an exception is caught, the entries not
     * yet filled stay null, but the two-element array is still returned.
     */
    public final MessagePart[] buildParts() {
        MessagePart[] parts = new MessagePart[2];
        String encoding = "UTF-8";

        try {
            messageText = defaultMessage;
            byte[] messageData = messageText.getBytes(encoding);
            parts[0] = new MessagePart(messageData, 0, messageData.length, textType, "id0", "contentLocation", encoding);
            byte[] imageData = PngEncoder.toPng(Engine.design.previewImage, 8);
            parts[1] = new MessagePart(imageData, 0, imageData.length, imageType, "id1", subject.getString(), null);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (SizeExceededException e) {
            e.printStackTrace();
        }
        return parts;
    }
}
