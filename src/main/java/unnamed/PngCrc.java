/*
 * Computes the PNG CRC-32 (reflected polynomial 0xEDB88320) over a chunk's type and data and
 * writes it big-endian into the four bytes after the data, changing the array in place; the lookup
 * table is built once, on the first call.
 */
package unnamed;

final public class PngCrc {

	private static int[] crcTable;

	/**
	 * Computes the CRC-32 of a PNG chunk and writes it after the chunk data.
	 */
	public static byte[] appendCrc(byte[] data, int offset, int length) {
		// The offset points at the chunk data; stepping back four bytes includes the chunk type.
		// For offset 41 and length 48, bytes 37 to 88 are hashed and the CRC is written at 89.
		length += 4;
		offset -= 4;
		int c = 0xffffffff;
		if (crcTable == null) {
			crcTable = new int[256];
			for (int n = 0; n < 256; n++) {
				int entry = n;
				for (int k = 0; k < 8; k++) {
					if ((entry & 1) == 1) {
						entry = 0xedb88320 ^ (entry >>> 1);
					} else {
						entry = entry >>> 1;
					}
				}
				crcTable[n] = entry;
			}
		}
		for (int n = offset; n < offset + length; n++) {
			c = crcTable[(c ^ data[n]) & 0xff] ^ (c >>> 8);
		}
		c = ~c;
		data[offset + length] = (byte) (c >>> 24);
		data[offset + length + 1] = (byte) (c >> 16);
		data[offset + length + 2] = (byte) (c >> 8);
		data[offset + length + 3] = (byte) c;
		return data;
	}
}
