/*
 * Builds a search screen with two tabs. The category tab is a WebView that loads the configured
 * search page and exposes a JsBridge to its JavaScript as "webitem". The brand tab shows a
 * ListView with a SideBar letter index. onCreate starts the brand request with this activity's
 * handler, then replaces searchUrl with the configured "search" page before initSearchView loads
 * it. parseBrands turns the brands JSON into GoodsInfo rows tagged with an index letter. fenlei
 * and pinpai swap visibility and tab colours.
 */
package com.galsarel.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.adapter.IndexedContactAdapter;
import com.galsarel.app.baseactivity.BaseActivity;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.DataManager;
import com.galsarel.app.jsbridge.IndexComparator;
import com.galsarel.app.jsbridge.JsBridge;
import com.galsarel.app.model.GoodsInfo;
import com.galsarel.app.widgets.EditTextWithDel;
import com.galsarel.app.widgets.SideBar;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchClientActivity extends BaseActivity {
	private Button categoryButton;
	private Button brandButton;
	private ImageView searchButton;
	private TextView dialogText;
	private TextView tipText;
	private View brandLine;
	private View categoryLine;

	Activity selfActivity;

	EditTextWithDel searchEdit;
	ListView brandListView;
	JSONObject dataJson;
	WebView webView = null;
	JsBridge jsBridge = null;
	List brandList;
	private LinearLayout categoryLayout;

	/**
	 * This default is replaced in onCreate before the first load, so it takes effect only if
	 * loadSearchUrl runs before that.
	 */
	private String searchUrl = AppConstants.baseUrl + "/search.php";
	private SideBar sideBar;// 字母索引栏
	private DataManager dataManager;
	LoadingDialog loader = null;
	IndexComparator brandSorter;
	public IndexedContactAdapter pageLoader;
	Handler handler = new SearchResultHandler(this);
	String searchText;

	/**
	 * Expects data.brands to hold an array under every letter in SideBar.letters. Each item's
	 * name, url, weburl and img go into text1, text3, text4 and text5, and the index letter goes
	 * into text2.
	 */
	List parseBrands(JSONObject dataJson) {
		List list = new ArrayList();

		try {
			JSONObject body = dataJson.getJSONObject("data");
			JSONObject brands = body.getJSONObject("brands");
			String[] array = SideBar.letters;

			for (int i = 0; i < array.length; i++) {
				// getJSONArray throws for a missing letter key. The catch then ends the whole
				// loop, so the list returned holds only the rows parsed before it, and a toast is
				// shown.
				JSONArray arr = brands.getJSONArray(array[i]);
				for (int j = 0; j < arr.length(); j++) {
					JSONObject obj = arr.getJSONObject(j);
					GoodsInfo gi = new GoodsInfo();
					String shopName = obj.getString("name");
					gi.setText1(shopName);
					gi.setText3(obj.getString("url"));
					gi.setText4(obj.getString("weburl"));
					gi.setText5(obj.getString("img"));

					String name = arr.getJSONObject(j).getString("name");
					String pinyinName = dataManager.getSpelling(name)
							.substring(0, 1).toUpperCase();
					// Only a single A–Z letter becomes the index. A spelling "nike" gives "N",
					// while one starting with a digit or symbol, such as "3m", is grouped under
					// "#".
					if (pinyinName.matches("[A-Z]")) {
						gi.setText2(pinyinName.toUpperCase());
					} else {
						gi.setText2("#");
					}
					list.add(gi);
				}
			}

			L.i(new StringBuilder().append(list.size()).toString());
		} catch (JSONException e) {
			T.showShort(this, "数据解析错误啦~");
			e.printStackTrace();
		}
		return list;
	}

	private void initBrandList() {
		dataManager = DataManager.getInstance();
		brandSorter = new IndexComparator();
		sideBar = ((SideBar) findViewById(R.id.sidrbar));
		dialogText = ((TextView) findViewById(R.id.dialog));
		// The SideBar gets the overlay text view, and the section listener gets this activity, so
		// touching a letter can act on the list here.
		sideBar.setTextView(dialogText);

		sideBar.setOnTouchingLetterChangedListener(new SearchSectionListener(
				this));
		brandListView = ((ListView) findViewById(R.id.country_lvcountry));
		brandListView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	private View.OnKeyListener keyListener = new SearchKeyListener(this);

	private void initSearchView() {
		searchButton = (ImageView) findViewById(R.id.search_btn);

		searchEdit = (EditTextWithDel) findViewById(R.id.search_edit);
		searchEdit.setOnKeyListener(keyListener);

		webView = (WebView) findViewById(R.id.search_webview);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		jsBridge = new JsBridge(this, webView, handler);
		// Exposes every public JavaScript-callable method of jsBridge to the loaded page under the
		// name "webitem", and it is built with the same handler as the brand request.
		webView.addJavascriptInterface(jsBridge, "webitem");

		// Stops the WebView from fetching network images, so the page loads without remote
		// pictures.
		webView.getSettings().setBlockNetworkImage(true);
		webView.setWebViewClient(new SearchWebViewClient(this));
		webView.setWebChromeClient(new SearchWebChromeClient(this));
		webView.setWebViewClient(new SearchWebViewClient(this));

		loadSearchUrl();
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
	}

	public void loadSearchUrl() {
		webView.loadUrl(searchUrl);
	}

	public void fenlei(View view) {
		// Calling initSearchView again reloads searchUrl and builds a fresh JsBridge each time the
		// category tab is chosen.
		initSearchView();
		// The selected tab's text turns #A41299 and the other tab's text turns black. The two
		// underline views swap visibility.
		categoryButton.setTextColor(Color.parseColor("#A41299"));
		brandButton.setTextColor(Color.parseColor("#000000"));
		webView.setVisibility(View.VISIBLE);
		categoryLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
		categoryLine.setVisibility(View.INVISIBLE);
		brandLine.setVisibility(View.VISIBLE);
	}

	public void requestBrands() {
		GalsarelApplicaption.getInstance().getConnectionManager()
				.getBrands(handler);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);

		requestBrands();

		categoryButton = (Button) findViewById(R.id.fenlei);
		brandButton = (Button) findViewById(R.id.pinpai);
		brandLine = findViewById(R.id.view_hengxian1);
		categoryLine = findViewById(R.id.view_hengxian2);
		categoryLayout = (LinearLayout) findViewById(R.id.search_fenlei);
		tipText = (TextView) findViewById(R.id.tishi);

		categoryLine.setVisibility(View.INVISIBLE);
		selfActivity = SearchClientActivity.this;

		loader = LoadingDialog.createLoadingDialog(this);
		// Must run before initSearchView, because loadSearchUrl reads searchUrl at that point.
		searchUrl = GalsarelApplicaption.getInstance().getConfigManager()
				.getHtmlConf("search");
		initSearchView();
		initBrandList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void pinpai(View view) {
		// Brands are requested again on every switch to this tab, even when the network check
		// below fails.
		requestBrands();
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(this)) {
			categoryLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			tipText.setBackgroundColor(Color.WHITE);
		} else {
			categoryLayout.setVisibility(View.VISIBLE);
		}
		brandButton.setTextColor(Color.parseColor("#A41299"));
		categoryButton.setTextColor(Color.parseColor("#000000"));
		categoryLine.setVisibility(View.VISIBLE);
		brandLine.setVisibility(View.INVISIBLE);
	}
}
