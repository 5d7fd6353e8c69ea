/*
 * Stand-in for the WMA 2.0 (JSR 205) type, which no registry serves: a multipart (MMS)
 * message, with the members the game and the MMS stand-in use.
 */
package javax.wireless.messaging;

public interface MultipartMessage extends Message {

	void addMessagePart(MessagePart part) throws SizeExceededException;

	MessagePart[] getMessageParts();

	void setSubject(String subject);

	String getSubject();
}
