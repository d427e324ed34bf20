/*
 * Background thread that downloads the checker's update file into AppConstants.downloadPath, but
 * only while external storage is mounted. It reads 1 KB chunks, stores the percentage in the
 * checker's progress field and posts message 1 after each read. It posts message 2 when the stream
 * ends and stops early once the checker's cancelled flag is set. Exceptions are printed, and the
 * progress dialog is dismissed however the thread ends.
 */
package com.galsarel.app.jsbridge;

import android.os.Environment;

import com.galsarel.app.config.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
	final UpdateChecker checker;

	DownloadThread(UpdateChecker updateChecker) {
		this.checker = updateChecker;
	}
	
	@Override
	public void run() {
		try {
			// 判断SD卡是否已挂载
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 获得存储卡的路径
				checker.savePath = AppConstants.downloadPath;
				URL url = new URL(checker.url);
				// 创建连接
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// 获取文件大小
				int length = conn.getContentLength();
				// 创建输入流
				InputStream is = conn.getInputStream();
				try {
				if (checker.createDirectory(checker.savePath)) {
					File dir = new File(checker.savePath);
					File file = new File(dir, checker.fileName);
					// Canonical paths resolve any ".." in the name sent by the server, so a name
					// that points outside the download folder is refused before anything is
					// written.
					if (!isInsideDirectory(dir, file)) {
						is.close();
						throw new IOException("Invalid file name: " + checker.fileName);
					}
					FileOutputStream fos = new FileOutputStream(file);
					try {
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度
						if (length > 0) {
						// Float division keeps the fraction, so 51200 of 102400 bytes gives 50;
						// when the length is unknown (-1), progress is left unchanged.
						int progress1 = (int) (((float) count / length) * 100);
						checker. progress = progress1;
						}
						// 更新进度
						checker.handler.sendEmptyMessage(1);
						if (numread <= 0) {
							// 下载完成
							checker.handler.sendEmptyMessage(2);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!checker.cancelled);// 点击取消就停止下载.
					} finally {
					fos.close();
					}
				}
				} finally {
				is.close();
				conn.disconnect();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 取消下载对话框显示
		checker.dialog.dismissDialog();
	}

	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		// The trailing separator keeps a sibling folder such as "downx" from passing the prefix
		// test for "down".
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	
}
