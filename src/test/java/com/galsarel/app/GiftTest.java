package com.galsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.MD5;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gift selection: the full-give gifts of the phone's cart, the total, the empty case and confirm. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	private static int phones = 0;

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	private static JSONObject post(String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(TestShop.server().root() + path).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** A new user signed in on the phone (IMEI 860000000000001) whose cart holds only goods id x1. */
	private static void signInWithCart(String goodsId) throws Exception {
		String phone = "1399010" + String.format(Locale.ROOT, "%04d", ++phones);
		post("/shop/user/sendcode.json", "mobile", phone);
		JSONObject data = post("/shop/user/quicklogin.json", "mobile", phone).getJSONObject("data");
		GalsarelApplicaption.getInstance().getSettingsStore().putString("uid", data.getString("uid"));
		GalsarelApplicaption.getInstance().getSettingsStore().putString("authcode", data.getString("authcode"));
		String session = new MD5().getMD5Str("860000000000001", 0, 32);
		JSONArray rows = post("/app/carts.json", "uid", data.getString("uid"), "authcode", data.getString("authcode"),
				"session_id", session).getJSONObject("data").getJSONArray("carts");
		for (int i = 0; i < rows.length(); i++) {
			post("/app/remove/cart.json", "session_id", session, "cartids", rows.getJSONObject(i).getString("recid"));
		}
		post("/app/add/cart.json", "session_id", session, "goods_id", goodsId, "goods_number", "1");
	}

	/** Nothing in the code opens it: the intent its onCreate reads (extra selectid). */
	private static GiftSelectActivity open() throws Exception {
		return TestShop.start(new Intent(RuntimeEnvironment.getApplication(), GiftSelectActivity.class)
				.putExtra("selectid", "gift2"));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void giftsAndTotalOfTheCartThenConfirmCloses() throws Exception {
		signInWithCart("1");
		GiftSelectActivity gifts = open();
		ListView list = gifts.findViewById(R.id.list_gift);
		TestShop.await(() -> list.getAdapter().getCount() == 2);

		assertEquals("合计：¥1299.00", text(gifts.getWindow().getDecorView(), R.id.all_price));
		assertEquals(View.VISIBLE, gifts.findViewById(R.id.adtop_layout).getVisibility());
		assertEquals("已满500元，可选一件赠品", text(gifts.getWindow().getDecorView(), R.id.gift_content));
		assertEquals(View.GONE, gifts.findViewById(R.id.no_orders_layout).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("真丝印花围巾", text(row, R.id.gift_name));
		assertEquals(View.VISIBLE, row.findViewById(R.id.gift_tag).getVisibility());

		gifts.findViewById(R.id.btn_bottom_right).performClick();
		assertTrue(gifts.isFinishing());
	}

	@Test
	public void belowTheMarkGiftsAreUntaggedAndARefusedRequestShowsEmpty() throws Exception {
		signInWithCart("4");
		GiftSelectActivity below = open();
		ListView list = below.findViewById(R.id.list_gift);
		TestShop.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("合计：¥259.00", text(below.getWindow().getDecorView(), R.id.all_price));
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.gift_tag).getVisibility());

		GalsarelApplicaption.getInstance().getSettingsStore().putString("authcode", "expired");
		GiftSelectActivity refused = open();
		TestShop.await(() -> refused.findViewById(R.id.no_orders_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, refused.findViewById(R.id.yes_msg).getVisibility());
		assertEquals(0, ((ListView) refused.findViewById(R.id.list_gift)).getAdapter().getCount());
	}
}
