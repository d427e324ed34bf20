/*
 * Drives the local album screens under Robolectric. Pictures are inserted into the media store,
 * then the folder list is started and awaited, and a folder row is tapped to open its picture
 * grid. Tests then click cells, the finish button, the camera button and the in-grid pager, and
 * check the picks collected by the AlbumManager singleton. That singleton's checked-item list is
 * shared across tests, so noPicks clears it before and after each one. The camera test installs
 * its own media-store provider so the capture flow can run. A separate test starts the zoom
 * picture pager straight from an intent carrying a PicList.
 */
package com.galsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.utils.AlbumManager;
import com.galsarel.app.utils.PicList;
import com.galsarel.app.widgets.ShowZoomPictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The album screens (folders and pictures of the device's media, up to 3 picks, camera) and the big-picture pager. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	/**
	 * Starts the shared test server once for the class; the pager test builds its image URLs from
	 * that server's root.
	 */
	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	/**
	 * Runs both before and after each test because the AlbumManager singleton outlives the
	 * activities; without clearing, picks left by one test would count toward the three-pick limit
	 * of the next.
	 */
	@Before
	@After
	public void noPicks() {
		AlbumManager.getInstance().getCheckedItems().clear();
	}

	/**
	 * Static counter for DATE_MODIFIED, so each inserted picture is strictly newer than every
	 * earlier one across all tests of the class; the first picture gets 1001.
	 */
	private static int modified = 1000;

	/** Puts a picture into the device's media store, newer than the ones before; its folder is the directory (Pictures or DCIM). */
	private static Uri picture(String folder, String name) {
		ContentValues values = new ContentValues();
		// Pre-increment writes the new value, so call order alone decides recency: in the first
		// test a.jpg gets the lowest timestamp of the three.
		values.put(MediaStore.Images.Media.DATE_MODIFIED, ++modified);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The folder name given here is the one the album lists, as the DCIM and Pictures rows
		// asserted later show.
		values.put(MediaStore.Images.Media.RELATIVE_PATH, folder + "/");
		return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Blocks until the folder ListView is visible, so rows are only read once the folders have
	 * loaded.
	 */
	private static LocalAlbumActivity album() throws Exception {
		LocalAlbumActivity album = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), LocalAlbumActivity.class));
		ListView folders = album.findViewById(R.id.local_album_list);
		TestShop.await(() -> folders.getVisibility() == View.VISIBLE);
		return album;
	}

	private static String folderRow(ListView folders, int position) {
		// Builds a fresh row view from the adapter instead of reading an on-screen child, so it
		// works even when the list has not laid out its children.
		return ((TextView) folders.getAdapter().getView(position, null, folders).findViewById(R.id.textview)).getText().toString();
	}

	/** Taps a folder of the album list; returns its pictures screen, loaded. */
	private static LocalAlbumDetailActivity openFolder(LocalAlbumActivity album, int position) throws Exception {
		ListView folders = album.findViewById(R.id.local_album_list);
		// With a null view, performItemClick still reaches the list's item click listener, with
		// the position passed as both position and id.
		folders.performItemClick(null, position, position);
		// Robolectric only records the started intent, so the detail screen is started by hand
		// from the album's next started intent.
		LocalAlbumDetailActivity detail = TestShop.start(TestShop.nextStarted(album));
		GridView grid = detail.findViewById(R.id.gridview);
		// The grid gets its adapter only after the folder's pictures are loaded, so this wait
		// guards every later cell lookup.
		TestShop.await(() -> grid.getAdapter() != null);
		return detail;
	}

	private static CheckBox cell(LocalAlbumDetailActivity detail, int position) {
		GridView grid = detail.findViewById(R.id.gridview);
		// Inflates a new cell like folderRow does; clicking its checkbox still goes through the
		// adapter's listener, which updates the manager.
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.checkbox);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void foldersLargestFirstAndPicksGoToTheManager() throws Exception {
		// Keeps a.jpg's Uri: it is the older DCIM picture, and the pick of grid cell 1 later
		// resolves to it, so the grid lists the newest picture first.
		Uri first = picture("DCIM", "a.jpg");
		picture("DCIM", "b.jpg");
		picture("Pictures", "c.jpg");
		LocalAlbumActivity album = album();
		ListView folders = album.findViewById(R.id.local_album_list);
		assertEquals(View.VISIBLE, album.findViewById(R.id.loacal_album_camera).getVisibility());
		// Two DCIM pictures against one in Pictures put DCIM on the first row, so folders are
		// ordered by picture count.
		assertEquals("DCIM(2)", folderRow(folders, 0));
		assertEquals("Pictures(1)", folderRow(folders, 1));

		LocalAlbumDetailActivity detail = openFolder(album, 0);
		Intent intent = detail.getIntent();
		assertEquals("DCIM", intent.getStringExtra("local_folder_name"));
		// FLAG_ACTIVITY_FORWARD_RESULT passes the detail screen's result through the album to its
		// own caller, which is why finishing the detail also finishes the album below.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertEquals("DCIM", text(detail, R.id.album_title));
		assertEquals(2, ((GridView) detail.findViewById(R.id.gridview)).getCount());

		cell(detail, 1).performClick();
		// The finish text counts the picks against the limit of three.
		assertEquals("完成(1/3)", text(detail, R.id.album_finish));
		detail.findViewById(R.id.album_finish).performClick();
		assertTrue(detail.isFinishing());
		assertTrue(album.isFinishing());
		assertEquals(1, AlbumManager.getInstance().getCheckedItems().size());
		assertEquals(first.toString(), AlbumManager.getInstance().getCheckedItems().get(0).getUri());
	}

	/**
	 * The device's media scanner, which Robolectric's media store lacks: a camera intent with a file
	 * output (target SDK below 30) has its file scanned in as it starts. Holds no pictures.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Answers any call with a fixed media Uri under EXTRA_STREAM, which is all the capture
			// flow needs in order to proceed.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/99"));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// An empty cursor with the requested columns, so any query sees zero rows rather than
			// null.
			return new MatrixCursor(projection);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraShotIsPickedAndTheListCloses() throws Exception {
		// Registers MediaScanner under the media store authority for this test only.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		TestShop.phoneApp(MediaStore.ACTION_IMAGE_CAPTURE, null, null);
		LocalAlbumActivity album = album();
		album.findViewById(R.id.loacal_album_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Request code 1 is the code the results delivered below are matched against.
		assertEquals(1, camera.requestCode);
		// The path the album stored for the shot; the test creates and deletes this file to drive
		// each outcome.
		File photo = new File(AlbumManager.getInstance().getCameraFilePath());

		// A cancelled capture adds no pick.
		shadowOf(album).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertTrue(AlbumManager.getInstance().getCheckedItems().isEmpty());
		// With the file gone, a RESULT_OK capture fails: the failure toast is shown and still no
		// pick is made.
		photo.delete();
		shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());
		assertTrue(AlbumManager.getInstance().getCheckedItems().isEmpty());

		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Writes four bytes so the file exists again before the next successful result.
			out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		}
		shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The pick is stored as the file Uri of the shot, not as a media store Uri.
		assertEquals(Uri.fromFile(photo).toString(), AlbumManager.getInstance().getCheckedItems().get(0).getUri());
		assertFalse(album.isFinishing());
		// The list finishes only after a delay; idling the main looper for one second lets that
		// delayed finish run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(album.isFinishing());
	}

	@Test
	public void bigPicturePagerOpensAtTheGivenIndex() throws Exception {
		// PicList's URL list is private, so it is filled by reflection with three image URLs from
		// the server.
		PicList pics = new PicList();
		Field urls = PicList.class.getDeclaredField("picUrls");
		urls.setAccessible(true);
		String root = TestShop.server().root() + "/images/goods/";
		urls.set(pics, Arrays.asList(root + "1.png", root + "2.png", root + "3.png"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowZoomPictureActivity.class)
				.putExtra("index", 2).putExtra("piclist", pics);
		ShowZoomPictureActivity viewer = TestShop.start(intent);
		ViewPager pager = viewer.findViewById(R.id.viewPager_show_bigPic);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertFalse(viewer.isFinishing());
		viewer.findViewById(R.id.list_left).performClick();
		assertTrue(viewer.isFinishing());
	}

	// ---------------------------------------------------------------- rules

	/** At most 3 pictures, counting those picked before; the camera is refused at the limit too. */
	@Test
	public void pickLimitIsThree() throws Exception {
		// Four pictures leave one cell past the limit of three.
		for (int i = 0; i < 4; i++) {
			picture("Pictures", "p" + i + ".jpg");
		}
		LocalAlbumActivity album = album();
		LocalAlbumDetailActivity detail = openFolder(album, 0);
		for (int i = 0; i < 3; i++) {
			cell(detail, i).performClick();
		}
		// Three picks reach the limit, shown as 3/3.
		assertEquals("完成(3/3)", text(detail, R.id.header_finish));
		CheckBox fourth = cell(detail, 3);
		// The fourth tap is refused with the limit toast; its box stays unticked and the manager
		// still holds three picks.
		fourth.performClick();
		assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
		assertFalse(fourth.isChecked());
		assertEquals(3, AlbumManager.getInstance().getCheckedItems().size());

		// Unticking cell 0 frees a slot, so the count drops to 2/3 and the fourth cell can now be
		// picked.
		cell(detail, 0).performClick();
		assertEquals("完成(2/3)", text(detail, R.id.album_finish));
		cell(detail, 3).performClick();
		assertEquals(3, AlbumManager.getInstance().getCheckedItems().size());

		// Clears toasts and recorded intents so the next assertions see only what the camera tap
		// does.
		ShadowToast.reset();
		shadowOf(album).clearNextStartedActivities();
		// Back on the album, the camera is refused at the limit before any intent is started,
		// since the manager still holds three picks.
		album.findViewById(R.id.loacal_album_camera).performClick();
		assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(album).getNextStartedActivity());
	}

	/** A picture tap opens the pager at it with its tick; paging moves the count and tick; back returns to the grid. */
	@Test
	public void pagerShowsThePictureWithItsTick() throws Exception {
		for (int i = 0; i < 3; i++) {
			picture("DCIM", "d" + i + ".jpg");
		}
		LocalAlbumDetailActivity detail = openFolder(album(), 0);
		// Ticks the third picture before the pager opens, so its tick can be checked after paging
		// to it.
		cell(detail, 2).performClick();
		GridView grid = detail.findViewById(R.id.gridview);
		// Tapping the image of cell 1, not its checkbox, opens the pager at that picture; the
		// header count is one-based, so it reads 2/3.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.pagerview).getVisibility());
		assertEquals("2/3", text(detail, R.id.header_bar_photo_count));
		ViewPager pager = detail.findViewById(R.id.albumviewpager);
		CheckBox tick = detail.findViewById(R.id.album_item_header_bar).findViewById(R.id.checkbox);
		assertFalse(tick.isChecked());
		// Paging to index 2 updates both the count and the tick to match that picture's pick
		// state.
		pager.setCurrentItem(2);
		assertEquals("3/3", text(detail, R.id.header_bar_photo_count));
		assertTrue(tick.isChecked());
		// Unticking in the pager removes the pick from the manager as well.
		tick.performClick();
		assertTrue(AlbumManager.getInstance().getCheckedItems().isEmpty());

		// Back hides the pager overlay and shows the grid again instead of finishing the screen.
		detail.onBackPressed();
		assertEquals(View.GONE, detail.findViewById(R.id.pagerview).getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertFalse(detail.isFinishing());
	}
}
