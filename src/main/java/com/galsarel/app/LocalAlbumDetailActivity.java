/*
 * Shows the images of one local folder as a checkable thumbnail grid and, when a thumbnail is
 * tapped, as a full-screen pager with its own checkbox, so the user can pick images up to a shared
 * limit of three. The folder's images load on a background thread and reach the grid through the
 * UI thread. The grid checkboxes and the pager checkbox all report to one onCheckedChanged, which
 * edits selectedImages and refreshes both finish labels. The limit counts selectedImages plus
 * AlbumManager's current size, and either finish button closes LocalAlbumActivity and marks the
 * result ok.
 */
package com.galsarel.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.galsarel.app.utils.AlbumManager;
import com.galsarel.app.utils.AlbumManager.AlbumImageItem;
import com.galsarel.app.widgets.ActivityRegistry;
import com.galsarel.app.widgets.AlbumViewPager;
import com.galsarel.app.widgets.MatrixImageView;

import java.util.List;

public class LocalAlbumDetailActivity  extends Activity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener , MatrixImageView.SingleTapListener {
	GridView gridView ;
	View pagerView ;
	View titleBar ;
	TextView photoCountView ;
	AlbumViewPager viewPager ;
	ImageView backButton ;
	String folderName ;
	TextView titleView , finishButton,headerFinishButton ;
	View headerBar ;
	CheckBox checkBox ;
	/**
	 * Stays null until the background load delivers a non-null folder list.
	 */
	List<AlbumImageItem> images = null ;  
	List<AlbumImageItem> selectedImages ;
    AlbumManager manager = AlbumManager.getInstance() ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_album_detail);
		// Without an initialized AlbumManager the activity closes at once, before it registers
		// itself or wires any view.
		if(!AlbumManager.getInstance().isInitialized()) {
			finish();
			return ;
		}
		ActivityRegistry.getInstance().addActivity(this);
		titleView = (TextView)findViewById(R.id.album_title);
		finishButton = (TextView)findViewById(R.id.album_finish);
		headerFinishButton = (TextView)findViewById(R.id.header_finish);
		gridView = (GridView)findViewById(R.id.gridview);
		titleBar = findViewById(R.id.album_title_bar);
		viewPager = (AlbumViewPager) findViewById(R.id.albumviewpager) ;
		pagerView = findViewById(R.id.pagerview);
		photoCountView = (TextView)findViewById(R.id.header_bar_photo_count);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setOnSingleTapListener(this);
		backButton = (ImageView)findViewById(R.id.header_bar_photo_back);
		headerBar = findViewById(R.id.album_item_header_bar);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		headerFinishButton.setOnClickListener(this);
		findViewById(R.id.album_back).setOnClickListener(this);
		folderName = this.getIntent().getExtras().getString("local_folder_name");
		// Loading runs off the main thread, and only the runnable posted back through
		// runOnUiThread touches views.
		new Thread(new Runnable() {
			@Override
			public void run() {
				manager.loadImages();
				final List<AlbumImageItem> albums = manager.getFolderImages(folderName);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null folder list leaves images null and the grid without an adapter.
						if(albums != null)
						{
							images = albums ;
							ImageGridAdapter adapter = new ImageGridAdapter(LocalAlbumDetailActivity.this, albums);
							titleView.setText(folderName);
							gridView.setAdapter(adapter);
							// Example: one image selected here plus a current size of 1 gives 2,
							// so both labels show 2/3 and are enabled; at zero they keep the plain
							// label.
							if(selectedImages.size()+AlbumManager.getInstance().getCurrentSize() <= 0) {
								finishButton.setText("完成");
								headerFinishButton.setText("完成");
							}
							else {
								finishButton.setText("完成("+(selectedImages.size()+AlbumManager.getInstance().getCurrentSize())+"/3)");
								finishButton.setEnabled(true);
								headerFinishButton.setText("完成("+(selectedImages.size()+AlbumManager.getInstance().getCurrentSize())+"/3)");
								headerFinishButton.setEnabled(true);
							}
						}
					}
				});
			}
		}).start();
		// Assigned after the thread starts, yet before the posted runnable reads it, because that
		// runnable is queued to the main thread, which is still inside onCreate.
		selectedImages = manager.getCheckedItems();
		// Cleared here so that only the finish buttons in onClick leave the result marked ok.
		AlbumManager.getInstance().setResultOk(false);
	}

	private void showGrid()
	{
		pagerView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		titleBar.setVisibility(View.VISIBLE);
		AnimationSet set1 = new AnimationSet(true);
		// Shrinks the pager to 90% around its centre while fading it out over 200 ms.
		ScaleAnimation animScale = new ScaleAnimation(1.0f, 0.9f,1.0f, 0.9f,pagerView.getWidth()/2,pagerView.getHeight()/2);
		animScale.setDuration(200);
		set1.addAnimation(animScale);
		AlphaAnimation alpha = new AlphaAnimation(1f, 0.0f);
		alpha.setDuration(200);
		set1.addAnimation(alpha);
		pagerView.startAnimation(set1);
		// Refreshes the grid so its checkboxes show choices made in the pager.
		BaseAdapter adapter = (BaseAdapter) gridView.getAdapter(); 
		adapter.notifyDataSetChanged();
	}
	
	private void showPager(int position)
	{
		pagerView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		titleBar.setVisibility(View.GONE);
		// A new adapter is built on each call, so the pager always pages over the current images
		// list.
		viewPager.setAdapter(viewPager.new ViewPagerAdapter(images));
		viewPager.setCurrentItem(position);
		// Example: position 4 of 10 images shows 5/10.
		photoCountView.setText(""+(position+1)+"/"+images.size());
		// setCurrentItem(0) on a fresh adapter does not change the page, so no onPageSelected
		// fires and the checkbox must be set here; other positions are handled by
		// pageChangeListener.
		if(position == 0)
		{
			// The tag is set before setChecked because setChecked can call onCheckedChanged, which
			// reads the tag.
			checkBox.setTag(images.get(position));
			checkBox.setChecked(selectedImages.contains(images.get(position)));
		}
		AnimationSet set1 = new AnimationSet(true);
		ScaleAnimation animScale = new ScaleAnimation(0.9f, 1.0f,0.9f, 1.0f,pagerView.getWidth()/2,pagerView.getHeight()/2);
		animScale.setDuration(300);
		set1.addAnimation(animScale);
		AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
		alpha.setDuration(200);
		set1.addAnimation(alpha);
		pagerView.startAnimation(set1);
	}

	@Override
	public void onSingleTap() {
		// Hiding starts the fade before going GONE; showing sets VISIBLE first so the fade-in can
		// be seen.
		if(headerBar.getVisibility() == View.VISIBLE)
		{
	        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);  
	        alpha.setDuration(300);  
	        headerBar.startAnimation(alpha); 
	        headerBar.setVisibility(View.GONE);
		}
		else
		{
			headerBar.setVisibility(View.VISIBLE);
	        AlphaAnimation alpha = new AlphaAnimation(0f, 1.0f);  
	        alpha.setDuration(300);  
	        headerBar.startAnimation(alpha); 
		}
	}
	
	@Override
	public void onBackPressed() {
		// In pager mode Back returns to the grid instead of leaving the activity.
		if(pagerView.getVisibility() == View.VISIBLE)
			showGrid();
		else
			super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate.
		ActivityRegistry.getInstance().removeActivity(this);
	}
	
    /**
     * Binds thumbnails to grid cells, sharing the activity's selectedImages and its checked-change
     * listener.
     */
    public class ImageGridAdapter extends BaseAdapter{
    	private Context context ;
    	List<AlbumImageItem> images;
    	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    	public ImageGridAdapter(Context context , List<AlbumImageItem> images) {
    		this.context = context;
    		this.images = images;
                // Thumbnails are cached in memory only, and the launcher icon is shown while
                // loading, on failure and for an empty URI.
                displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false).showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
                .showImageOnLoading(R.drawable.ic_launcher).bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型  
                .displayer(new SimpleBitmapDisplayer()).build();
    	}

		public AlbumImageItem getItemAt(int position) {
			return images.get(position);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position); 
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A view with no holder tag is inflated fresh; otherwise its stored holder is reused.
			if(convertView == null || convertView.getTag() == null)
			{
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.simple_list_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox) ;
				// All grid checkboxes share the activity as listener and name their image through
				// the tag.
				holder.checkBox.setOnCheckedChangeListener(LocalAlbumDetailActivity.this);
				convertView.setTag(holder);
			}
			else {
				holder=(ViewHolder)convertView.getTag();
			}
			ImageView imageView = holder.imageView;
			AlbumImageItem item = images.get(position);
			ImageLoader.getInstance().displayImage(item.getUri(), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.imageView),
	                displayOptions, imageLoadingListener, null);
			// The tag must come before setChecked: a recycled checkbox that changes state fires
			// onCheckedChanged, which must see this row's item; because the new state matches
			// selectedImages, that call adds or removes nothing and only refreshes the labels.
			holder.checkBox.setTag(item);
			holder.checkBox.setChecked(selectedImages.contains(item)) ;
			// The listener captures this bind's position, so a recycled cell opens the pager at
			// the row it now shows.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPager(position) ;
				}
			});
			return convertView;
		}
		
	    private class ViewHolder {
	    	ImageView imageView ;
	        CheckBox checkBox ;
	    } 
    }
    

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// The pager has no adapter until showPager first runs.
			if(viewPager.getAdapter() != null) {
				String text = ""+(position+1)+"/"+viewPager.getAdapter().getCount();
				photoCountView.setText(text);
				
			// Tag before check, for the same reason as in getView.
			checkBox.setTag(images.get(position));
			checkBox.setChecked(selectedImages.contains(images.get(position)));
			}
			else
				photoCountView.setText("0/0");
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};

	// Tints each loaded thumbnail with a light grey multiply filter
	SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Multiplying by 0xEE scales each colour channel to 238/255, about 93%; an exception,
			// such as from a view that is not an ImageView, is printed and ignored.
			if (!TextUtils.isEmpty(imageUri)) {
				try {
					((ImageView) view).getDrawable().setColorFilter(Color.argb(0xFF, 0xEE, 0xEE, 0xEE), PorterDuff.Mode.MULTIPLY);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	// Unchecking removes the tagged item only if it is listed.
    	if (!isChecked) {
    		if(selectedImages.contains(buttonView.getTag()))
    			selectedImages.remove(buttonView.getTag()) ;
    	} else if(!selectedImages.contains(buttonView.getTag())){
			// Example: a current size of 2 and one selected image give 3, so the check is refused;
			// the setChecked(false) re-enters this method, finds nothing to remove and refreshes
			// the labels.
			if (selectedImages.size() + AlbumManager.getInstance().getCurrentSize() >= 3) {
				Toast.makeText(LocalAlbumDetailActivity.this, "最多选择3张图片", Toast.LENGTH_SHORT).show();
				buttonView.setChecked(false) ;
				return ;
			}
    		selectedImages.add((AlbumImageItem) buttonView.getTag()) ;
    	}
    	// With nothing counted, both finish buttons are disabled; otherwise they show the total
    	// out of 3.
    	if(selectedImages.size()+AlbumManager.getInstance().getCurrentSize() <= 0) {
			finishButton.setText("完成");
			finishButton.setEnabled(false);
			headerFinishButton.setText("完成");
			headerFinishButton.setEnabled(false);
    	}
		else {
			finishButton.setText("完成("+(selectedImages.size()+AlbumManager.getInstance().getCurrentSize())+"/3)");
			finishButton.setEnabled(true);
			headerFinishButton.setText("完成("+(selectedImages.size()+AlbumManager.getInstance().getCurrentSize())+"/3)");
			headerFinishButton.setEnabled(true);
		}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.header_bar_photo_back:
			showGrid();
			break;
		// Closing here leaves the result flag false, as onCreate set it.
		case R.id.album_back:
			finish();
			break;
		case R.id.header_finish:
		case R.id.album_finish:
			// Closes the folder list activity too and flags the result ok before this activity
			// finishes.
			ActivityRegistry.getInstance().finishActivity(LocalAlbumActivity.class);
			AlbumManager.getInstance().setResultOk(true);
			finish();
			break;
		}
	}
}
