/*
 * Handles clicks inside one row of the video list, bound to the row position given at
 * construction. The play button reads the video map that getView stored as its tag and opens
 * VideoViewActivity with that map's videourl. The share button passes the row's image, name,
 * summary and video URL to the adapter's share method. The two toggle ids flip the row's collapse
 * or expand flag and redraw the list.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.view.View;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.video.view.VideoViewActivity;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.util.List;
import java.util.Map;

class VideoItemClickListener implements View.OnClickListener {
	final VideoListAdapter adapter;
	/**
	 * Index into adapter.videos and into the adapter's state maps. It is fixed for each listener,
	 * and getView makes new listeners on every bind, so a recycled row gets its current index.
	 */
	int position=0;
	public VideoItemClickListener(VideoListAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	
	 @Override
     public void onClick(View v) {
          switch (v.getId()) {
           case R.id.video_start_btn:
	            	// The tag holds the whole video map, set in getView, so no position lookup is
	            	// needed here.
	            	Map map = (Map)v.getTag();
	            	String videourl=(String)map.get("videourl");
	            	Bundle bundle = new Bundle();
	            	bundle.putString("videourl",videourl);
	            	GalsarelApplicaption.getInstance().getConfigManager();
	            	AppHelper.openActivityWithExtras(adapter.context,VideoViewActivity.class,bundle);
	            	break;
                case R.id.share_video:
	                   Map map2 = (Map)adapter.videos.get(position);
	                   String titleUrl=(String) map2.get("videoname");
	                   String summary=(String)map2.get("videosummary");
	                   summary=(String)map2.get("videosummary");
	                   String imageUrl=(String)map2.get("videoimage");
	                   // Argument order matters: the image URL goes into share's first parameter,
	                   // which reaches the share callback as its image, and share's fourth
	                   // parameter is left empty.
	                   adapter.share(imageUrl,titleUrl, summary, "",(String)map2.get("videourl"));
	                   break;
	              case R.id.down_layout:
	            	  // Unboxing needs an entry for this position; setVideos puts one in for every
	            	  // row.
	            	  if((boolean) adapter.collapseStates.get(position)){//展开
	            	  adapter.collapseStates.put(position, false);
	            	  }else{
	            	  adapter.collapseStates.put(position, true);
	            	  }
	            	  adapter.refresh();//刷新列表
	            	  break;
	               case R.id.down_up:
	            	  // The adapter's goodsList is replaced by this row's goodslist before the
	            	  // flag flips. The shared goodsAdapter then gets the entries that
	            	  // visibleGoods keeps: all of them when the row is now expanded, only the
	            	  // first when it is collapsed.
	            	  adapter.goodsList=(List<Map>) ((Map)adapter.videos.get(position)).get("goodslist");
	      			  L.v("maplist"+adapter.goodsList.toString());
	            	  if((boolean) adapter.expandStates.get(position)){//展开
	            	  adapter.expandStates.put(position, false);
	            	  }else{
	            	  adapter.expandStates.put(position, true);
	            	  }
	            	  adapter.goodsAdapter.setGoods(adapter.visibleGoods(adapter.goodsList,position));
	            	  adapter.refresh();//刷新列表
	                  break;
	              default:
	                  break;
	              }
     }
 }
