/*
 * Receives third-party authorization and login results for LoginActivity. Cancel (2) and error (3)
 * remove the platform account and show a toast. Success (4) builds user info for the current
 * loginApi and sends the third-party login. 131 shows a server error, 231 closes the screen, 100
 * opens the confirm dialog for a result URL, and 200 reports success and finishes every cached
 * activity.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galsarel.app.config.CacheLists;
import com.galsarel.apptool.utlis.T;

import java.util.HashMap;

class LoginHandler extends Handler {
	final LoginActivity loginActivity;

	LoginHandler(LoginActivity loginActivity){
		this.loginActivity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			loginActivity.platform.removeAccount();
			T.showShort(loginActivity, "授权操作已取消");;
			break;
		}
		case 3: {
			loginActivity.platform.removeAccount();
			T.showShort(loginActivity, "授权操作遇到错误");;
			break;
		}
		case 4: {
			T.showShort(loginActivity, "授权成功，正在跳转登录操作…");
			// For case 4, obj is an Object[] holding the platform name and the response map. The
			// map is parsed by the builder that matches loginApi, and a loginApi other than
			// weixin, sina or qq sends nothing.
			Object[] objs = (Object[]) msg.obj;
			String platform = (String) objs[0];
			HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
			if(loginActivity.loginApi.equals("weixin")){
				loginActivity.sendThirdPartyLogin(loginActivity.handler,loginActivity.buildWechatUserInfo(res));
			}else if(loginActivity.loginApi.equals("sina")){
				loginActivity.sendThirdPartyLogin(loginActivity.handler,loginActivity.buildSinaUserInfo(res));
			}else if(loginActivity.loginApi.equals("qq")){
				loginActivity.sendThirdPartyLogin(loginActivity.handler,loginActivity.buildQqUserInfo(res));
			}
			break;
		}
		case 131: {
			String errMsg = (String) msg.obj;
			T.showShort(loginActivity, errMsg);;
			break;
		}
		case 231: {
			loginActivity.finish();
			break;
		}
		case 100: {
			if(!loginActivity.loadingDialog.isShowing()){
				loginActivity.loadingDialog.show();
			}
			String resultUrl = (String) msg.obj;
			loginActivity.showConfirmDialog(resultUrl);
			break;
		}
		case 200: {
			T.showShort(loginActivity, "登录成功");
			if(!loginActivity.loadingDialog.isShowing()){
				loginActivity.loadingDialog.show();
			}
			if(CacheLists.activities != null){
				// A non-negative actionType means a caller is waiting on LoginActivity.callback,
				// which gets state 3 before the cached screens close.
				if(loginActivity.actionType >= 0){
					LoginActivity.callback.notifyState(3);
				}
				// Cached activities are finished one by one by index; the list itself is read here
				// but not cleared.
				for (int i = 0; i < CacheLists.activities.size(); i++) {
					((Activity) CacheLists.activities.get(i)).finish();
				}
			}
			break;
		}
		}
	}
}
