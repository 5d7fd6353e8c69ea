package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends a GET request in a thread and reads its answer.
 */
public final class HttpPinger implements Runnable {

	private String url;

	public HttpPinger(String url) {
		this.url = url;
		// The request runs on its own thread from the constructor; its answer is only printed.
		new Thread(this).start();
	}

	final public void run() {
		try {
			System.out.println("vote: " + get(url));
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the answer to a GET request of url, read as UTF-8.
	 */
	static String get(String url) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			// Any status other than 200 becomes an IOException, and the finally still closes the
			// connection.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.openInputStream();
			try {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				// The whole body is gathered before decoding, so a multi-byte UTF-8 character is
				// never split.
				for (int ch = in.read(); ch != -1; ch = in.read()) {
					data.write(ch);
				}
				return new String(data.toByteArray(), "UTF-8");
			}
			finally {
				in.close();
			}
		}
		finally {
			connection.close();
		}
	}
}
