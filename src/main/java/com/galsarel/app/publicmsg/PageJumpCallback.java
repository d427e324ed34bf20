package com.galsarel.app.publicmsg;

import android.content.Context;

import com.galsarel.app.dialog.MessageDialog;
import com.galsarel.app.jsbridge.ActionCallback;
import com.galsarel.app.jsbridge.BridgeWebView;

/**
 * JsBridgeJump's callback for a screen that shows one bridge page: showDilog's cart check dialog hands the
 * page's data back to the page, and back goes back in the page. The screen says how refreshCart reloads it.
 */
public abstract class PageJumpCallback implements JsBridgeJump.JsBridgeJumpCallback {

	private final Context context;
	private final BridgeWebView webView;
	private MessageDialog chackDialog;

	public PageJumpCallback(Context context, BridgeWebView webView) {
		this.context = context;
		this.webView = webView;
	}

	@Override
	public void showChackDIloag(String diloag_content, final String data) {
		chackDialog = new MessageDialog(context, diloag_content, GlobalConstant.CARTE_CHACK_DATES, new ActionCallback() {
			@Override
			public void onPositive() {
				chackDialog.dismiss();
				webView.send(data);
			}

			@Override
			public void onNegative() {
				chackDialog.dismiss();
			}
		});
		chackDialog.show();
	}

	@Override
	public void webViewGoback() {
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}
}
