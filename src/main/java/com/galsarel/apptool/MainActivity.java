/*
 * Activity that, on a button tap, posts a fixed set of client parameters to the user session's web
 * URL on a background thread and logs the reply. Two image helpers sit alongside. showImage passes
 * a URL to ImageDownLoader and sets the bitmap when the callback delivers one. getImage checks the
 * imgCache map by URL first and starts an AsyncImageLoader request only on a miss, caching what
 * the callback returns. A shared GalsarelHttp client is configured once in onCreate, and onDestroy
 * recycles the bm bitmap when it is set.
 */
package com.galsarel.apptool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galsarel.app.R;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.http.AjaxParams;
import com.galsarel.apptool.http.GalsarelHttp;
import com.galsarel.apptool.utlis.AsyncImageLoader;
import com.galsarel.apptool.utlis.BitmapTool;
import com.galsarel.apptool.utlis.ImageDownLoader;
import com.galsarel.apptool.utlis.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {

	private ImageView imageView = null;
	private ImageView imageView1 = null;
	private ImageView imageView2 = null;
	String decode = "天王盖地虎，宝塔镇河妖！";
	private ViewPager viewpager = null;

	private AsyncImageLoader loader = null;

	private BitmapTool bitmapTool;

	private Button btn = null;
	private String[] ids = { "10254879", "01254789", "10245783", "10524786",
			"41589654" };
	private List<String> id = new ArrayList<String>();
	private ImageDownLoader imageDownLoader = null;

	private String wwwurl = "http://api.shop.example/app/user/order/commit.json";
	private GalsarelHttp http = null;
	private AjaxParams params = null;

	private void initDwHttp() {
		http = new GalsarelHttp();
		// Sets a timeout value of 5000, one execution retry and a custom user agent on the client
		// used by the button handler.
		http.configTimeout(5000);
		http.configRequestExecutionRetryCount(1);
		http.configUserAgent("shopclient");

	}

	/**
	 * A single AjaxParams object is reused. clear() drops the previous call's entries, so each
	 * request carries only the keys listed below.
	 */
	private AjaxParams getAjaxParams() {
		if (params == null)
			params = new AjaxParams();
		params.clear();
		params.put("terminal", "android");
		params.put("net", "wifi");
		// Screen width and height are sent as fixed 480 and 800 strings rather than measured
		// values.
		params.put("w", String.valueOf(480));
		params.put("h", String.valueOf(800));
		params.put("version", "9");
		params.put("cid", "YOUR_CLIENT_ID");

		params.put("isreceive", "0");
		params.put("issale", "0");
		params.put("isoriginal", "0");
		return params;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountactivity);
		// Must run before any click, since the click handler posts through http.
		initDwHttp();
		imageDownLoader = new ImageDownLoader();
		// getImage depends on this map, so it has to exist before any image is requested.
		imgCache = new HashMap<String, Bitmap>();
		imageView = (ImageView) this.findViewById(R.color.tab_text_color_down);
		btn = (Button) this.findViewById(R.color.mmc_transparent);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// postSync is a blocking call, so each tap starts a new thread to keep the work
				// off the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Object t = http.postSync(GalsarelApplicaption.getInstance().getUserSession().webUrl(),
								getAjaxParams());
						L.i("====" + t.toString());
					}
				}).start();
			}
		});

	}

	// 异步加载图片二
	private void showImage(final ImageView view, String url) {
		// 根据url下载图片，一个回到方法会在图片下载完成后执行
		imageDownLoader.downloadImage(url,
				new ImageDownLoader.onImageLoaderListener() {

					@Override
					public void onImageLoader(
							Bitmap bitmap, String url) {
						// A null view or null bitmap leaves the display unchanged.
						if (view != null) {
							if (bitmap != null)
								view.setImageBitmap(bitmap);
						}
					}

				});
	}

	Bitmap bitmap;

	// 异步加载图片
	private void getImage(final ImageView view, final String url) {
		L.v("url" + url);
		// A new loader is created on every call rather than shared between calls.
		loader = new AsyncImageLoader();
		final TagInfo tag = new TagInfo();
		tag.setUrl(url);
		// Lookup is keyed by the URL stored on the tag. On a hit, the cached bitmap is shown at
		// once and no load starts.
		if (imgCache.get(tag.getUrl()) != null) {
			L.v("###########");
			Bitmap bitmap = imgCache.get(tag.getUrl());
			view.setImageBitmap(bitmap);
		} else {
			bitmap = loader.loadDrawableByTag(url,
					new AsyncImageLoader.ImageCallBack() {

						@Override
						public void obtainImage(Bitmap bitmap) {
							L.v("==&&&&&==");
							// Caching before display means later getImage calls for the same URL
							// take the hit branch above.
							imgCache.put(tag.getUrl(), bitmap);
							view.setImageBitmap(bitmap);

						}
					});
		}
	}

	HashMap<String, Bitmap> imgCache;

	@Override
	protected void onDestroy() {
		// Recycling is skipped when bm is null or already recycled, and it happens before the
		// superclass teardown.
		if (bm != null) {
			if (!bm.isRecycled()) {
				bm.recycle();
			}
		}
		super.onDestroy();
	}

	private Bitmap bm = null;

	private void getParmes(String url) {
		GalsarelHttp galsarelHttp = new GalsarelHttp();
		AjaxParams params = new AjaxParams();
		params.put("addressid", "3510");
		params.put("payment", "alipay");
		params.put("couponid", "0");
		params.put("couponfee", "0");
		galsarelHttp.configTimeout(3000);
		galsarelHttp.configRequestExecutionRetryCount(1);
		galsarelHttp.configUserAgent("ImerlPayAgent");
	}
}
