/*
 * Merges each loaded batch into the shown video list on message 235 and later dismisses the
 * loading dialog on message 135.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class VideoShoppingHandler extends Handler{
	final VideoShopping activity;
	
	VideoShoppingHandler(VideoShopping activity){
		this.activity=activity;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 235:
            // An empty batch only schedules the dismissal, after 5 seconds instead of 3.
            if (activity.tempVideos.isEmpty()) {

                activity.videoList.isEmpty();
                activity.handler.sendEmptyMessageDelayed(
                        135, 5000);
                return;
            }
            if (activity.tempVideos != null) {
                // The first item's nextpage value is kept in categoryId.
                activity.categoryId = (String) ((Map) activity.tempVideos.get(0)).get("nextpage");
                activity.videoList.addAll(activity.tempVideos);

            }

            // tempVideos is cleared after its items are copied, so the same batch is not added
            // twice.
            activity.tempVideos.clear();
            activity.videoAdapter.setVideos(activity.videoList);

            activity.handler.sendEmptyMessageDelayed(
                    135, 3000);
            break;
        case 135:
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            break;
        }
    }
}
