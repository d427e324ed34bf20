/*
 * Builds side-menu rows from menu maps that the constructor reads once from shared preferences.
 * Each row shows the entry's decoded name and an icon fetched by URL through the app's image
 * downloader. Each row's map travels on its layout's tag, so the click listener reads the url and
 * id of whichever entry the row shows at tap time. A tap first sends an empty Message to the
 * handler the caller passed in, then sends the broadcast.
 */
package com.galsarel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.publicmsg.CacheMessage;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.ImageDownLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Side-menu entries, parsed from the JSON array saved under "menus". A tap sends the broadcast
 * "com.galsarel.app.sliding.content" carrying the entry's url and id.
 */
public class SlidingMenuAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	/**
	 * Parsed menu entries, one map per JSON object. The list is empty when no menus are stored or
	 * when parsing fails at the first entry.
	 */
	private List<Map<String, Object>> marks;

	/**
	 * A single holder field reused across getView calls; it only points at the row currently being
	 * bound.
	 */
	ViewHoder holder = null;
	private Map<String, Object> maps;
	private LayoutInflater inflater;

	public SlidingMenuAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		getDateMsg();
	}

	@Override
	public int getCount() {
		return marks.size();
	}

	@Override
	public Object getItem(int position) {
		return marks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHoder();
			convertView = inflater
					.inflate(R.layout.layout_slidingitem, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.linear_slidingItem_mater);
			holder.slidingname = (TextView) convertView
					.findViewById(R.id.tv_slidingItemName);
			holder.slidingImage = (ImageView) convertView
					.findViewById(R.id.iv_slidingItemImage);
			holder.line = convertView.findViewById(R.id.yng_left_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		if(!marks.isEmpty()){
			// The default icon is set on every bind, so a recycled row does not keep
			// its previous image until cacheImage has a bitmap.
			holder.slidingImage.setImageBitmap(GalsarelApplicaption.getInstance().getIOFormat()
					.drawable2Bitmap(context.getResources().getDrawable(R.drawable.sidebar_default_icon)));//设置默认图片;
			cacheImage(holder.slidingImage, marks.get(position).get("defaultIconUrl").toString());//设置图片
			holder.slidingname.setText(GalsarelApplicaption.getInstance().getConfigManager().decodePercentUtf8(marks.get(position).get("name").toString()));//对服务器返回的name值进行转义
			holder.layout.setTag(marks.get(position));
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, Object> m = (Map<String, Object>) v.getTag();
					String url = m.get("url").toString().trim();
					String[] xurl = url.split("://");
					// galsarel://showGoodsList... links pass only the part after the scheme
					if(xurl!=null && xurl[0].equals("galsarel")){
						if(xurl[1].contains("showGoodsList")){
							url = xurl[1];
						}
					}
					// An empty message with what 0 reaches the caller's handler before the
					// broadcast is sent.
					Message msg = new Message();
					handler.sendMessage(msg);
					Intent broad = new Intent();
					broad.putExtra("url", url);
					String idtype = m.get("id").toString().trim();//分类ID 唯一区分
					broad.putExtra("id", idtype);
					broad.setAction("com.galsarel.app.sliding.content");
					context.sendBroadcast(broad);
				}
			});
		}
		return convertView;
	}

	/**
	 * Tags the view with the URL, then asks the downloader for the image, and shows a non-null
	 * return at once. A later callback sets the image only if the view's tag still equals this
	 * URL, so a row recycled for another entry is not overwritten by a stale download.
	 */
	private void cacheImage(final ImageView view, String url) {
		final String tagUrl = url;
		view.setTag(tagUrl);
		Bitmap bitmap = GalsarelApplicaption.getInstance()
				.getImageDownLoader()
				.downloadImage(url, new ImageDownLoader.onImageLoaderListener() {

					@Override
					public void onImageLoader(Bitmap bitmap, String url) {
						if (view != null && bitmap != null && tagUrl.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	/**
	 * clear cache 
	 */
	public void ClearCache() {
		// Empties the shared menu image cache in CacheMessage. Rows already on screen keep the
		// bitmaps they were given.
		if(!CacheMessage.menuimgCache.isEmpty()){
			CacheMessage.menuimgCache.clear();
		}
	}

	/**
	 * read the menu data saved in the shared preferences
	 */
	private void getDateMsg() {
		
		// A null value leaves marks empty, and the menu then shows no rows.
		String object = GalsarelApplicaption.getInstance().getGalsarelSharedPreference().read("menus");
		marks = new ArrayList<Map<String, Object>>();
		if(object!=null){
			try {
				// Each object must carry all seven keys. get throws JSONException for a missing
				// key, which ends the loop and keeps only the entries parsed before it.
				JSONArray json = new JSONArray(object);
				if (json != null) {
					for (int i = 0; i < json.length(); i++) {
						JSONObject jsonobect = json.getJSONObject(i);
						maps = new HashMap<String, Object>();
						maps.put("name", jsonobect.get("name"));
						maps.put("id", jsonobect.get("id"));
						maps.put("pid", jsonobect.get("pid"));
						maps.put("defaultIconUrl", jsonobect.get("defaultIconUrl"));
						maps.put("childrenMenu", jsonobect.get("childrenMenu"));
						maps.put("url", jsonobect.get("url"));
						maps.put("pressIconUrl", jsonobect.get("pressIconUrl"));
						marks.add(maps);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	class ViewHoder {
		public ImageView slidingImage;
		public TextView slidingname;
		public LinearLayout layout;
		public View line;
	}
}
