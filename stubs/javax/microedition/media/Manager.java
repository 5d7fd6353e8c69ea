/*
 * Stand-in for MMAPI's Manager, in the place of MicroEmulator's own on the classpath:
 * MicroEmulator has no camera (its createPlayer(String) returns null), and the phone's
 * camera is a device, so "capture://video" gives a plain stand-in capture player
 * (CapturePlayer). audio/midi is handed on to MicroEmulator's MIDI player, as its Manager does.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

public final class Manager {

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (!"audio/midi".equals(type)) {
			throw new MediaException("unsupported content type " + type);
		}
		MidiAudioPlayer player = new MidiAudioPlayer();
		player.open(stream, type);
		MIDletBridge.addMediaPlayer(player);
		return player;
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (!"capture://video".equals(locator)) {
			throw new MediaException("unsupported locator " + locator);
		}
		return new CapturePlayer();
	}
}
