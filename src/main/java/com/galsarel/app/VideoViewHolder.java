/*
 * Caches the views of one video row, so VideoListAdapter.getView looks them up once per inflated
 * row and reuses them through the view tag.
 */
package com.galsarel.app;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class VideoViewHolder {
	final VideoListAdapter adapter;
	public TextView nameView=null;
	public ImageView shareButton=null;
	public ListView goodsListView=null;
	public TextView toggleView=null;
	ImageView coverView=null;
	ImageView playButton=null;
	
	VideoViewHolder(VideoListAdapter adapter){
		this.adapter=adapter;
	}
}
