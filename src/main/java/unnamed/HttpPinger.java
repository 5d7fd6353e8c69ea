package unnamed;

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
		new Thread(this).start();
	}

	final public void run() {
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			InputStream in = connection.openInputStream();
			StringBuffer answer = new StringBuffer();
			for (int ch = in.read(); ch != -1; ch = in.read()) {
				answer.append((char) ch);
			}
			in.close();
			System.out.println("vote " + connection.getResponseCode() + ": " + answer);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (connection != null) {
					connection.close();
				}
			}
			catch (Exception e) {
			}
		}
	}
}
