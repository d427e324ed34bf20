/*
 * Runs the in-app update. parseUpdateInfo reads the server JSON, compares its version with the
 * installed version code and, if it is newer, shows a prompt. Confirming opens a progress dialog
 * and starts DownloadThread, which shares savePath, progress and the cancelled flag through this
 * object's package-private fields. UpdateHandler then refreshes the dialog and installs the file.
 */
package com.galsarel.app.jsbridge;

import android.content.Context;
import android.os.Handler;

import com.galsarel.app.dialog.CommonDialog;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
	CommonDialog dialog;
	private String message = "";
	private String info = "";
	private String version = "0";
	Context context;
	boolean cancelled = false;

	void showDownloadDialog() {
		dialog = new CommonDialog();
		dialog.showProgressDialog(context, "下载进度提示", false, true, false,
				new ForceUpdateDialogListener(this));
		startDownload();
	}

	private void showUpdateDialog(Context context, String info) {
		dialog = new CommonDialog();
		dialog.showMessageDialog(context, "优选商城新版本诚邀您体验", info, true, true,
				false, new UpdateDialogListener(this));
	}

	private void startDownload() {
		new DownloadThread(this).start();
	}

	String url = "";

	String fileName;

	public void parseUpdateInfo(Context context1, JSONObject response) {
		context = context1;
		L.i("Json==" + response.toString());
		if (null != response) {
			try {
				message = response.getString("msg");
				url = response.getString("url");
				info = response.getString("info");
				fileName = response.getString("name");
				version = response.getString("version");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Versions are compared as integers: "12" against an installed 11 shows the prompt, and 11
		// against 11 does nothing. A missing JSON field stops parsing, so version keeps its
		// earlier value, which starts as "0".
		int newVersion = Integer.valueOf(version);// 新版本
		int oldVersion = Integer.valueOf(GalsarelApplicaption.getInstance()
				.getToolUtils().getVersionCode(context));
		if (newVersion > oldVersion) {
			showUpdateDialog(context, info);
		}
	}

	public boolean createDirectory(String savePath) {
		String path = "";
		// The path is a separator followed by savePath; the result reports whether the folder
		// exists afterwards, so a failed mkdirs returns false.
		path += File.separator;
		path += savePath;
		File d = new File(path);
		if (!d.exists()) {
			d.mkdirs();
		}
		return d.exists();
	}

	String savePath;

	Handler handler = new UpdateHandler(this);

	int progress;
}
