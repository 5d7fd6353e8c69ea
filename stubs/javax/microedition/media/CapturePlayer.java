/*
 * Stand-in for a phone camera's capture player (see Manager): its VideoControl shows a
 * plain viewfinder item, and a snapshot is a PNG of a plain frame that it draws.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.media.control.VideoControl;

final class CapturePlayer implements Player, VideoControl {

	private static final int WIDTH = 240, HEIGHT = 320;

	private int state = UNREALIZED;

	public Object initDisplayMode(int mode, Object arg) {
		Image view = Image.createImage(120, 160);
		Graphics g = view.getGraphics();
		g.setColor(0x404040);
		g.fillRect(0, 0, 120, 160);
		g.setColor(0xffffff);
		g.drawRect(10, 10, 99, 139);
		int[] rgb = new int[120 * 160];
		view.getRGB(rgb, 0, 120, 0, 0, 120, 160);
		// an RGB image: ImageItem's copy of a mutable image prints an AWT NullPointerException on Java 17
		return new ImageItem("Viewfinder", Image.createRGBImage(rgb, 120, 160, false), ImageItem.LAYOUT_CENTER, "camera");
	}

	public byte[] getSnapshot(String imageType) throws MediaException {
		if (state != STARTED) {
			throw new MediaException("camera not started");
		}
		BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = frame.createGraphics();
		g.setColor(new Color(0xC8D8E8));
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(new Color(0xF0C8A8));
		g.fillOval(50, 60, 140, 190);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(frame, "png", out);
		}
		catch (IOException e) {
			throw new MediaException(e.toString());
		}
		return out.toByteArray();
	}

	public void realize() {
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public void prefetch() {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	public void start() {
		prefetch();
		state = STARTED;
	}

	public void stop() {
		if (state == STARTED) {
			state = PREFETCHED;
		}
	}

	public void deallocate() {
		stop();
		if (state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public void close() {
		state = CLOSED;
	}

	public long setMediaTime(long now) {
		return 0;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "video/x-capture";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}

	public Control getControl(String type) {
		return "VideoControl".equals(type) || "javax.microedition.media.control.VideoControl".equals(type) ? this : null;
	}

	public Control[] getControls() {
		return new Control[] {this};
	}
}
