/*
 * Loads the video list off the UI thread through loadVideos and hands it back to the activity;
 * doInBackground and onPostExecute delegate to fetchItems and applyItems.
 */
package com.galsarel.app;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class VideoLoadTask extends AsyncTask<String, Void, List<Map<String, Object>>> {

    final VideoShopping activity;

    VideoLoadTask(VideoShopping activity) {
        this.activity=activity;
    }

    protected List<Map<String, Object>> fetchItems(String... params) {
        List<Map<String, Object>> localVideos = new ArrayList<Map<String, Object>>();
        localVideos.clear();
        return activity.loadVideos();
    }

    protected void applyItems(List<Map<String, Object>> items) {
        super.onPostExecute(items);
        // A null result skips every step, ending the refresh and load-more indicators included;
        // otherwise the items become tempVideos and message 235 asks the handler to merge them.
        if (items != null) {
            activity.tempVideos = items;
            activity.refreshList.onRefreshComplete();
            activity.refreshList.onLoadMoreComplete();
            activity.handler.sendEmptyMessage(235);
            activity.updateLastRefreshTime();
        }
    }

    @Override
    protected List<Map<String, Object>> doInBackground(String... params) {
        return fetchItems(params);
    }

    @Override
    protected void onPostExecute(List<Map<String, Object>> values) {
        applyItems(values);
    }

}
