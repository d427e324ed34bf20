/*
 * Full-screen pager that shows a list of pictures, one zoomable picture per page. onCreate reads a
 * start position and a serialized picture list from the launching intent's extras. initPager then
 * sets up a fragment-state adapter that builds one zoom fragment per URL and jumps to that
 * position. The back image closes the screen, and every touch still passes to the normal dispatch.
 */
package com.galsarel.app.widgets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.galsarel.app.R;
import com.galsarel.app.piczoom.HackyViewPager;
import com.galsarel.app.piczoom.fragment.ZoomPictureFragment;
import com.galsarel.app.utils.PicList;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;
import java.util.List;

public class ShowZoomPictureActivity extends FragmentActivity {
	
	private PicList picList = null;
	private ImageView backButton = null;
	private int index = 0;
	private List<String> picUrls = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_big_pictrue_a);
		backButton = (ImageView)findViewById(R.id.list_left);

		// A missing extras bundle or picture list throws here and finishes the activity, but
		// onCreate still goes on with picUrls left as the empty list from its initializer, so the
		// pager gets zero pages.
		try{
			Bundle bundle = getIntent().getExtras();
			index = bundle.getInt("index", 0);
			picList = (PicList) bundle.getSerializable("piclist");
			picUrls = picList.getPicUrls();
		} catch(NullPointerException e){
			this.finish();
		}
		
		initPager();
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowZoomPictureActivity.this.finish();
			}
		});
	}

	private HackyViewPager viewPager;
	private void initPager(){
		viewPager = (HackyViewPager)findViewById(R.id.viewPager_show_bigPic);
		PicPagerAdapter adapter = new PicPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// index comes straight from the extras, defaulting to 0, and ViewPager clamps it to the
		// adapter's page range.
		viewPager.setCurrentItem(index);
	}

	private class PicPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter{
		public PicPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int pos) {
			String url = picUrls.get(pos);
			return new ZoomPictureFragment(url);
		}
		@Override
		public int getCount() {
			return picUrls.size() > 0 ? picUrls.size() : 0;
		}
	}
	
	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its box in
	 * window coordinates, and the strict comparisons make the border count as outside. Example: an
	 * EditText at (100, 200) sized 300x50 spans x 100..400 and y 200..250, so a touch at (150,
	 * 220) is inside and (150, 260) is outside.
	 */
	private boolean isTouchOutsideEditText(View view, MotionEvent ev){
		boolean isOut = false;
		if(view != null && view instanceof EditText){
			int[] location = {0, 0};
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {}else{
				isOut = true;
			}
		}
		return isOut;
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN && isTouchOutsideEditText(getCurrentFocus(), ev)){
			L.v("======");
		}
		return super.dispatchTouchEvent(ev);
	}
}
