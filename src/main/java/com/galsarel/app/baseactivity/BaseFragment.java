package com.galsarel.app.baseactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsarel.app.pull.PullToRefreshWebView;

/**
 * Subclasses supply a layout id and fill their views in initViews, which runs on every
 * onCreateView.
 */
public abstract class BaseFragment extends Fragment {
	private View rootView = null;

	/**
	 * 返回某个Fragment所要加载的布局文件的id
	 */
	public int getLayoutId() {
		return setLayoutSource();
	}

	/**
	 * The fragment package's name for the layout id (the login package overrides getLayoutId).
	 */
	public int setLayoutSource() {
		return 0;
	}

	/**
	 * The fragment package's name for the fragment.
	 */
	public String getName() {
		return getClass().getSimpleName();
	}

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
	 * The fragments' name for BaseActivity.RefreshFinishCallback: ends the pull refresh when the page has loaded.
	 */
	public static class WebViewFinish extends BaseActivity.RefreshFinishCallback {
		public WebViewFinish(PullToRefreshWebView refreshView) {
			super(refreshView);
		}
	}
}
