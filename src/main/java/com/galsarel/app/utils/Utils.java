package com.galsarel.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.galsarel.app.dialog.MessageDialog;
import com.galsarel.app.jsbridge.ActionCallback;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.apptool.utlis.ToolUtils;

import java.util.List;

/**
 * 全局工具（安装 APK 等沿用 ToolUtils）
 */
public class Utils extends ToolUtils {

	// SD卡是否可用
	public boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 以逗号连接编号，如 [1, 2] 得 "1,2"
	public String joinIds(List<String> ids) {
		StringBuilder joined = new StringBuilder();
		for (String id : ids) {
			if (joined.length() > 0) {
				joined.append(",");
			}
			joined.append(id);
		}
		return joined.toString();
	}

	// 生成发给 Handler 的消息
	public Message createMessage(int what) {
		return createMessage(what, null);
	}

	public Message createMessage(int what, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		return message;
	}

	// 呼叫客服的对话框：确认后拨打 phone
	public Dialog callCustomer(final Context context, final String phone) {
		final MessageDialog[] dialog = new MessageDialog[1];
		dialog[0] = new MessageDialog(context, phone, GlobalConstant.CALL_CUSTOMER_SEVER, new ActionCallback() {
			@Override
			public void onPositive() {
				dialog[0].dismiss();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onNegative() {
				dialog[0].dismiss();
			}
		});
		return dialog[0];
	}
}
