package unnamed;

import engine.Engine;

import java.io.IOException;
import java.util.Vector;

/**
 * Downloads a list of designs from the gallery server in a thread. The list has one line a
 * design: id, name, level, rating and the design (as SubmitScoreForm.parseScoreString reads it),
 * separated by tabs.
 */
public final class RemoteDataLoader implements Runnable {

	/**
	 * Set when the download has ended, whether it worked or not.
	 */
	public static boolean loaded;

	/**
	 * These arrays are replaced only after every line has parsed, so a failed download keeps the
	 * old lists.
	 */
	public static String[] ids = new String[0];

	public static String[] names = new String[0];

	public static int[] levels = new int[0];

	public static String[] ratings = new String[0];

	private String url;

	public RemoteDataLoader(String url) {
		// Reset before the thread starts, so a waiter cannot see an earlier download's end.
		loaded = false;
		this.url = url;
		new Thread(this).start();
	}

	final public void run() {
		try {
			String text = HttpPinger.get(url);

			Vector lines = new Vector();
			// Splits on newlines; blank lines are skipped and trim removes a trailing carriage
			// return.
			while (text.length() > 0) {
				int end = text.indexOf('\n');
				String line = end == -1 ? text : text.substring(0, end);
				text = end == -1 ? "" : text.substring(end + 1);
				if (line.trim().length() > 0) {
					lines.addElement(line.trim());
				}
			}
			int n = lines.size();
			String[] newIds = new String[n];
			String[] newNames = new String[n];
			int[] newLevels = new int[n];
			String[] newRatings = new String[n];
			Vector items = new Vector();
			for (int i = 0; i < n; i++) {
				String[] fields = split((String) lines.elementAt(i), 5);
				newIds[i] = fields[0];
				newNames[i] = fields[1];
				// A non-numeric level throws and ends like a failed download.
				newLevels[i] = Integer.parseInt(fields[2]);
				newRatings[i] = fields[3];
				items.addElement(SubmitScoreForm.parseScoreString(fields[4]));
			}
			ids = newIds;
			names = newNames;
			levels = newLevels;
			ratings = newRatings;
			// Set only when every line parsed; any failure sets connected false instead.
			Engine.design.voteItems = items;
			Engine.design.connected = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			Engine.design.connected = false;
		}
		// Set in every case, after the lists.
		loaded = true;
	}

	/**
	 * Splits off count - 1 tab-ended fields; the last keeps any further tabs. Example:
	 * "a\tb\tc\td\te\tf" with 5 ends in "e\tf".
	 */
	private static String[] split(String line, int count) throws IOException {
		String[] fields = new String[count];
		for (int i = 0; i < count - 1; i++) {
			int tab = line.indexOf('\t');
			// Fewer than count - 1 tabs is an IOException.
			if (tab == -1) {
				throw new IOException("bad line: " + line);
			}
			fields[i] = line.substring(0, tab);
			line = line.substring(tab + 1);
		}
		fields[count - 1] = line;
		return fields;
	}
}
