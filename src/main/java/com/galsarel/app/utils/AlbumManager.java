package com.galsarel.app.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.galsarel.applipaction.GalsarelApplicaption;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's pictures grouped by folder, and the pictures checked in the album screens.
 * One instance for the whole app, so the folder list and the detail screen share the checks.
 */
public class AlbumManager {
	private static AlbumManager instance = null;

	private final Map<String, List<AlbumImageItem>> folders = new LinkedHashMap<String, List<AlbumImageItem>>();
	private final List<AlbumImageItem> checkedItems = new ArrayList<AlbumImageItem>();
	private boolean initialized = false;
	/** Pictures already chosen before the album was opened; they count against the limit. */
	private int currentSize = 0;
	private boolean changed = false;
	private boolean resultOk = false;
	private String cameraFilePath = null;

	public static synchronized AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	public synchronized boolean isInitialized() {
		return initialized;
	}

	/**
	 * Reads every picture from the media store, newest first, into its folder. Slow: run it off
	 * the main thread.
	 */
	public void loadImages() {
		Map<String, List<AlbumImageItem>> found = new LinkedHashMap<String, List<AlbumImageItem>>();
		ContentResolver resolver = GalsarelApplicaption.getInstance().getContentResolver();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.ORIENTATION };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(0);
					String folder = cursor.getString(1);
					if (folder == null) {
						folder = "";
					}
					String uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString();
					AlbumImageItem item = new AlbumImageItem();
					item.setOriginalUri(uri);
					item.setThumbnailUri(uri);
					item.setOrientation(cursor.getInt(2));
					List<AlbumImageItem> list = found.get(folder);
					if (list == null) {
						list = new ArrayList<AlbumImageItem>();
						found.put(folder, list);
					}
					list.add(item);
				}
			} finally {
				cursor.close();
			}
		}
		synchronized (this) {
			folders.clear();
			folders.putAll(found);
			initialized = true;
		}
	}

	/** Folder name to its pictures. */
	public synchronized Map<String, List<AlbumImageItem>> getFolders() {
		return folders;
	}

	/** The pictures of one folder, or null when there is no such folder. */
	public synchronized List<AlbumImageItem> getFolderImages(String folderName) {
		return folders.get(folderName);
	}

	/** The pictures checked so far; callers add to and remove from this list directly. */
	public List<AlbumImageItem> getCheckedItems() {
		return checkedItems;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/** True once the user finished picking; the album screens reset it on entry. */
	public void setResultOk(boolean resultOk) {
		this.resultOk = resultOk;
	}

	/** A new file path for the camera to write a photo to; getCameraFilePath returns it later. */
	public String createCameraFilePath() {
		Context context = GalsarelApplicaption.getInstance();
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		cameraFilePath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		return cameraFilePath;
	}

	public String getCameraFilePath() {
		return cameraFilePath;
	}

	/** One picture: its uri, a uri to show it small, and its rotation in degrees. */
	public static class AlbumImageItem {
		private String originalUri;
		private String thumbnailUri;
		private int orientation;

		public void setOriginalUri(String originalUri) {
			this.originalUri = originalUri;
		}

		public void setThumbnailUri(String thumbnailUri) {
			this.thumbnailUri = thumbnailUri;
		}

		public void setOrientation(int orientation) {
			this.orientation = orientation;
		}

		public String getUri() {
			return originalUri;
		}

		public String getThumbnailUri() {
			return thumbnailUri;
		}

		/** Same picture, same item: checks survive a reload of the folders. */
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof AlbumImageItem)) {
				return false;
			}
			String other = ((AlbumImageItem) o).originalUri;
			return originalUri == null ? other == null : originalUri.equals(other);
		}

		@Override
		public int hashCode() {
			return originalUri == null ? 0 : originalUri.hashCode();
		}
	}
}
