/*
 * Small wrappers over java.io.File that create directories, test for a path, delete a path, and
 * name a file inside a directory.
 */
package com.galsarel.apptool.utlis;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

	public boolean createDirectory(String path) {
		File dir = new File(path);
		// True both when the directory already exists and when mkdirs creates it; a plain file at
		// the path gives false.
		return dir.isDirectory() || dir.mkdirs();
	}

	public boolean isFileExists(String path) {
		return new File(path).exists();
	}

	public boolean deleteFile(String path) {
		File file = new File(path);
		// False when nothing is at the path; File.delete also fails on a non-empty directory.
		return file.exists() && file.delete();
	}

	/**
	 * 在目录中给出一个文件(目录不存在时先创建)
	 */
	public static File createNewFile(String dir, String fileName) {
		// Only the directory is made; the returned File itself is not created on disk.
		File directory = new File(dir);
		directory.mkdirs();
		return new File(directory, fileName);
	}
}
