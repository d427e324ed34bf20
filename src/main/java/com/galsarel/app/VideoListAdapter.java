/*
 * Binds a list of video maps to rows that show a cover image, a name, share and play buttons, and
 * a nested list of goods. Per-row collapse and expand flags live in maps keyed by position.
 * setVideos rebuilds those maps, all false, each time the data changes. getView reads the expand
 * flag to choose the toggle label, and to decide whether the nested GoodsAdapter gets every goods
 * entry or only the first. The adapter also listens to the goods list: image taps open
 * GoodsDetail, and repeated cart adds open GalsarelActivity. share hands video data to ShareSDK's
 * one-key share dialog, with a VideoShareCallback that sets the content for each platform.
 */
package com.galsarel.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.galsarel.app.adapter.GoodsAdapter;
import com.galsarel.app.adapter.GoodsEventListener;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频推荐列表适配器
 * */
class VideoListAdapter extends BaseAdapter implements GoodsEventListener {
	final VideoShopping shopping;
	Context context;
	List videos;
	private LayoutInflater inflater = null;
	/**
	 * Holds the goods of whichever row was bound or toggled last; it is overwritten on each
	 * getView and on each down_up click.
	 */
	List goodsList;
	/**
	 * Keyed by row position with Boolean values. Both state maps stay null until setVideos runs,
	 * so setVideos must be called before the list first draws, or the unboxing in getView fails.
	 */
	Map collapseStates = null;
	Map expandStates = null;
	/**
	 * Goods keys already added once. A repeated add for the same key opens GalsarelActivity instead
	 * of being recorded again.
	 */
	private Map clickedKeys = null;
	/**
	 * Replaced on every getView, so it refers to the goods adapter of the most recently bound row.
	 */
	GoodsAdapter goodsAdapter = null;
	/**
	 * Shared field that is reassigned on each bind; each row keeps its own holder in its view tag.
	 */
	VideoViewHolder holder = null;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

	public VideoListAdapter(VideoShopping shopping, Activity context, List videos) {
		this.shopping = shopping;
		this.context = context;
		this.videos = videos;
		this.goodsList = new ArrayList();
		inflater = LayoutInflater.from(context);
		clickedKeys = new HashMap<String, Boolean>();
		imageLoader = ImageLoaderConfig.initImageLoader(context);
		imageOptions = ImageLoaderConfig.createDisplayOptions();
	}
	
	/*
	 * 取得可显示的列表
	 */
	List visibleGoods(List goods, int index) {
		// Expanded rows show every goods entry and collapsed rows only the first. A collapsed row
		// with no entries shows nothing.
		List temp = new ArrayList();
		// Unboxing requires that setVideos has already put an entry for this index.
		boolean expanded = (boolean) expandStates.get(index);
		if (expanded) {
			temp.addAll(goods);
		} else if (!goods.isEmpty()) {
			temp.add(goods.get(0));
		}
		return temp;
	}

	/**
	 * 刷新列表
	 * */
	final void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * 设置切换标示
	 * */
	private void updateToggle(TextView tv, int position) {
		// A missing view or a negative position leaves the toggle untouched. Otherwise the expand
		// flag picks either the collapse text with an up arrow or the expand text with a down
		// arrow.
		if (tv != null && position >= 0) {
			boolean expanded = (boolean) expandStates.get(position);
			if (expanded) {
				tv.setText("全部收回");
				tv.setCompoundDrawables(null, null,
						context.getResources().getDrawable(R.drawable.list_up),
						null);
			} else {
				tv.setText("全部打开");
				tv.setCompoundDrawables(null, null,
						context.getResources()
								.getDrawable(R.drawable.list_down), null);
			}
		}
	}

	/**
	 * 视频分享功能
	 * */
	final void share(String icon, String titleUrl2, String summary, String imageUrl, String videoUrl) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTheme(OnekeyShareTheme.CLASSIC); // 经典的分享列表
		oks.setTitleUrl(imageUrl);
		// The text joins the video name and the fourth argument. VideoItemClickListener passes an
		// empty string there, so for a video named "A" the text is just "A".
		oks.setText(titleUrl2 + imageUrl);
		oks.setUrl(imageUrl);
		oks.setTitle("");
		
		oks.setImageUrl("");
		oks.setComment(titleUrl2);
		oks.setSite(context.getResources().getString(R.string.app_name));
		oks.setSiteUrl(imageUrl);

