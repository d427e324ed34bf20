/*
 * Shows a pull-to-refresh scroll view holding 199 numbered lines. A pull down starts a background
 * task that waits two seconds, then ends the refresh and updates the last-updated label; a pull up
 * does nothing.
 */
package com.galsarel.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galsarel.app.pull.PullToRefreshBase;
import com.galsarel.app.pull.PullToRefreshScrollView;
import com.galsarel.apptool.utlis.L;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class TextViewWeb extends Activity {


	 private ScrollView scrollContent;
	 private PullToRefreshScrollView refreshLayout = null;

	 private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
	 /**
	  * Zero gives an empty label; any other time is formatted with the month-day hour:minute
	  * pattern.
	  */
	 private String formatTime(long currentTime) {
		    return 0 == currentTime ? "" : timeFormat
		            .format(new Date(currentTime));
		    }
	 private void updateRefreshTime() {
		 String  currentTime=formatTime(System.currentTimeMillis());
		    refreshLayout.setLastUpdatedLabel(currentTime);
		    }
	 private TextView getMock() {
		    TextView textView = new TextView(this);
		    StringBuilder builder = new StringBuilder();
		    for (int i = 1; i < 200; i++) {
		     // Zero-padded to three digits, so 7 becomes " 007", with one number per line.
		     builder.append(String.format(" %03d", i)).append("\n");
		    }
		    textView.setText(builder.toString());
		    textView.setTextColor(Color.WHITE);
		    textView.setTextColor(Color.BLACK);
		    textView.setTextSize(18);
		    return textView;
		    }
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The refresh view is built in code and becomes the whole content, so no layout file is
        // used.
        refreshLayout = new PullToRefreshScrollView(this);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				  new RefreshTask().execute();
                  L.v("下啦刷新");
			}

		});
        scrollContent = refreshLayout.getRefreshableView();
	    // The mock text goes inside the refreshable scroll view, not the wrapper.
	    scrollContent.addView(getMock());
        // The label shows the creation time until the first refresh finishes.
        updateRefreshTime();
        setContentView(refreshLayout);
    }
    // 模拟网络刷新任务
    private class RefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // An interrupted sleep is ignored, and the task still finishes and ends the refresh.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // onPostExecute runs on the main thread, so the refresh view can be updated here.
            refreshLayout.onPullDownRefreshComplete();
            updateRefreshTime();
            super.onPostExecute(result);
        }
    }
}
