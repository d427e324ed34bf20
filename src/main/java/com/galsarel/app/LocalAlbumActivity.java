/*
 * Shows the device's image folders for picking photos and offers a camera shortcut that adds a
 * shot to the shared selection in AlbumManager. onCreate loads the images on a background thread,
 * then on the UI thread builds AlbumFolderAdapter unless destroyed was set meanwhile. Tapping a
 * folder opens LocalAlbumDetailActivity and forwards the result target. A camera shot is added to
 * the checked items, the selection is marked changed, and the activity finishes after one second.
 */
package com.galsarel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.b.a.a.a.e;
import com.galsarel.app.jsbridge.ImageLoaderConfig;
import com.galsarel.app.utils.AlbumManager;
import com.galsarel.app.widgets.ActivityRegistry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LocalAlbumActivity extends Activity {
	
	AlbumManager albumManager;
	ListView albumList;
	ImageView progressBar;	
	List<String> folderNames;
	View cameraButton;
	/**
	 * Set false in onCreate and true in onDestroy. The post-load callback checks it so views are
	 * not touched once the activity is gone.
	 */
	protected boolean destroyed;
	

	 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.local_album);
		destroyed = false;
		ActivityRegistry.getInstance().addActivity(this);
		
		albumList = (ListView) findViewById(R.id.local_album_list);
		cameraButton = findViewById(R.id.loacal_album_camera);
		cameraButton.setOnClickListener(cameraClickListener);
		// Stays hidden until the folder list has loaded.
		cameraButton.setVisibility(View.GONE);
		progressBar = (ImageView) findViewById(R.id.progress_bar);
		albumManager = AlbumManager.getInstance();
		// Must run before the adapter calls ImageLoader.getInstance().displayImage.
		ImageLoaderConfig.initImageLoader(this);

		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
		progressBar.startAnimation(rotate);

		findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Image scanning runs off the UI thread, and only the adapter setup and view changes are
		// posted back.
		new Thread(new Runnable() {
			public void run() {
				AlbumManager.getInstance().loadImages();
				runOnUiThread(new Runnable() {
					public void run() {
						if (!destroyed) {
							loadAlbums();
							progressBar.clearAnimation();
							((View) progressBar.getParent()).setVisibility(View.GONE);
							albumList.setVisibility(View.VISIBLE);
							cameraButton.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}).start();
		

		albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LocalAlbumActivity.this, LocalAlbumDetailActivity.class);
				// folderNames is in the adapter's sorted order, so position here matches the row
				// that getView drew.
				intent.putExtra("local_folder_name", folderNames.get(position));
				// FORWARD_RESULT passes this activity's result target to the detail activity, so
				// its result reaches whoever started this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

				startActivity(intent);
			}
		});
	}
	
	

	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		ActivityRegistry.getInstance().removeActivity(this);
	}
	
	View.OnClickListener cameraClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Caps the selection at 3. For example, 2 current plus 1 checked gives 3, so the shot
			// is refused; 1 plus 1 gives 2, so the camera opens.
			int total = AlbumManager.getInstance().getCurrentSize() + AlbumManager.getInstance().getCheckedItems().size();
			if (total >= 3) {
				Toast.makeText(LocalAlbumActivity.this, "最多选择3张图片", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The path is kept in AlbumManager and read back with getCameraFilePath when the
				// result arrives.
				String tmpFilepath = AlbumManager.getInstance().createCameraFilePath();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpFilepath)));
				startActivityForResult(intent, 1);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 1 is handled; anything else is ignored.
		if(resultCode == RESULT_OK) {
			switch(requestCode) { 
			case 1:
				String tmpFilepath = AlbumManager.getInstance().getCameraFilePath();
				// When this check returns true, a failure message is shown and no item is added.
				if (e.a(tmpFilepath)) {
					Toast.makeText(LocalAlbumActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
				}else {
					File file = new File(tmpFilepath);
					if(file.exists()) {
							Uri uri = Uri.fromFile(file);
						AlbumManager.AlbumImageItem item = new AlbumManager.AlbumImageItem();
						item.setOriginalUri(uri.toString());
						item.setThumbnailUri(uri.toString());
						
						// Stores the EXIF rotation in degrees so the image can be turned upright
						// when displayed.
						item.setOrientation(getImageOrientation(tmpFilepath));
						AlbumManager.getInstance().getCheckedItems().add(item);  
						AlbumManager.getInstance().setChanged(true);						
						new Thread(new Runnable(){

							@Override
							public void run() {
								
							}}
						);
						// Finishes after 1000 ms, once the item has been added to the checked list
						// and the selection marked changed.
						new Handler().postDelayed(new Runnable() {
				            @Override
				            public void run() {
				            	finish();
				            }
				        }, 1000L);

						
					}else {
						Toast.makeText(LocalAlbumActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180,
	 * ROTATE_270 gives 270. Any other value, including the default used when the file cannot be
	 * read, gives 0.
	 */
	private int getImageOrientation(String path) {
		ExifInterface exifReader = null;
		int defaultOrientation = ExifInterface.ORIENTATION_NORMAL;
		try {
			exifReader = new ExifInterface(path);
			defaultOrientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		int degree = 0;
		switch (defaultOrientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degree = 90;
			break;

		case ExifInterface.ORIENTATION_ROTATE_180:
			degree = 180;
			break;

		case ExifInterface.ORIENTATION_ROTATE_270:
			degree = 270;
			break;
		}
		return degree;
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void loadAlbums() {
		albumList.setAdapter(new AlbumFolderAdapter(this, albumManager.getFolders()));
	}

	public class AlbumFolderAdapter extends BaseAdapter {
		private class ViewHolder {
			ImageView imageView;
			TextView textView;
		}

		Map<String, List<AlbumManager.AlbumImageItem>> folderMap;
		Context context;
		DisplayImageOptions displayOptions;

		AlbumFolderAdapter(Context context, Map<String, List<AlbumManager.AlbumImageItem>> folderMap) {
			this.folderMap = folderMap;
			this.context = context;
			// Replaces the activity's folderNames list, which the item click listener reads, so it
			// always matches the current adapter.
			folderNames = new ArrayList<String>();

			// Caches thumbnails in memory only, not on disk. The launcher icon is shown while
			// loading, on failure, and for an empty URI, and RGB_565 halves the bitmap memory.
			displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(false)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher)
					.showImageOnLoading(R.drawable.ic_launcher)
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
					.build();

			for (Map.Entry<String, List<AlbumManager.AlbumImageItem>> entry : folderMap.entrySet()) {
				final String folderKey = entry.getKey();
				folderNames.add(folderKey);
			}

			// 按图片数量从多到少排序文件夹
			Collections.sort(folderNames, new Comparator() {
				int compareFolders(String folder1, String folder2) {
					// Counts come from albumManager.getFolderImages rather than from folderMap.
					Integer size1 = albumManager.getFolderImages(folder1).size();
					Integer size2 = albumManager.getFolderImages(folder2).size();
					return size2.compareTo(size1);
				}

				public int compare(Object o1, Object o2) {
					return compareFolders((String) o1, (String) o2);
				}
			});
		}

		public int getCount() {
			// Equals folderNames.size(), since the names were built from this map's keys.
			return folderMap.size();
		}

		/**
		 * The click listener uses folderNames directly, so getItem and getItemId are not needed.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled view without a ViewHolder tag is inflated again instead of being reused.
			if ((convertView == null) || (convertView.getTag() == null)) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_albumfoler, null);
				viewHolder.imageView = ((ImageView) convertView.findViewById(R.id.imageView));
				viewHolder.textView = ((TextView) convertView.findViewById(R.id.textview));
				 convertView.setTag(viewHolder);
			} else {
			    viewHolder = (ViewHolder) convertView.getTag();
			}

			String folderKey = LocalAlbumActivity.this.folderNames.get(position);
			List<AlbumManager.AlbumImageItem> images = folderMap.get(folderKey);
			// Row label is the folder name followed by its image count, for example "Camera(12)".
			viewHolder.textView.setText(folderKey + "(" + images.size() + ")");

			// Only the first image's thumbnail is requested, and only when the folder has at least
			// one image.
			if(images.size()!=0){
			  ImageLoader.getInstance().displayImage(images.get(0).getThumbnailUri(),
					  new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(viewHolder.imageView),
					  displayOptions, null,
					  null);
			}			
			return convertView;
		}
	}
}
