/*
 * Lists the four share targets. Position i pairs the ShareSDK platform name PLATFORMS[i], which
 * getItem returns, with the label NAMES[i], so both arrays must keep the same order.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsarel.app.R;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The share panel's platforms (SharePopupWindowManager). The item at a position is the platform
 * Utils.userShare shares to for that position.
 */
public class ShareAdapter extends BaseAdapter {

	public static final String[] PLATFORMS = { Wechat.NAME, "WechatMoments", QQ.NAME, SinaWeibo.NAME };
	private static final int[] NAMES = { R.string.share_wechat, R.string.share_wechat_moments,
			R.string.share_qq, R.string.share_sina };

	private LayoutInflater inflater;

	public ShareAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count follows PLATFORMS, so NAMES needs at least as many entries, or getView fails
		// at the last positions.
		return PLATFORMS.length;
	}

	@Override
	public Object getItem(int position) {
		return PLATFORMS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is reused as given; only its label text is set on each bind.
			convertView = inflater.inflate(R.layout.share_item, null);
		}
		((TextView) convertView.findViewById(R.id.share_item_name)).setText(NAMES[position]);
		return convertView;
	}
}
