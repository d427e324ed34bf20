/*
 * Stand-in for a string helper of an obfuscated library (com.b.a.a.a.e) that its one use doesn't
 * identify. Its caller, LocalAlbumActivity, asks a(path) whether the camera's file path is unusable
 * (nothing to read back) before it opens the file.
 */
package com.b.a.a.a;

public class e {

	private e() {
	}

	/** True when the string is null or empty. */
	public static boolean a(String s) {
		return s == null || s.length() == 0;
	}
}
