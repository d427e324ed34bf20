/*
 * Tests the address list, add and edit screens against the server, reading results back through
 * the API rather than only from the screen. signIn puts a new user's uid and authcode in static
 * fields that seed and stored use to write and read addresses directly. The screens are driven
 * through their public fields and views; region and time pickers are dialogs whose list arrives
 * asynchronously and fills about a second later, which items and pick wait for. The rule tests
 * click save once per missing or wrong field, in the order the form checks them.
 */
package com.galsarel.app;

import static com.galsarel.app.TestShop.newPhone;
import static com.galsarel.app.TestShop.post;
import static com.galsarel.app.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.IdcardUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shipping addresses: list, add with the region and time pickers, edit, delete, and the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/**
	 * Set by signIn at the start of each test; every helper that calls the server reads them.
	 */
	private static String uid, authcode;

	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	// ---------------------------------------------------------------- the jobs
	// Stand-in region ids: 北京 2 > 北京市 3 > 西城区 5; 广东 12 > 深圳市 17 > 南山区 19.

	@Test
	public void listShowsAddressesAndAddOpensForm() throws Exception {
		signIn();
		seed("张三", "13911112222", "2", "3", "5");
		ShoppingAddressList screen = openList(1);
		View row = row(screen, 0);
		assertEquals("张三", text(row, R.id.user_name));
		assertEquals("13911112222", text(row, R.id.user_phone));
		assertTrue(text(row, R.id.adress_matter), text(row, R.id.adress_matter).contains("西城区"));

		screen.findViewById(R.id.goods_adress_add).performClick();
		assertEquals(AddAddress.class.getName(), TestShop.nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void listRowSetsDefaultAndDeletes() throws Exception {
		signIn();
		seed("张三", "13911112222", "2", "3", "5");
		seed("李四", "13922223333", "12", "17", "19");
		ShoppingAddressList screen = openList(2);
		// The first seeded address is stored as default (type 1); tapping the second row's type
		// image makes it the default, which gives [0, 1].
		assertEquals("[1, 0]", stored("type").toString());

		row(screen, 1).findViewById(R.id.image_type).performClick();
		TestShop.await(() -> stored("type").equals(Arrays.asList("0", "1")));

		row(screen, 0).findViewById(R.id.image_delete).performClick();
		// Deleting needs the dialog's confirm; the list then shrinks to the remaining address.
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_comfirm).performClick();
		ListView list = screen.findViewById(R.id.goods_daress_method);
		TestShop.await(() -> list.getAdapter().getCount() == 1);
		assertEquals("李四", text(row(screen, 0), R.id.user_name));
		assertEquals("[李四]", stored("consignee").toString());
	}

	@Test
	public void addAddressPicksRegionsAndTimeAndSaves() throws Exception {
		signIn();
		ShoppingAddressList list = openList(0);
		list.findViewById(R.id.goods_adress_add).performClick();
		AddAddress add = TestShop.start(TestShop.nextStarted(list));
		add.nameEdit.setText("王五");
		add.phoneEdit.setText("13933334444");
		add.provinceText.performClick();
		// Picking a province opens the city dialog, and a city the district dialog, so each pick
		// only waits for its level's list; the time list needs no wait.
		pick(() -> add.provinces != null, "广东");
		pick(() -> add.cities != null, "深圳市");
		pick(() -> add.districts != null, "南山区");
		add.timeText.performClick();
		pick(() -> true, "收货时间不限");
		add.addressEdit.setText("科技园1号");
		add.customsNameEdit.setText("王五");
		add.idCardEdit.setText("440305199003071236");
		add.findViewById(R.id.adress_save_btn).performClick();

		TestShop.await(add::isFinishing);
		assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
		View row = row(openList(1), 0);
		assertEquals("王五", text(row, R.id.user_name));
		assertTrue(text(row, R.id.adress_matter), text(row, R.id.adress_matter).contains("深圳市"));
		// The picked time option is stored as "3".
		assertEquals("[3]", stored("time").toString());
	}

	@Test
	public void editOpensFilledFromRowAndSavesChanges() throws Exception {
		signIn();
		seed("李四", "13922223333", "12", "17", "19");
		ShoppingAddressUpdate edit = openEdit();
		assertEquals("李四", edit.receiverNameEdit.getText().toString());
		assertEquals("13922223333", edit.receiverPhoneEdit.getText().toString());
		// The edit screen opens filled from the row, including the three region names.
		assertEquals("广东 深圳市 南山区", edit.provinceText.getText() + " " + edit.cityText.getText() + " "
				+ edit.areaText.getText());
		assertEquals("科技园1号", edit.detailAddressEdit.getText().toString());

		edit.receiverNameEdit.setText("李四四");
		edit.receiverPhoneEdit.setText("13955556666");
		edit.findViewById(R.id.adress_save).performClick();
		TestShop.await(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[李四四]", stored("consignee").toString());
		assertEquals("[13955556666]", stored("mobile").toString());
		// Only name and phone were changed, so the district stays 19.
		assertEquals("[19]", stored("district").toString());
	}

	@Test
	public void editDeletesAddress() throws Exception {
		signIn();
		seed("李四", "13922223333", "12", "17", "19");
		ShoppingAddressUpdate edit = openEdit();
		edit.findViewById(R.id.delete_btn).performClick();
		TestShop.await(edit::isFinishing);
		assertEquals("刪除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[]", stored("id").toString());
	}

	// ---------------------------------------------------------------- the rules

	@Test
	public void addRefusesEachMissingOrWrongFieldInOrder() throws Exception {
		signIn();
		AddAddress add = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), AddAddress.class));
		refused(add, "请输入收货人姓名");
		add.nameEdit.setText("王五");
		refused(add, "电话号码不能为空");
		// Ten digits pass the empty check but fail the phone format.
		add.phoneEdit.setText("1393333444");
		refused(add, "请输入正确的电话号码");
		add.phoneEdit.setText("13933334444");
		refused(add, "请选择所在省份");
		add.provinceText.performClick();
		pick(() -> add.provinces != null, "广东");
		// After the province pick the city dialog opens a second later; cancelling it leaves the
		// city empty for the next check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ShadowDialog.getLatestDialog().cancel();
		refused(add, "请选择所在城市");
		add.cityText.performClick();
		pick(() -> add.cities != null, "深圳市");
		pick(() -> add.districts != null, "南山区");
		// Choosing the district fills the area, so the time is the next missing field.
		refused(add, "收选择收货时间");
		add.timeText.performClick();
		pick(() -> true, "周六日/节假日收货");
		refused(add, "请填写详细地址");
		add.addressEdit.setText("科技园1号");

		// Typing the customs name clears the ID number, so the number has to be typed after it.
		add.idCardEdit.setText("440305199003071236");
		add.customsNameEdit.setText("王五");
		assertEquals("typing the customs name clears the ID number", "", add.idCardEdit.getText().toString());
		// This number differs from the valid one only in its check digit, and the refusal saves
		// nothing.
		add.idCardEdit.setText("440305199003071235");
		refused(add, "请输入正确的身份证号");
		assertEquals("[]", stored("id").toString());
	}

	@Test
	public void idCardNumbersNeedAreaBirthDateAndCheckDigit() {
		IdcardUtils cards = GalsarelApplicaption.getInstance().getIdcardUtils();
		// Valid: an 18-digit number, an 'X' check character in either case, and the 15-digit form.
		assertTrue(cards.validateCard("440305199003071236"));
		assertTrue(cards.validateCard("11010519491231002X"));
		assertTrue(cards.validateCard("11010519491231002x"));
		assertTrue(cards.validateCard("110105491231002"));
		// Invalid: wrong check digit (5 for 6), area code 99, 30 February, a birth year of 3000,
		// month 13 in the 15-digit form, 17 digits, a letter inside, and an empty string.
		assertFalse("check digit", cards.validateCard("440305199003071235"));
		assertFalse("area", cards.validateCard("990305199003071233"));
		assertFalse("birth date", cards.validateCard("440305199002301239"));
		assertFalse("future birth date", cards.validateCard("44030530000307123X"));
		assertFalse("15-digit birth date", cards.validateCard("110105491331002"));
		assertFalse("length", cards.validateCard("44030519900307123"));
		assertFalse("letters", cards.validateCard("44030519900307A236"));
		assertFalse("empty", cards.validateCard(""));
	}

	@Test
	public void pickersChainLevelsByParentAndClearLowerOnes() throws Exception {
		signIn();
		AddAddress add = TestShop.start(new Intent(RuntimeEnvironment.getApplication(), AddAddress.class));
		add.provinceText.performClick();
		pick(() -> add.provinces != null, "广东");
		assertEquals("[广州市, 深圳市]", items(() -> add.cities != null).toString());
		pick(() -> true, "深圳市");
		assertEquals("[福田区, 南山区, 罗湖区]", items(() -> add.districts != null).toString());
		pick(() -> true, "南山区");
		assertEquals("广东 深圳市 南山区", add.provinceText.getText() + " " + add.cityText.getText() + " "
				+ add.areaText.getText());

		// The old city list is kept so the wait below can see a new list arrive after another
		// province is picked.
		List<?> cities = add.cities;
		add.provinceText.performClick();
		pick(() -> true, "浙江");
		// A new province clears both the city and the area.
		assertEquals("", add.cityText.getText().toString() + add.areaText.getText());
		assertEquals("[杭州市, 宁波市]", items(() -> add.cities != cities).toString());
	}

	// ---------------------------------------------------------------- helpers

	/** A new user signed in through the stand-in's quick login, stored as the app keeps a session. */
	private static void signIn() throws Exception {
		JSONObject data = TestShop.signIn(newPhone("1370000"));
		uid = data.getString("uid");
		authcode = data.getString("authcode");
	}

	private static void seed(String name, String phone, String province, String city, String district)
			throws Exception {
		JSONObject reply = post("/app/user/add/address.json", "uid", uid, "authcode", authcode, "name", name,
				"cellphone", phone, "province", province, "city", city, "district", district, "harvest_time", "1",
				"address", "科技园1号", "idname", "");
		assertTrue(reply.toString(), reply.getBoolean("result"));
	}

	/** One field of each of the user's addresses as the stand-in holds them. */
	private static List<String> stored(String field) throws Exception {
		JSONArray list = post("/app/user/address.json", "uid", uid, "authcode", authcode).getJSONObject("data")
				.getJSONArray("address");
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			String value = list.getJSONObject(i).getString(field);
			// A value with a colon keeps only what follows the first one, so "k:19" becomes "19";
			// other values pass unchanged.
			values.add(value.contains(":") ? value.substring(value.indexOf(':') + 1) : value);
		}
		return values;
	}

	/** The address list as my centre opens it, once it shows the given number of rows. */
	private static ShoppingAddressList openList(int rows) throws Exception {
		ShoppingAddressList screen = TestShop.start(new Intent(RuntimeEnvironment.getApplication(),
				ShoppingAddressList.class));
		ListView list = screen.findViewById(R.id.goods_daress_method);
		// Waits for the row count and for the latest dialog to be closed.
		TestShop.await(() -> list.getAdapter().getCount() == rows && !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/** The edit screen as the first row's edit button opens it. */
	private static ShoppingAddressUpdate openEdit() throws Exception {
		ShoppingAddressList screen = openList(1);
		row(screen, 0).findViewById(R.id.image_editer).performClick();
		return TestShop.start(TestShop.nextStarted(screen));
	}

	private static View row(ShoppingAddressList screen, int position) {
		ListView list = screen.findViewById(R.id.goods_daress_method);
		return list.getAdapter().getView(position, null, list);
	}

	/** The items of the open picker once its list has come and the dialog has filled (1 s later). */
	private static List<Object> items(Callable<Boolean> listCame) throws Exception {
		TestShop.await(listCame);
		// The dialog fills its list about a second after the data arrives, so the looper is run
		// one second ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview);
		List<Object> items = new ArrayList<Object>();
		// A list with no adapter yet gives no items.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			items.add(list.getAdapter().getItem(i));
		}
		return items;
	}

	private static void pick(Callable<Boolean> listCame, String item) throws Exception {
		List<Object> items = items(listCame);
		if (!items.contains(item)) {
			// Fails with the items seen, so a wrong region name shows what was offered.
			fail(item + " not in " + items);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.blend_dialog_nextview);
		// Clicks by index with no view; the dialog must close after a choice.
		list.performItemClick(null, items.indexOf(item), items.indexOf(item));
		assertFalse(dialog.isShowing());
	}

	private static void refused(AddAddress add, String message) {
		add.findViewById(R.id.adress_save_btn).performClick();
		// A refusal shows its toast and leaves the form open.
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
