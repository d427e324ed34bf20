package com.galsarel.app.jsbridge;

import java.io.UnsupportedEncodingException;

/**
 * Spelling of brand names for the letter index. The level-1 characters of GB2312 are laid out in
 * pinyin order, so a character's area-position code tells the first letter of its pinyin: each
 * such character gives that letter (lower case). Any other character is kept as it is.
 */
public class DataManager {

	private static DataManager instance = null;

	/** First area-position code of each letter below; the last entry is the end of level 1. */
	private static final int[] letterStarts = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
			3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };

	private static final char[] letters = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/**
	 * For example "耐克" gives "nk" and "nike" stays "nike".
	 */
	public String getSpelling(String text) {
		StringBuilder spelling = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			spelling.append(getLetter(text.charAt(i)));
		}
		return spelling.toString();
	}

	private char getLetter(char c) {
		if (c < 0x80) {
			return c;
		}
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return c;
		}
		if (bytes.length != 2) {
			return c;
		}
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < letters.length; i++) {
			if (code >= letterStarts[i] && code < letterStarts[i + 1]) {
				return letters[i];
			}
		}
		return c;
	}
}
