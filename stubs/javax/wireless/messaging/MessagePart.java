/*
 * Stand-in for the WMA 2.0 (JSR 205) type, which no registry serves: one part of a
 * multipart (MMS) message, with the members the game and the MMS stand-in use.
 */
package javax.wireless.messaging;

public class MessagePart {

	/**
	 * The largest part accepted, in bytes.
	 */
	private static final int MAX_SIZE = 300 * 1024;

	private final byte[] content;
	private final String mimeType;
	private final String contentId;
	private final String contentLocation;
	private final String encoding;

	public MessagePart(byte[] contents, int offset, int length, String mimeType, String contentId,
			String contentLocation, String enc) throws SizeExceededException {
		if (length > MAX_SIZE) {
			throw new SizeExceededException("part of " + length + " bytes");
		}
		this.content = new byte[length];
		System.arraycopy(contents, offset, this.content, 0, length);
		this.mimeType = mimeType;
		this.contentId = contentId;
		this.contentLocation = contentLocation;
		this.encoding = enc;
	}

	public byte[] getContent() {
		return content;
	}

	public String getMIMEType() {
		return mimeType;
	}

	public String getContentID() {
		return contentId;
	}

	public String getContentLocation() {
		return contentLocation;
	}

	public String getEncoding() {
		return encoding;
	}
}
