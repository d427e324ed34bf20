package com.galsarel.app.jsbridge;

import android.os.Handler;
import android.os.Message;

import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * Bound to the looper of the thread that built the checker, it turns DownloadThread's messages
 * into UI work: 1 copies the progress into the dialog, and 2 waits two seconds, then installs the
 * saved file.
 */
class UpdateHandler extends Handler {
	final UpdateChecker checker;

	UpdateHandler(UpdateChecker updateChecker) {
		checker = updateChecker;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			/** 更新进度 */
			checker.dialog.setProgress(checker.progress);
			break;
		case 2:
			/** 下载结束，安装apk */
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			GalsarelApplicaption.getInstance().getToolUtils().installApk(checker.context, checker.savePath,checker.fileName);
			break;
		}
	}

}
