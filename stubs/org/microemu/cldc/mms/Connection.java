/*
 * Stand-in for the phone's MMS network, a device service: MicroEmulator's Connector picks
 * this class for "mms://" URLs. newMessage("multipart") gives a MultipartMessage, and send()
 * writes the message out (address, subject, then each part's bytes in a file named by its
 * content id) into a new folder under the one that the system property "mms.outbox" names
 * (default: "mms-outbox"), and prints where.
 */
package org.microemu.cldc.mms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

	private static int sent;

	private String url;

	public javax.microedition.io.Connection open(String name) throws IOException {
		this.url = name;
		return this;
	}

	public Message newMessage(String type) {
		return newMessage(type, url);
	}

	public Message newMessage(String type, String address) {
		if (!"multipart".equals(type)) {
			throw new IllegalArgumentException("only multipart messages: " + type);
		}
		Mms message = new Mms();
		message.setAddress(address);
		return message;
	}

	public int numberOfSegments(Message message) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("this MMS stand-in only sends");
	}

	public synchronized void send(Message message) throws IOException {
		MultipartMessage mms = (MultipartMessage) message;
		File dir = new File(System.getProperty("mms.outbox", "mms-outbox"), "mms" + System.currentTimeMillis() + "-" + (++sent));
		if (!dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		PrintStream header = new PrintStream(new FileOutputStream(new File(dir, "message.txt")), true, "UTF-8");
		header.println("To: " + mms.getAddress());
		header.println("Subject: " + mms.getSubject());
		MessagePart[] parts = mms.getMessageParts();
		for (int i = 0; i < parts.length; i++) {
			header.println("Part: " + parts[i].getContentID() + " " + parts[i].getMIMEType() + " " + parts[i].getContent().length + " bytes");
			FileOutputStream out = new FileOutputStream(new File(dir, parts[i].getContentID()));
			out.write(parts[i].getContent());
			out.close();
		}
		header.close();
		System.out.println("MMS to " + mms.getAddress() + " written to " + dir.getAbsolutePath());
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	private static final class Mms implements MultipartMessage {

		private final Vector parts = new Vector();
		private String address;
		private String subject;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public void addMessagePart(MessagePart part) {
			parts.addElement(part);
		}

		public MessagePart[] getMessageParts() {
			MessagePart[] result = new MessagePart[parts.size()];
			parts.copyInto(result);
			return result;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getSubject() {
			return subject;
		}
	}
}
