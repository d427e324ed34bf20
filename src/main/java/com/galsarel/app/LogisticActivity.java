/*
 * Shows a shipment tracking page in a pull-to-refresh WebView. initHeader builds the page address
 * from the "logistics" intent extra plus the connection manager's session parameters. initWebView
 * then configures the view and loads the page once. Pull-down is the only refresh gesture enabled.
 * The refresh listener and the web clients are built with this activity, and loadPage and
 * updateRefreshLabel are package-visible.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.pull.PullToRefreshWebView;
import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * 物流信息
 */
public class LogisticActivity extends BaseActivityTitle implements OnClickListener {

	private LinearLayout headerLayout;
	private TextView titleName;
	private ImageView backButton;
	PullToRefreshWebView refreshLayout = null;
	public WebView webView;
	/**
	 * Overwritten in initHeader before loadPage reads it.
	 */
	private String url = "http://www.baidu.com";
	Activity activity = null;
	 LoadingDialog loadingDialog = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_logistic);
		initHeader();
		initWebView();
	}

	private void initHeader() {
		// The extra gets "?" and the session parameters appended. If the extra is missing, string
		// concatenation puts the text null at the start of the address.
		url = getIntent().getStringExtra("logistics")
				+ "?"
				+ GalsarelApplicaption.getInstance().getConnectionManager()
						.sessionParams();
		activity = this;
		headerLayout = (LinearLayout) findViewById(R.id.header_logistic);
		titleName = (TextView) headerLayout.findViewById(R.id.common_title_name);
		backButton = (ImageView) headerLayout.findViewById(R.id.common_title_back);
		backButton.setOnClickListener(this);
		titleName
				.setText(getResources().getString(R.string.logistic_title));
	}

	
	private void initWebView() {
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		 
		
		refreshLayout = (PullToRefreshWebView) findViewById(R.id.webview_logistic);
		// Pull-up and scroll loading are off; only the pull-down refresh is active.
		refreshLayout.setPullLoadEnabled(false);
		refreshLayout.setScrollLoadEnabled(false);
		refreshLayout.setPullRefreshEnabled(true);
		refreshLayout.setOnRefreshListener(new LogisticPullRefreshListener(this));

		webView = (WebView) refreshLayout.getRefreshableView();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new LogisticWebViewClient(this));
		webView.setWebChromeClient(new LogisticWebChromeClient(this));

		// The label is set before the first load, so the header shows a time from the start.
		updateRefreshLabel();
		loadPage();
		
	}

	final void loadPage() {
		webView.loadUrl(url);
	}

	final void  updateRefreshLabel(){
		String dateStr = GalsarelApplicaption.getInstance().getDateUtils()
				.getDateFormatStr("MM-dd HH:mm");

		// The text comes from the date utility using the pattern MM-dd HH:mm.
		refreshLayout.setLastUpdatedLabel(dateStr);
	}
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			finish();
			// The custom transition is applied right after finish, so the exit animation replaces
			// the default one.
			overridePendingTransition(R.anim.push_finish_in,
					R.anim.push_finish_out);
			break;

		default:
			break;
		}
	}

	 
}
