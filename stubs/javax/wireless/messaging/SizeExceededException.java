/*
 * Stand-in for the WMA 2.0 (JSR 205) type, which no registry serves: thrown when
 * a message part is larger than a message may carry.
 */
package javax.wireless.messaging;

import java.io.IOException;

public class SizeExceededException extends IOException {

	public SizeExceededException(String reason) {
		super(reason);
	}
}
