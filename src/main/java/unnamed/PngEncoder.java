/*
 * Writes a PNG byte array from an Image as the signature and three chunks: IHDR with the size and
 * depth, IDAT with the RGB scanlines in a zlib stream, and IEND. writeChunk frames each chunk with
 * a length, a type and a CRC appended by PngCrc.appendCrc. putInt writes every integer big-endian.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Image;

/**
 * Encodes an Image as a truecolour PNG file. CLDC has no Deflater, so the image data
 * goes into stored (uncompressed) deflate blocks.
 */
public final class PngEncoder {

	/**
	 * Returns the PNG file of image, bitDepth bits a channel.
	 */
	public static byte[] toPng(Image image, int bitDepth) {
		int w = image.getWidth();
		int h = image.getHeight();
		int[] pixels = new int[w * h];
		image.getRGB(pixels, 0, w, 0, 0, w, h);

		// Scanlines: filter type 0, then R, G, B of each pixel
		byte[] raw = new byte[h * (1 + w * 3)];
		// Each row is one filter byte plus three bytes a pixel, so w = 2 gives 7 bytes a row; the
		// alpha byte of each pixel is dropped.
		int p = 0;
		for (int y = 0; y < h; y++) {
			raw[p++] = 0;
			for (int x = 0; x < w; x++) {
				int c = pixels[y * w + x];
				raw[p++] = (byte) (c >> 16);
				raw[p++] = (byte) (c >> 8);
				raw[p++] = (byte) c;
			}
		}

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(0x89);
		png.write('P');
		png.write('N');
		png.write('G');
		png.write(0x0D);
		png.write(0x0A);
		png.write(0x1A);
		png.write(0x0A);
		// The last three IHDR bytes keep the 0 of a new array, which means deflate compression,
		// standard filtering and no interlace.
		byte[] header = new byte[13];
		putInt(header, 0, w);
		putInt(header, 4, h);
		header[8] = (byte) bitDepth;
		header[9] = 2; // truecolour
		writeChunk(png, "IHDR", header);
		writeChunk(png, "IDAT", zlibStored(raw));
		writeChunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static byte[] zlibStored(byte[] data) {
		// A stored block holds at most 65535 bytes, so 70000 bytes give 2 blocks, and the +1 still
		// makes one block for empty data. Each block adds a 5-byte header, and the 2-byte zlib
		// header and 4-byte checksum frame the stream.
		int blocks = data.length / 65535 + 1;
		byte[] out = new byte[2 + data.length + blocks * 5 + 4];
		int o = 0;
		out[o++] = 0x78;
		out[o++] = 0x01;
		int pos = 0;
		for (int b = 0; b < blocks; b++) {
			int len = Math.min(65535, data.length - pos);
			// BFINAL is set only on the last block, and BTYPE 00 marks it as stored.
			out[o++] = (byte) (b == blocks - 1 ? 1 : 0);
			out[o++] = (byte) len;
			out[o++] = (byte) (len >> 8);
			// NLEN is the ones' complement of LEN, written low byte first like LEN.
			out[o++] = (byte) ~len;
			out[o++] = (byte) (~len >> 8);
			System.arraycopy(data, pos, out, o, len);
			o += len;
			pos += len;
		}
		// Adler-32 of the uncompressed data
		int a = 1, s = 0;
		// For the bytes 1, 2: a goes 2 then 4, and s goes 2 then 6, giving the checksum
		// 0x00060004.
		for (int i = 0; i < data.length; i++) {
			a = (a + (data[i] & 0xFF)) % 65521;
			s = (s + a) % 65521;
		}
		putInt(out, o, (s << 16) | a);
		return out;
	}

	private static void writeChunk(ByteArrayOutputStream png, String type, byte[] data) {
		// The 12 extra bytes are the 4-byte length, the 4-byte type and the 4-byte CRC around the
		// data.
		byte[] chunk = new byte[12 + data.length];
		putInt(chunk, 0, data.length);
		for (int i = 0; i < 4; i++) {
			chunk[4 + i] = (byte) type.charAt(i);
		}
		System.arraycopy(data, 0, chunk, 8, data.length);
		PngCrc.appendCrc(chunk, 8, data.length);
		png.write(chunk, 0, chunk.length);
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}
}
