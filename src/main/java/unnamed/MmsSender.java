/*
 * Sends a multipart MMS on its own thread, which the constructor starts; the composer is read when
 * the sender is created. The run method opens a message connection to the number typed in the
 * composer, adds the parts the composer builds, sets the subject and sends. Afterwards it closes
 * the connection, clears its references and the makeup screen's preview image, and schedules
 * MemoryReportTask to bring back the game canvas 25 seconds later.
 */
package unnamed;

import engine.Engine;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

public final class MmsSender implements Runnable {

	/**
	 * The form holding the recipient, subject and message parts.
	 */
	private MmsComposer composer = Engine.design.composer;

	private MessagePart[] parts;

	private String host;
	private String address;
	private MessageConnection msgConnection;
	private MultipartMessage message;

	final public void run() {
		address = "mms://" + composer.friendNumber.getString();
		String port = null;
		if (port != null)
			address += ":" + port;
		msgConnection = null;
		try {
			msgConnection = (MessageConnection) Connector.open(address);
			message = (MultipartMessage) msgConnection.newMessage("multipart");
			message.setAddress(address);
			parts = composer.buildParts();
			for (int i = 0; i < parts.length; i++) {
				message.addMessagePart(parts[i]);
			}
			message.setSubject(composer.subject.getString());
			msgConnection.send(message);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (msgConnection != null) {
				try {
					msgConnection.close();
				} catch (IOException ioexception) {
					ioexception.printStackTrace();
				}
			}
			// Cleared whether or not the send succeeded, so the composer, parts and message can be
			// collected by the System.gc call below.
			composer = null;
			parts = null;
			host = null;
			address = null;
			msgConnection = null;
			message = null;

			Engine.design.previewImage = null;
			System.gc();
			Timer rt = new Timer();
			rt.schedule(new MemoryReportTask(this), 25000);
		}
	}

	public MmsSender() {
		new Thread(this).start();
	}
}
