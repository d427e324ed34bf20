package com.galsarel.app.baseactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsarel.app.jsbridge.FinishCallback;
import com.galsarel.app.pull.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Subclasses supply a layout id and fill their views in initViews, which runs on every
 * onCreateView.
 */
public abstract class BaseFragment extends Fragment {
	private View rootView = null;

	/**
	 * 返回某个Fragment所要加载的布局文件的id
	 */
	public abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(getLayoutId(), container, false);
		initViews(rootView);

		return rootView;
	}

	/**
	 * 初始化所有的组件
	 */
	public void initViews(View rootView) {
	}

	/**
	 * Finish callback for the BridgeWebView of a PullToRefreshWebView: when the page has loaded, the
	 * pull refresh ends and the last-updated label shows the current time.
	 */
	public static class WebViewFinish implements FinishCallback {
		private final PullToRefreshWebView refreshView;

		public WebViewFinish(PullToRefreshWebView refreshView) {
			this.refreshView = refreshView;
		}

		@Override
		public void webViewFinish(boolean isFinish) {
			if (isFinish) {
				refreshView.onPullDownRefreshComplete();
				refreshView.setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
			}
		}

		@Override
		public void webViewTitle(String title) {
		}
	}
}