		// The callback then overwrites these defaults for the chosen platform with the icon, title
		// and video URL.
		oks.setShareContentCustomizeCallback(new VideoShareCallback(this,icon,titleUrl2, summary,videoUrl));
		oks.show(context);
	}

	@Override
	public void onCartAdded(String key) {
		// The first add for a key only records it. Any later add for the same key opens
		// GalsarelActivity with type "1".
		Boolean prevs = (Boolean) clickedKeys.get(key);
		if (prevs != null && prevs.booleanValue()) {
			Bundle bundle = new Bundle();
			bundle.putString("type",String.valueOf(1));
			GalsarelApplicaption.getInstance().getConfigManager();
			AppHelper.openActivityWithExtras(context, GalsarelActivity.class,
					bundle);
		} else {
			clickedKeys.put(key, true);
		}
	}

	/**
	 * 在数据改变的时候刷新数据
	 * */
	public void setVideos(List videos) {
		this.videos = videos;
		//展开的item和收回的item
		collapseStates = new HashMap<Integer, Boolean>();
		// One false entry is added for each position from 0 to size-1, so a list of 3 videos gives
		// keys 0, 1 and 2, all collapsed. Earlier toggles are discarded.
		for (int i = 0; i < this.videos.size(); i++) {
			collapseStates.put(i, false);
		}
		//展开的item和收回的item
		expandStates = new HashMap<Integer, Boolean>();
		for (int i = 0; i < this.videos.size(); i++) {
			expandStates.put(i, false);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onImageClick(String goodsId) {
		if(goodsId!=null){
		Bundle bundle = new Bundle();
		bundle.putString("curl",goodsId);
		GalsarelApplicaption.getInstance().getConfigManager();
		AppHelper.openActivityWithExtras(context, GoodsDetail.class, bundle);
		}else
		{
			T.showShort(context, "数据出错了");
		}
	}

	@Override
	public int getCount() {
		// Returns the size in both branches, so an empty list gives 0 rows.
		return videos.size() == 0 ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its views in a holder stored as the view's tag.
		// A recycled row reuses that holder, so the view lookups run once per row view.
		if(convertView==null){
			holder = new VideoViewHolder(this);
			Map map =new HashMap();
			convertView=inflater.inflate(R.layout.videoholder, null);
			holder.coverView = (ImageView)convertView.findViewById(R.id.welcome);
			holder.playButton = (ImageView)convertView.findViewById(R.id.video_start_btn);
			holder.nameView = (TextView)convertView.findViewById(R.id.share_name);
			holder.shareButton = (ImageView)convertView.findViewById(R.id.share_video);
			holder.goodsListView = (ListView)convertView.findViewById(R.id.videogoods);
			holder.toggleView = (TextView)convertView.findViewById(R.id.down_up);
			convertView.setTag(holder);//缓存控件
		}else
		{
			holder=(VideoViewHolder)convertView.getTag();
		}
		if(!videos.isEmpty()){
			StringBuffer nameBuffer = new StringBuffer();
			nameBuffer.setLength(0);
			// StringBuffer.append of a missing videoname appends the text null, so such a row
			// shows "null" as its name.
			String video_name=nameBuffer.append(((Map)videos.get(position)).get("videoname")).toString();
			updateToggle(holder.toggleView,position);
			holder.nameView.setText(video_name);
		}
		// 取得商品列表
		goodsList = (List) (((Map)videos.get(position)).get("goodslist"));
		// 取得匹配列表的部分商品列表
		goodsAdapter = new GoodsAdapter(context, visibleGoods(goodsList, position), position);
		goodsAdapter.setListener(this);
		holder.goodsListView.setAdapter(goodsAdapter);
		String imagePath=(String)((Map)videos.get(position)).get("videoimage");//缩略图路径
		if(imagePath!=null){
			//显示缩略图
			imageLoader.displayImage(imagePath, holder.coverView,imageOptions);
		}
		// 单击启动视频事件
		holder.playButton.setTag(videos.get(position));
		holder.playButton.setOnClickListener(new VideoItemClickListener(this,position));
		holder.toggleView.setOnClickListener(new VideoItemClickListener(this,position));
		holder.shareButton.setOnClickListener(new VideoItemClickListener(this,position));
		return convertView;
	}
}
