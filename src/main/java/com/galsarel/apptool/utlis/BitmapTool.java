/*
 * Helpers for naming and saving bitmaps: a file name is taken from a URL, and a bitmap is written
 * into a directory as PNG or JPEG.
 */
package com.galsarel.apptool.utlis;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapTool {

	/**
	 * 图片地址中的文件名
	 */
	public String getNamefromUrl(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public void saveBitmap(String dir, String fileName, Bitmap bitmap) throws IOException {
		File directory = new File(dir);
		directory.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(directory, fileName));
		try {
			// Only names ending in .png, in any case, are saved as PNG; ".jpg", ".webp" or no
			// extension all get JPEG at quality 100.
			Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			bitmap.compress(format, 100, out);
		} finally {
			out.close();
		}
	}
}
