package com.galsarel.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes small RGB PNG images without java.awt: a plain colour square for goods and video pictures,
 * and digits drawn with a 3x5 pixel font for the captcha.
 */
final class Png {

	/** Rows of the digits 0-9, three bits per row, five rows per digit (top row first). */
	private static final int[][] FONT = {
			{7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
			{7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

	private Png() {
	}

	static byte[] solid(int width, int height, int rgb) {
		int[] pixels = new int[width * height];
		java.util.Arrays.fill(pixels, rgb);
		return encode(width, height, pixels);
	}

	/** Dark digits on a light background, scaled to fill the image. */
	static byte[] digits(String text, int width, int height) {
		int[] pixels = new int[width * height];
		java.util.Arrays.fill(pixels, 0xF2F2E6);
		int cell = text.length() * 4 + 1;
		int scale = Math.max(1, Math.min(width / cell, height / 7));
		int left = (width - (text.length() * 4 - 1) * scale) / 2;
		int top = (height - 5 * scale) / 2;
		for (int i = 0; i < text.length(); i++) {
			int[] rows = FONT[text.charAt(i) - '0'];
			for (int row = 0; row < 5; row++) {
				for (int col = 0; col < 3; col++) {
					if ((rows[row] >> (2 - col) & 1) == 0) {
						continue;
					}
					for (int dy = 0; dy < scale; dy++) {
						for (int dx = 0; dx < scale; dx++) {
							int x = left + (i * 4 + col) * scale + dx;
							int y = top + row * scale + dy;
							if (x >= 0 && x < width && y >= 0 && y < height) {
								pixels[y * width + x] = 0x203050;
							}
						}
					}
				}
			}
		}
		return encode(width, height, pixels);
	}

	private static byte[] encode(int width, int height, int[] pixels) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream zip = new DeflaterOutputStream(raw)) {
				for (int y = 0; y < height; y++) {
					zip.write(0);
					for (int x = 0; x < width; x++) {
						int p = pixels[y * width + x];
						zip.write(p >> 16 & 0xFF);
						zip.write(p >> 8 & 0xFF);
						zip.write(p & 0xFF);
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			writeInt(header, width);
			writeInt(header, height);
			header.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] name = type.getBytes("US-ASCII");
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16 & 0xFF);
		out.write(value >>> 8 & 0xFF);
		out.write(value & 0xFF);
	}
}
