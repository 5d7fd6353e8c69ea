/*
 * Combines a score-submission form with static helpers that share one record store. The form's OK
 * command checks that a name and e-mail are filled in, then moves to a country screen. Its Submit
 * command starts run on a worker thread, which asks a check URL whether the name and e-mail are
 * free and, on the answer "0", POSTs the data buffer to a submit URL. The helpers keep a fixed
 * record layout: record 1 holds the high-score string, record 2 the ten design names, record 3 ten
 * slot bytes, and records 5 to 14 one byte array per slot. loadGame must run first because it
 * opens the store into recorder. Score rows are also converted to and from a text form of
 * '~'-ended fields and '|'-ended rows, followed by the row count.
 */
package unnamed;

import engine.Engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SubmitScoreForm extends Form implements Runnable,
		CommandListener {
	private static Engine engine;

	/**
	 * Body of the POST sent by run; it must be set before Submit is used, because run calls
	 * toString on it and any exception there is reported as a connection failure.
	 */
	public StringBuffer data;

	/**
	 * Cache of the ten design-name slots. loadDesignNames fills it, and saveDesignName rewrites
	 * every entry into record 2, so loading first keeps the slots that are not being changed.
	 */
	private static String[] designNames = new String[10];

	/**
	 * Score that saveGame inserts into the five-entry high-score table.
	 */
	public static int score = 0;

	private int responseCode;

	private HttpConnection connection;

	/**
	 * Store shared by every static helper. Only loadGame and saveGame open it; saveSlots,
	 * saveDesignName, saveRecord and loadRecord use it without a null check.
	 */
	private static RecordStore recorder;

	/**
	 * Text last written to or read from record 1 in writeUTF form.
	 */
	public static String gameData = "0%A!B";

	/**
	 * Body of the check request, collected one byte per char.
	 */
	private String response = "";

	private TextField nameField;

	private TextField emailField;

	private Command cancelCommand;

	public Command okCommand;

	public Command submitCommand;

	private Thread worker;

	private static String designNameData = "";

	private String checkUrl;

	private String submitUrl;

	private Alert alert;

	public SubmitScoreForm() {
		super("Submit Your Score");
		engine = Engine.instance;
		this.okCommand = new Command("OK", Command.SCREEN, 1);
		this.submitCommand = new Command("Submit", Command.SCREEN, 1);
		this.cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		// Both fields start as a single space, not empty, so the OK check only fails once the
		// player clears a field; constraint 0 is TextField.ANY, with limits of 15 and 30
		// characters.
		this.nameField = new TextField("User name:", " ", 15, 0);
		this.emailField = new TextField("Email:", " ", 30, 0);
		if (Engine.playerName != null) {
			this.nameField.setString(Engine.playerName);
		}
		if (Engine.playerEmail != null) {
			this.emailField.setString(Engine.playerEmail);
		}
		// submitCommand is public and not added here, so run only starts once other code adds it
		// to this form.
		addCommand(this.okCommand);
		addCommand(this.cancelCommand);
		append(this.nameField);
		append(this.emailField);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable s) {
		if (c == this.okCommand) {
			Engine.playerName = this.nameField.getString();
			Engine.playerEmail = this.emailField.getString();
			// Empty name or e-mail shows a five-second alert and keeps the form; otherwise a new
			// CountryScreen is started and shown.
			if ((Engine.playerName.equals(""))
					|| (Engine.playerName == null)
					|| (Engine.playerEmail.equals(""))
					|| (Engine.playerEmail == null)) {
				this.alert = new Alert("",
						"PLEASE FILL IN NAME AND E-MAIL", null,
						AlertType.CONFIRMATION);
				this.alert.setTimeout(5000);
				Engine.display.setCurrent(this.alert);
			} else {
				engine.countryScreen = new CountryScreen();
				engine.countryScreen.start();
				Engine.display.setCurrent(engine.countryScreen);
			}
		} else if (c == this.submitCommand) {
			// The fields are copied into Engine before the thread starts because run builds its
			// URLs from Engine.playerName and Engine.playerEmail.
			Engine.playerName = this.nameField.getString();
			Engine.playerEmail = this.emailField.getString();

			this.worker = new Thread(this);
			this.worker.start();
		} else if (c == this.cancelCommand) {
			// Cancel sets the game state to 2 and returns to the full-screen game canvas.
			Engine.gameState.state = 2;
			Engine.screen.setFullScreenMode(true);
			Engine.display.setCurrent(Engine.screen);
		}
	}

	public final void saveGame() {
		System.out.println("saveGame is called...");
		int upState = 0;
		int tmpScore = score;
		String tmpName = Engine.playerName;
		// Inserts score into the descending top five by carrying a displaced entry down the list.
		// With scores 50,40,30,20,10 and score 35, slot 2 takes 35 and passes 30 on, slot 3 takes
		// 30, slot 4 takes 20, and 10 drops out. The comparison is strict, so a tie goes below the
		// existing entry.
		for (int i = 0; i < 5; i++) {

			if (Engine.gameState.scores[i] < tmpScore) {
				upState = 1;
				int a = Engine.gameState.scores[i];
				Engine.gameState.scores[i] = tmpScore;
				tmpScore = a;
				String nameStr = Engine.gameState.names[i];
				Engine.gameState.names[i] = tmpName;
				tmpName = nameStr;
			}

		}

		// Joins the five names and scores, then the player, e-mail and country, each followed by
		// its own separator character.
		gameData = new StringBuffer().append(Engine.gameState.names[0]).append(
				"@").append(Engine.gameState.scores[0]).append("/").append(
				Engine.gameState.names[1]).append("*").append(
				Engine.gameState.scores[1]).append("~").append(
				Engine.gameState.names[2]).append("^").append(
				Engine.gameState.scores[2]).append("(").append(
				Engine.gameState.names[3]).append(")").append(
				Engine.gameState.scores[3]).append("!").append(
				Engine.gameState.names[4]).append("#").append(
				Engine.gameState.scores[4]).append("%").append(Engine.playerName)
				.append("&").append(Engine.playerEmail).append("$").append(
						Engine.country).append("+").toString();

		upState = 0;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The string is stored in writeUTF form, a two-byte length then the encoded text, so
			// that loadGame can read it back with readUTF. An IOException or RecordStoreException
			// ends the method with nothing reported.
			try {
				DataOutputStream dos=new DataOutputStream(baos);
				dos.writeUTF(gameData);
				byte[] b=baos.toByteArray();
				dos.close();
				if (recorder == null)
					recorder = RecordStore.openRecordStore("DDBBk", true);
				recorder.setRecord(1, b, 0, b.length);

			} catch (IOException e) {
				throw new RecordStoreException();
			}
		} catch (RecordStoreException rse) {

		}
	}

	/**
	 * Runs only when the store holds just record 1. It then adds record 2 (design names), records
	 * 3 and 4 (ten zero bytes each), and ten one-byte records, which get ids 5 to 14 as RMS
	 * numbers records in order.
	 */
	public static void initRecordStore() {
		byte[] data = new byte[10];
		if (recorder != null) {
			try {
				byte[] tmpData = designNameData.getBytes();
				byte[] tmpData2 = new byte[1];
				System.out.println(new StringBuffer().append("num1:").append(
						recorder.getNumRecords()).toString());
				if (recorder.getNumRecords() == 1) {

					recorder.addRecord(tmpData, 0, tmpData.length);
					recorder.addRecord(data, 0, data.length);
					recorder.addRecord(data, 0, data.length);
					for (int i = 0; i < 10; i++) {
						recorder.addRecord(tmpData2, 0, tmpData2.length);
					}
					System.out.println("====================>init this");
					System.out.println(new StringBuffer().append("num2:")
							.append(recorder.getNumRecords()).toString());
				}
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each int keeps only its low 8 bits; for example, 300 is stored as 44.
	 */
	public static void saveSlots(int[] a) {
		byte[] scores = new byte[a.length];
		for (int i = 0; i < a.length; i++) {
			scores[i] = (byte) a[i];
		}
		try {
			recorder.setRecord(3, scores, 0, a.length);
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns ten zeros when the store is not open. Otherwise it copies the first ten bytes of
	 * record 3 as signed values, so a stored 200 reads back as -56.
	 */
	public static int[] loadSlots() {
		byte[] b = null;
		int[] a = new int[10];
		try {
			if (recorder != null) {
				b = recorder.getRecord(3);
				System.out.print("b=");
				for (int i = 0; i < a.length; i++) {
					a[i] = b[i];
					System.out.print(new StringBuffer().append(b[i]).append(
							",").toString());
				}
			}
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return a;
	}

	/**
	 * Rebuilds all ten slots as '|'-ended entries, writing "$$" for empty or null ones. For
	 * example, if only slot 1 holds "Rose", the text starts "$$|Rose|$$|". It is stored in record
	 * 2 using the platform's default charset.
	 */
	public static void saveDesignName(String name, int slot) {
		System.out.println("saveDesignName is called...");
		designNameData = "";
		designNames[slot] = name;
		for (int i = 0; i < designNames.length; i++) {
			if ((designNames[i] != null) && (!designNames[i].equals(""))) {
				designNameData += new StringBuffer().append(designNames[i]).append(
						"|").toString();
			} else {
				designNameData += new StringBuffer().append("$$").append("|")
						.toString();
			}
		}
		System.out.println(new StringBuffer().append("tmpStr=").append(
				designNameData).toString());
		byte[] names = designNameData.getBytes();
		try {
			recorder.setRecord(2, names, 0, names.length);
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits record 2 at each '|' into both the returned array and designNames. Empty slots come
	 * back as the text "$$", not null, and a name that contains '|' is split in two.
	 */
	public static String[] loadDesignNames() {
		byte[] names = null;
		String name = null;
		String[] restoredNames = new String[10];
		if (recorder != null) {
			try {
				names = recorder.getRecord(2);
				String str = new String(names);
				System.out.println(new StringBuffer().append("str=").append(str)
						.toString());
				int i = 0;
				while (str.indexOf('|') != -1) {
					name = str.substring(0, str.indexOf('|'));
					restoredNames[i] = name;
					designNames[i] = name;
					try {
						str = str.substring(str.indexOf('|') + 1);
					} catch (Exception localException) {
						break;
					}
					i++;
				}
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (InvalidRecordIDException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < restoredNames.length; i++) {
			System.out.println(new StringBuffer().append("name ").append(i)
					.append(" = ").append(restoredNames[i]).toString());
		}
		return restoredNames;
	}

	/**
	 * Writes "|", then each row as four '~'-ended numbers closed by '|', then the row count; for
	 * example, {{1,2,3,4}} gives "|1~2~3~4~|1".
	 */
	public static StringBuffer buildScoreString(int[][] localScores) {
		int lineNum = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("|");
		for (int i = 0; i < localScores.length; i++) {
			sb.append(localScores[i][0]);
			sb.append("~");
			sb.append(localScores[i][1]);
			sb.append("~");
			sb.append(localScores[i][2]);
			sb.append("~");
			sb.append(localScores[i][3]);
			sb.append("~|");
			lineNum++;
		}
		sb.append(lineNum);
		System.gc();
		return sb;
	}

	/**
	 * Starts with a header row of faceIndex followed by three zeros. It then adds one row per
	 * selected cursor in each vector: posX, posY, a layer number (0 to 4 in parameter order), and
	 * kind. The count includes the header row, so face 2 plus one selected blush cursor at 10,20
	 * of kind 3 gives "|2~0~0~0~|10~20~1~3~|2".
	 */
	public static StringBuffer buildSubmitData(int faceIndex, Vector eyeshadowStrokes,
			Vector blushStrokes, Vector lipstickStrokes, Vector eyelinerStrokes, Vector mascaraStrokes) {
		int lineNum = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("|");
		sb.append(new StringBuffer().append("").append(faceIndex).toString());
		sb.append("~");
		sb.append("0");
		sb.append("~");
		sb.append("0");
		sb.append("~");
		sb.append("0");
		sb.append("~|");
		lineNum++;
		Cursor cursor = null;
		int i = 0;
		for (i = 0; i < eyeshadowStrokes.size(); i++) {
			cursor = (Cursor) eyeshadowStrokes.elementAt(i);
			if (cursor.selected) {
				sb.append(cursor.posX);
				sb.append("~");
				sb.append(cursor.posY);
				sb.append("~");
				sb.append(0);
				sb.append("~");
				sb.append(cursor.kind);
				sb.append("~|");
				lineNum++;
			}
		}
		for (i = 0; i < blushStrokes.size(); i++) {
			cursor = (Cursor) blushStrokes.elementAt(i);
			if (cursor.selected) {
				sb.append(cursor.posX);
				sb.append("~");
				sb.append(cursor.posY);
				sb.append("~");
				sb.append(1);
				sb.append("~");
				sb.append(cursor.kind);
				sb.append("~|");
				lineNum++;
			}
		}
		for (i = 0; i < lipstickStrokes.size(); i++) {
			cursor = (Cursor) lipstickStrokes.elementAt(i);
			if (cursor.selected) {
				sb.append(cursor.posX);
				sb.append("~");
				sb.append(cursor.posY);
				sb.append("~");
				sb.append(2);
				sb.append("~");
				sb.append(cursor.kind);
				sb.append("~|");
				lineNum++;
			}
		}
		for (i = 0; i < eyelinerStrokes.size(); i++) {
			cursor = (Cursor) eyelinerStrokes.elementAt(i);
			if (cursor.selected) {
				sb.append(cursor.posX);
				sb.append("~");
				sb.append(cursor.posY);
				sb.append("~");
				sb.append(3);
				sb.append("~");
				sb.append(cursor.kind);
				sb.append("~|");
				lineNum++;
			}
		}
		for (i = 0; i < mascaraStrokes.size(); i++) {
			cursor = (Cursor) mascaraStrokes.elementAt(i);
			if (cursor.selected) {
				sb.append(cursor.posX);
				sb.append("~");
				sb.append(cursor.posY);
				sb.append("~");
				sb.append(4);
				sb.append("~");
				sb.append(cursor.kind);
				sb.append("~|");
				lineNum++;
			}
		}
		sb.append(lineNum);
		System.out.println(new StringBuffer().append("sb = ").append(
				sb.toString()).toString());
		return sb;
	}

	/**
	 * Returns the writeUTF form, a two-byte length followed by modified UTF-8. If writing fails,
	 * the trace is printed and whatever bytes were written are returned.
	 */
	public static byte[] toUtf8Bytes(StringBuffer sb) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(baos);
		try {
			output.writeUTF(sb.toString());
			baos.close();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * Percent-encodes s, as UTF-8, for a value in a URL's query.
	 */
	public static String encode(String s) {
		byte[] bytes = toUtf8Bytes(new StringBuffer(s));
		StringBuffer sb = new StringBuffer();
		// The loop starts at 2 to skip writeUTF's length prefix. Unreserved ASCII is copied as is;
		// any other byte becomes '%' and two hex digits, since 0x100|c always has three digits.
		// For example, space gives "120", which becomes "%20", so "a b" encodes as "a%20b".
		for (int i = 2; i < bytes.length; i++) {
			char c = (char) (bytes[i] & 0xFF);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) != -1) {
				sb.append(c);
			} else {
				sb.append('%').append(Integer.toHexString(0x100 | c).substring(1).toUpperCase());
			}
		}
		return sb.toString();
	}

	/**
	 * The player's name and e-mail as a URL query, as the server stores them: spaces turned
	 * into '_', then percent-encoded.
	 */
	public static String playerQuery() {
		// For example, "Ann Lee" becomes "name=Ann_Lee".
		return "name=" + encode(Engine.playerName.replace(' ', '_')) + "&email=" + encode(Engine.playerEmail.replace(' ', '_'));
	}

	/**
	 * Reads a writeUTF string, drops everything up to the first '|', and parses the rest as
	 * parseScoreString does; this is the reverse of buildScoreString or buildSubmitData followed
	 * by toUtf8Bytes.
	 */
	public static int[][] parseScoreData(byte[] bytes) throws IOException {
		int[][] nums = null;
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(bytes);
			DataInputStream is = new DataInputStream(input);
			StringBuffer buf = new StringBuffer("");
			buf.append(is.readUTF());
			String str = buf.toString();
			String result = str.substring(str.indexOf('|') + 1);
			System.out.println(new StringBuffer().append("result = ").append(
					result).toString());
			int pos = result.lastIndexOf('|');
			String length = result.substring(pos + 1, result.length());
			String value = result.substring(0, pos + 1);
			System.out.println(new StringBuffer().append("value = ").append(
					value).toString());
			System.out.println(new StringBuffer().append("length = ").append(
					length).toString());
			// The text after the last '|' gives the row count, and each row must end with '|' and
			// hold four '~'-ended integers. Otherwise Integer.parseInt or substring throws, and
			// sneakyThrow passes that exception on unchanged.
			int lineNum = Integer.parseInt(length);
			String[] strs = new String[lineNum];
			for (int i = 0; i < strs.length; i++) {
				String str2 = value.substring(0, value.indexOf('|'));
				strs[i] = str2;
				value = value.substring(value.indexOf('|') + 1);
			}
			nums = new int[lineNum][4];
			for (int i = 0; i < strs.length; i++) {
				String str1 = strs[i];
				for (int j = 0; j < 4; j++) {
					nums[i][j] = Integer.parseInt(str1.substring(0, str1
							.indexOf('~')));
					str1 = str1.substring(str1.indexOf('~') + 1);
				}
			}
			for (int i = 0; i < nums.length; i++) {
				for (int j = 0; j < 4; j++) {
					System.out.print(new StringBuffer().append(
							String.valueOf(nums[i][j])).append("   ")
							.toString());
				}
				System.out.print("\n");
			}
			input.close();
			is.close();
			System.gc();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
		return nums;
	}

	/**
	 * Expects the leading '|' to be already removed; for example, "1~2~3~4~|1" gives {{1,2,3,4}},
	 * while "|1~2~3~4~|1" fails on an empty first row.
	 */
	public static int[][] parseScoreString(String scoreStr) {
		int pos = scoreStr.lastIndexOf('|');
		String length = scoreStr.substring(pos + 1, scoreStr.length());
		String value = scoreStr.substring(0, pos + 1);
		System.out.println(new StringBuffer().append("value = ").append(value)
				.toString());
		System.out.println(new StringBuffer().append("length = ").append(
				length).toString());
		int lineNum = Integer.parseInt(length);
		String[] strs = new String[lineNum];
		for (int i = 0; i < strs.length; i++) {
			String str = value.substring(0, value.indexOf('|'));
			strs[i] = str;
			value = value.substring(value.indexOf('|') + 1);
		}
		int[][] nums = new int[lineNum][4];
		for (int i = 0; i < strs.length; i++) {
			String str = strs[i];
			for (int j = 0; j < 4; j++) {
				nums[i][j] = Integer.parseInt(str
						.substring(0, str.indexOf('~')));
				str = str.substring(str.indexOf('~') + 1);
			}
		}
		for (int i = 0; i < nums.length; i++) {
			for (int j = 0; j < 4; j++) {
				System.out.print(new StringBuffer().append(
						String.valueOf(nums[i][j])).append("   ").toString());
			}
			System.out.print("\n");
		}
		return nums;
	}

	/**
	 * Slots 0 to 9 map to records 5 to 14, which initRecordStore creates.
	 */
	public static void saveRecord(byte[] bytes, int slot) {
		try {
			recorder.setRecord(slot + 5, bytes, 0, bytes.length);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public static byte[] loadRecord(int slot) {
		byte[] bytes = null;
		try {
			// getRecord returns null for a zero-length record, so an empty slot yields null. Any
			// exception is printed and also yields null.
			if (recorder.getRecord(slot + 5) == null) {
				return null;
			}
			bytes = recorder.getRecord(slot + 5);
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Runs a FullScreenTask for this form once, after time milliseconds, on a new Timer thread.
	 */
	private void scheduleAlertDismiss(long time) {
		Timer dismissAlertTimer = new Timer();
		dismissAlertTimer.schedule(new FullScreenTask(this), time);
	}

	public static void loadGame() {
		System.out.println("getRecord called...");
		byte[] record = null;
		try {
			// Opens the store, creating it if needed, and keeps it in recorder for every later
			// helper.
			recorder = RecordStore.openRecordStore("DDBBk", true);
			// A new store gets the default table as its first record, which RMS numbers 1, so
			// saveGame's setRecord(1, ...) has a target.
			if (recorder.getNumRecords() == 0) {

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos=new DataOutputStream(baos);
				try {
					gameData = "A@0/B*0~C^0(D)0!E#0%&$+";
					dos.writeUTF(gameData);
					byte[] b=baos.toByteArray();
					dos.close();
					recorder.addRecord(b, 0, b.length);

				} catch (IOException e) {
					System.out.println(e);
					throw new RecordStoreException();
				}
			} else {
				record = recorder.getRecord(1);
				if (record != null) {
					ByteArrayInputStream bais=null;
					try{
						bais=new ByteArrayInputStream(record);
					DataInputStream dis=new DataInputStream(bais);
					gameData=dis.readUTF();
					System.out.println(new StringBuffer().append("gameData=")
							.append(gameData).toString());
					dis.close();
					// An empty stored string is replaced by the default table.
					if (gameData.equals("")) {
						gameData = "A@0/B*0~C^0(D)0!E#0%&$+";
					}
					
					}catch(IOException ioe){
						
					}
				}
			}
		} catch (RecordStoreException rse1) {
			System.out.println(rse1);
		}
	}

	public final void run() {
		// Runs on the worker thread started by Submit, so it shows results through Engine.display
		// rather than returning them.
		this.response = "";
		try {
			System.out.println(new StringBuffer().append("midlet.newlyname=")
					.append(Engine.playerName).toString());
			System.out.println(new StringBuffer().append(
					"midlet.newlycountry=").append(
							Engine.country).toString());
			System.out.println(new StringBuffer().append("midlet.newlyemai=")
					.append(Engine.playerEmail).toString());
			System.out.println(new StringBuffer().append("midlet.data=").append(
					this.data).toString());
			this.checkUrl = new StringBuffer().append(
					"http://scores.example/rdscore/check.asp?").append(
					playerQuery()).toString();

			// voteResult is reset before submitUrl is built, so the score parameter sent is always
			// 0.
			Engine.design.voteResult = 0;
			this.submitUrl = new StringBuffer().append(
					"http://scores.example/rdscore/scoresub.asp?")
					.append(playerQuery()).append("&game=").append(
							encode(Engine.design.submitName.replace(' ',
									'_'))).append("&country=").append(
							encode(Engine.country)).append("&score=").append(
							Engine.design.voteResult).toString();

			System.out
					.println(new StringBuffer().append("submitDesignName=")
							.append(Engine.design.submitName).toString());
			System.out.println(new StringBuffer().append(
					"midlet.gamescreen.score=").append(
					Engine.design.voteResult).toString());

			// The check request reads the whole body one byte at a time as chars. Only "0", "1"
			// and "2" lead to a screen change; any other reply shows nothing.
			this.connection = ((HttpConnection) Connector
					.open(this.checkUrl));

			this.responseCode = this.connection.getResponseCode();
			System.out.println(new StringBuffer().append("xxxxxxxxxxxxx:")
					.append(this.responseCode).toString());
			DataInputStream inputStream = this.connection
					.openDataInputStream();

			for (int ch = inputStream.read(); ch != -1; ch = inputStream
					.read()) {
				this.response += (char) ch;
			}
			inputStream.close();
			this.connection.close();
			System.out.println(new StringBuffer().append("str=").append(
					this.response).toString());
			if (this.response.equals("0")) {
				this.response = "";
				this.connection = ((HttpConnection) Connector
						.open(this.submitUrl));

				// OK is removed once the name and e-mail are accepted, and the data buffer is then
				// POSTed in writeUTF form.
				removeCommand(this.okCommand);
				DataOutputStream outputStream = null;
				this.connection.setRequestMethod(HttpConnection.POST);
				outputStream = this.connection.openDataOutputStream();
				outputStream.writeUTF(this.data.toString());
				outputStream.close();
				// A reply other than 200 is turned into an IOException, so it ends at the same
				// CONNECTION FAILED alert as network errors.
				if (this.connection.getResponseCode() != HttpConnection.HTTP_OK) {
					throw new IOException("HTTP " + this.connection.getResponseCode());
				}
				int index = 0;
				String name = null;
				// If the current design's name is in the saved list, it is marked submitted, and
				// editId becomes the stored index for that position, taken from savedInfoIndex.
				if (MakeupCanvas.savedNameList.size() != 0) {
					Enumeration e = MakeupCanvas.savedNameList
							.elements();
					while (e.hasMoreElements()) {
						name = (String) e.nextElement();
						System.out.println(new StringBuffer().append("name=")
								.append(name).toString());
						if (name.equals(Engine.design.designName)) {
							Engine.design.submitted = true;
							index = MakeupCanvas.savedNameList
									.indexOf(name);
							System.out.println(new StringBuffer().append("index=")
									.append(index).toString());
							System.out.println(new StringBuffer().append(
									"delVec.size()=").append(
									Engine.design.savedNames.size())
									.toString());
							System.out.println(new StringBuffer().append(
									"savedInfoIndex=").append(
									Engine.design.savedInfoIndex)
									.toString());
							int deleteIndx = Engine.design.savedInfoIndex[index];
							System.out.println(new StringBuffer().append(
									"deleteIndx=").append(deleteIndx).toString());
							Engine.design.editId = deleteIndx;
							break;
						}
					}
				}
				// The design is saved again only under its submitted name, and only if there is
				// free room (fewer than 10 saved designs) or it is being edited, saved again, or
				// already submitted.
				if (Engine.design.submitName.equals(Engine.design.designName) && ((Engine.design.countSavedDesigns() < 10)
						|| (Engine.design.isEdit)
						|| (Engine.design.saveAgain)
						|| (Engine.design.submitted))) {
					Engine.design.saveDesign();
				}
				System.out.println(new StringBuffer().append("designName=")
						.append(Engine.design.designName).toString());
				this.alert = new Alert("", "YOUR DESIGN HAS BEEN SUBMITTED....",
						null, AlertType.CONFIRMATION);
				this.alert.setTimeout(5000);
				Engine.display.setCurrent(this.alert);
				// The dismiss task runs after 4 seconds, while the alert itself is set to last 5
				// seconds.
				scheduleAlertDismiss(4000L);
				Engine.design.submitted = true;
			} else if (this.response.equals("1")) {
				Engine.display.setCurrent(new Alert("",
						"THIS USER NAME HAS ALREADY BEEN USED."
								+ "CHOOSE ANOTHER USER NAME....", null,
						AlertType.ALARM));
			} else if (this.response.equals("2")) {
				Engine.display.setCurrent(new Alert("",
						"THIS E-MAIL HAS BEEN USED.CHOOSE ANOTHER ONE.... ",
						null, AlertType.ALARM));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Engine.display.setCurrent(new Alert("",
					"CONNECTION FAILED....", null,
					AlertType.ERROR));
			scheduleAlertDismiss(5000L);
		} finally {
			try {
				// Closes the connection on every path; on the success path it closes the POST
				// connection, since the check connection is reassigned.
				if (this.connection != null) {
					this.connection.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
