/*
 * Wraps the shop server's HTTP API for the app's screens: each public method fills the shared
 * params object with common device fields via getAjaxParams, adds its own keys, posts to an
 * endpoint from the NetApi table and parses the JSON reply. Replies share one envelope, a boolean
 * result plus a data object whose message field carries the server's text on refusal. Asynchronous
 * methods report through sendSuccess and sendError, which post a Message with a what code to the
 * caller's Handler, while the blocking methods built on postSync return maps, lists or flags
 * directly. Login, registration and recovery replies write uid, authcode and related flags to
 * shared preferences, and later requests read those back to sign themselves. Because params and
 * the json field are shared by all methods of an instance, each request rebuilds params from
 * scratch and each callback overwrites json.
 */
package com.galsarel.app.api;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.galsarel.app.bean.ActionStatusBeans;
import com.galsarel.app.bean.AddressBeans;
import com.galsarel.app.bean.BrowseItem;
import com.galsarel.app.bean.CartResult;
import com.galsarel.app.bean.CollectItem;
import com.galsarel.app.bean.EvaluationBean;
import com.galsarel.app.bean.GoodsDetailBean;
import com.galsarel.app.bean.GoodsListResponse;
import com.galsarel.app.bean.IntegralBeans;
import com.galsarel.app.bean.MessageDB;
import com.galsarel.app.bean.Order;
import com.galsarel.app.bean.OrderListBeans;
import com.galsarel.app.publicmsg.DevieceInfo;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.app.utils.GalsarelSharedPreference;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.http.AjaxCallBack;
import com.galsarel.apptool.http.AjaxParams;
import com.galsarel.apptool.http.GalsarelHttp;
import com.galsarel.apptool.utlis.ImageDownLoader;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.MD5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 此类主要是对网络请求的数据进行解析和对页面数据提供简单逻辑处理
 */
public class ParseResponseData {
	// 全局上下文对象
	private Context context;
	// 网络请求对象
	private GalsarelHttp http = null;
	// 网络请求参数对象
	private AjaxParams params = null;
	/**
	 * Read once from Settings.Secure.ANDROID_ID in the constructor and never changed afterwards;
	 * getAjaxParams and toWebSever both copy it into every request as the cid parameter.
	 */
	private String cid = "";
	/**
	 * Endpoint table taken from the application object: each request method asks it for one URI
	 * getter, except request(), which posts to a URL chosen by the caller.
	 */
	private NetApi api = null;
	/**
	 * Shared parse target for most callbacks. A callback assigns the parsed reply here and then
	 * usually reassigns it to the inner data object, so after any callback it holds the last reply
	 * or its data; a few methods parse into a local JSONObject instead and leave this field
	 * untouched.
	 */
	private JSONObject json;
	// 数据存储对象
	private GalsarelSharedPreference sharedPreference = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ParseResponseData(Context context) {
		// Everything the instance needs is fetched once here: the HTTP client, endpoint table and
		// preference store come from the application object, so all instances share those
		// collaborators and differ only in their context, cid and own params object.
		this.context = context;
		http = GalsarelApplicaption.getInstance().getHttp();
		// This params object is the one every method reuses; getAjaxParams clears and refills it
		// in place rather than allocating a new one.
		params = new AjaxParams();
		cid = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		api = GalsarelApplicaption.getInstance().getNetApi();
		sharedPreference = GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference();
	}

	/**
	 * 初始化设备号
	 */
	public void getInitializeMsg() {
		// Registers this install with the server. Nothing is reported to a caller: a true result
		// stores deviceId and status in preferences and sets isdevice to 1, while a false result,
		// a transport failure or a reply missing either field leaves preferences as they were.
		String uri = api.getInitialize();
		params.clear();
		// getAjaxParams wipes whatever the previous request left in the shared params and puts
		// back the common fields, returning the same object; every request method starts this way,
		// so per-request keys never carry over from an earlier call.
		params = getAjaxParams();
		params.put("channel", DevieceInfo.channel);
		params.put("client", DevieceInfo.android_v);
		// getDeviceId yields the MD5 digest of the telephony device id, or an empty string when
		// reading it throws, so imme can be empty on devices where that id is unavailable.
		params.put("imme", getDeviceId());
		params.put("seller", DevieceInfo.seller);
		params.put("version", GalsarelApplicaption.getInstance().getToolUtils()
				.getVersionCode(context));
		L.v("应用激活 " + uri + "?" + params.toString());
		http.post(uri, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					json = new JSONObject(t);
					if (json != null) {
						if (json.getBoolean("result")) {
							json = json.getJSONObject("data");
							// Both fields are read before the first write, so a reply lacking
							// either one throws into the catch and none of the three preference
							// keys is touched.
							String deviceId = json.getString("deviceId");
							String status = json.getString("status");
							// 注册设备
							sharedPreference.write("isdevice", "1");
							sharedPreference.write("deviceId", deviceId);
							sharedPreference.write("status", status);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 服务器相关消息配置,并存储数据到首选项
	 */
	public void getAllWebSetMsg() {
		// Downloads the server's app configuration and caches each section as raw JSON text in
		// preferences, for other screens to parse later. There is no caller callback: a failed or
		// refused request simply keeps the previously cached sections.
		String uri = api.getAllWeSet();
		params.clear();
		params = getAjaxParams();
		L.v("APP 参数配置 " + uri + "?" + params.toString());
		http.post(uri, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					L.i("Application get Message Success !");
					json = new JSONObject(t);
					if (json != null) {
						if (json.getBoolean("result")) {
							json = json.getJSONObject("data");
							// All seven sections and serverTime are fetched before any write, and
							// getJSONObject or getJSONArray throws on a missing key, so a reply
							// lacking even one section stores nothing and the old cache survives
							// intact.
							JSONObject appconf = json.getJSONObject("appConf");
							JSONObject payconf = json.getJSONObject("payConf");
							JSONArray menus = json.getJSONArray("menus");
							JSONObject orderConf = json
									.getJSONObject("orderConf");
							JSONObject shippingAddress = json
									.getJSONObject("shippingAddress");
							JSONObject htmlConf = json.getJSONObject("htmlConf");
							JSONObject webConf = json.getJSONObject("webConf");
							String serverTime = json.getString("serverTime");
							sharedPreference.write("serverTime",
									serverTime.toString());
							sharedPreference.write("webConf",
									webConf.toString());
							sharedPreference.write("htmlConf",
									htmlConf.toString());
							sharedPreference.write("shippingAddress",
									shippingAddress.toString());
							sharedPreference.write("menus", menus.toString());
							// Preference keys do not always match the server names: payConf is
							// cached under pay and appConf under appconf, so readers must use
							// these keys; the other sections keep their own names.
							sharedPreference.write("pay", payconf.toString());
							sharedPreference.write("orderConf",
									orderConf.toString());
							sharedPreference.write("appconf",
									appconf.toString());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});
	}

	/**
	 * 检测更新
	 * 
	 * @param mcontext
	 */
	public void checkVersionUpdate(final Context mcontext, final String type) {
		// When offline this returns without any toast or callback. The update manager receives the
		// data object only on a true result and decides there what to show.
		if (GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			String uri = api.getUpDate();
			params.clear();
			params = getAjaxParams();
			// v carries the installed version code, the same value getAjaxParams already sends as
			// version.
			params.put("v", GalsarelApplicaption.getInstance().getToolUtils()
					.getVersionCode(context));
			params.put("channel", DevieceInfo.channel);
			L.v("APP 检查跟新 " + uri + "?" + params.toString());
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")) {
								// From here json is the data object, which the update manager
								// receives as it came from the server.
								json = json.getJSONObject("data");
								GalsarelApplicaption.getInstance()
										.getUpDateManager()
										.isUpdate(mcontext, json);
							} else {
								// Only type "1" turns a false result into the already-latest
								// toast; any other type keeps a false result silent.
								if (type.equals("1")) {
									com.galsarel.apptool.utlis.T.showShort(
											mcontext, "已经是最新版本了");
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param w
	 * @param h
	 * @param type
	 * @param len
	 * @param handler
	 */
	public void getVerifycode(String w, String h, String type, String len,
			Handler handler) {

		// Sends no request. The captcha address is assembled as the endpoint plus "?" plus the
		// common and captcha parameters and handed to the Handler as a String with what 200,
		// leaving the image fetch to the receiver; offline gives what 100.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 100);
		} else {
			String uri = api.getVerify();
			params.clear();
			params = getAjaxParams();
			params.put("len", len);
			params.put("type", type);
			params.put("width", w);
			// The h argument goes out under the key higth exactly as spelled here; w, type and len
			// are passed through unchanged under width, type and len.
			params.put("higth", h);
			String json = uri + "?" + params.toString();
			sendSuccess(handler, json, 200);

		}

	}

	/**
	 * 登陆
	 */
	public void getLogin(final String name, final String password,
			final Handler handler) {
		// Password login. Offline, a refused login, a malformed reply and a transport failure all
		// send what 100 to the Handler; only a stored login sends 200.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 100);
		} else {
			String uri = api.getLoginUrl();
			params.clear();
			params = getAjaxParams();
			params.put("username", name);
			params.put("password", password);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							// The six login fields are all read before the first preference write,
							// so a reply missing any of them jumps to the catch, reports the
							// generic retry text and leaves the previous login state in place.
							if (json.getBoolean("result")) {
								json = json.getJSONObject("data");
								String username = json.getString("username");
								String uid = json.getString("uid");
								String authcode = json.getString("authcode");
								String type = json.getString("type");
								String bindphone = json.getString("bindphone");
								String paypasswd = json.getString("paypasswd");
								// 存储登录信息
								sharedPreference.write("login", "1");
								sharedPreference.write("username", username);
								// The stored password is always an empty string whatever was
								// typed; the session is carried by uid and authcode, which later
								// requests read back from preferences.
								sharedPreference.write("password", "");
								sharedPreference.write("uid", uid);
								sharedPreference.write("authcode", authcode);
								sharedPreference.write("registype", type);
								sharedPreference.write("bindphone", bindphone);
								sharedPreference.write("paypasswd", paypasswd);
								// isAutoLogin is set to 1 on every successful password or quick
								// login; registration does not write it.
								sharedPreference.write("isAutoLogin", "1");
								// The receiver should switch on what 200; the string object is a
								// fixed literal and carries no reply data.
								sendSuccess(handler, "succes", 200);

							} else {
								// The server's reason comes from data.message and is trimmed. If a
								// refusal carries no data object, getJSONObject throws and the
								// catch sends the generic retry text instead, still with what 100.
								String load_error = json.getJSONObject("data")
										.getString("message").toString().trim();
								sendError(handler, load_error, 100);

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendError(handler, "请求失败，请重试", 100);
					}

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 100);
				}

			});

		}

	}

	/*
	 * 闪验登陆接口，使用手机号和短信验证码登录
	 */
	public void getLoginByJava(final String mobile, final String verificationcode,
			final Handler handler) {
		// Login with mobile number and SMS code: identical reply handling and preference writes to
		// the password login, including the empty stored password and isAutoLogin 1, and the same
		// what codes 200 and 100; only the endpoint and the mobile and smscode parameters differ.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 100);
		} else {
			String uri = api.quickLogin();
			params.clear();
			params = getAjaxParams();
			params.put("mobile", mobile);
			params.put("smscode", verificationcode);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")) {
								json = json.getJSONObject("data");
								String username = json.getString("username");
								String uid = json.getString("uid");
								String authcode = json.getString("authcode");
								String type = json.getString("type");
								String bindphone = json.getString("bindphone");
								String paypasswd = json.getString("paypasswd");
								// 存储登录信息
								sharedPreference.write("login", "1");
								sharedPreference.write("username", username);
								sharedPreference.write("password", "");
								sharedPreference.write("uid", uid);
								sharedPreference.write("authcode", authcode);
								sharedPreference.write("registype", type);
								sharedPreference.write("bindphone", bindphone);
								sharedPreference.write("paypasswd", paypasswd);
								sharedPreference.write("isAutoLogin", "1");
								sendSuccess(handler, "succes", 200);

							} else {
								String load_error = json.getJSONObject("data")
										.getString("message").toString().trim();
								sendError(handler, load_error, 100);

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendError(handler, "请求失败，请重试", 100);
					}

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 100);
				}

			});

		}

	}

	/**
	 * 同步登录
	 * 
	 * @param name
	 * @param password
	 * @return
	 */
	public boolean getLogin(final String name, final String password) {
		// Blocking form of the password login: returns true only after the server accepted the
		// credentials and all six fields were stored; offline, a refused login, a missing field or
		// any exception returns false. postSync hands back the reply directly, so this must run
		// off the UI thread.
		boolean loginsync = false;
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			return loginsync;
		} else {
			String uri = api.getLoginUrl();
			params.clear();
			params = getAjaxParams();
			params.put("username", name);
			params.put("password", password);
			// The catch-all turns every failure, including a JSON error or an exception from the
			// client, into the initial false value; nothing is reported anywhere else.
			try {
				String t = http.postSync(uri, params).toString();
				if (t != null) {
					JSONObject json = new JSONObject(t);
					if (json != null && json.getBoolean("result")) {
						json = json.getJSONObject("data");
						String username = json.getString("username");
						String uid = json.getString("uid");
						String authcode = json.getString("authcode");
						String type = json.getString("type");
						String bindphone = json.getString("bindphone");
						String paypasswd = json.getString("paypasswd");
						// 存储登录信息
						sharedPreference.write("login", "1");
						sharedPreference.write("username", username);
						sharedPreference.write("password", "");
						sharedPreference.write("uid", uid);
						sharedPreference.write("authcode", authcode);
						sharedPreference.write("registype", type);
						sharedPreference.write("bindphone", bindphone);
						sharedPreference.write("paypasswd", paypasswd);
						sharedPreference.write("isAutoLogin", "1");
						loginsync = true;
					}
				}
			} catch (Exception e) {

			}

		}
		return loginsync;

	}

	/**
	 * 注册（验证码在密码之前）
	 */
	public void register(Handler handler, String username, String verifcode,
			String sex, String password) {
		// Only reorders arguments: callers pass the verification code before the password, while
		// getRegistered takes password, then sex, then code.
		getRegistered(handler, username, password, sex, verifcode);
	}

	/**
	 * 注册
	 */
	public void getRegistered(final Handler handler, final String username,
			final String password, final String sex, final String verifcode) {
		// Registration. Every failure uses what 101 and success 201 with a fixed text; on success
		// the new account's identity is stored exactly as after a login, except that isAutoLogin
		// is not written.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 101);
		} else {
			String uri = api.getRegiest();
			params.clear();
			params = getAjaxParams();
			params.put("username", username);
			params.put("password", password);
			params.put("sex", sex);
			// repassword is filled with the same value as password, so any check that the user
			// typed it twice identically has to happen before this call.
			params.put("repassword", password);
			params.put("verifcode", verifcode);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")) {
								json = json.getJSONObject("data");
								String username = json.getString("username");
								String uid = json.getString("uid");
								String authcode = json.getString("authcode");
								String type = json.getString("type");
								String bindphone = json.getString("bindphone");
								String paypasswd = json.getString("paypasswd");
								// 存储登录信息
								sharedPreference.write("login", "1");
								sharedPreference.write("username", username);
								sharedPreference.write("password", "");
								sharedPreference.write("uid", uid);
								sharedPreference.write("authcode", authcode);
								sharedPreference.write("registype", type);
								sharedPreference.write("bindphone", bindphone);
								sharedPreference.write("paypasswd", paypasswd);
								sendSuccess(handler, "注册成功", 201);

							} else {
								String data_error = json.getJSONObject("data")
										.getString("message").toString().trim();
								sendError(handler, data_error, 101);
							}
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 101);
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 101);
				}

			});
		}
	}

	/**
	 * 上传头像到服务器
	 * 
	 * @param bitmap
	 */
	public void uploadAvatar(final Bitmap bitmap, final Handler handler) {
		// The whole body sits in a catch-all, so a null bitmap, a compression problem or any other
		// exception before the post returns silently without a Handler message.
		try {
			if (!GalsarelApplicaption.getInstance().getNetworkUtils()
					.checkNetworkInfo(context)) {
				sendError(handler, "网络未连接", 135);
			} else {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Quality 100 keeps the full JPEG size, and Base64 with DEFAULT flags adds about a
				// third plus a line break every 76 characters; a 300 KB JPEG goes out as roughly
				// 400 KB of text in the img field.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// （0-100）压缩文件
				out.flush();
				out.close();
				byte[] imgbyte;
				imgbyte = out.toByteArray();
				byte[] encode = Base64.encode(imgbyte, Base64.DEFAULT);
				final String photo = new String(encode);
				String uri = api.getUploadAvatar();
				// The avatar upload is signed with uid alone; unlike the profile requests, no
				// authcode is added.
				final String uid = GalsarelApplicaption.getInstance().getGalsarelSharedPreference().read("uid");
				params.clear();
				params = getAjaxParams();
				params.put("img", photo);
				params.put("uid",uid);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						L.v("T"+t.toString());
						if (t != null) {
							try {
								json = new JSONObject(t);
								if (json != null) {
									if (json.getBoolean("result")) {
										// This endpoint answers at the top level: the text is
										// under massage and the new picture address under avatar,
										// not inside data. The address is written to preferences
										// before 235 is sent, so the receiver can read it back;
										// every failure path uses 135.
										String msg = json.getString("massage");
										String avatar = json.getString("avatar");
										GalsarelApplicaption.getInstance().getGalsarelSharedPreference().write("avatar",avatar);
										sendSuccess(handler, msg, 235);
									} else {
										String msg = json.getString("massage");
										sendError(handler, msg, 135);
									}
								}
							} catch (JSONException e) {
								String msg = "上传失败";
								sendError(handler, msg, 135);
								e.printStackTrace();
							}

						}
						// super.onSuccess runs after the reply has been handled here, the reverse
						// of most callbacks in this class.
						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						String msg = "上传失败";
						sendError(handler, msg, 135);
						super.onFailure(t, strMsg);
					}

				});

			}
		} catch (Exception e) {

		}

	}

	/**
	 * 获取个人信息
	 * 
	 * @param handler
	 */
	public void getUsers(final Handler handler) {
		// Refreshes the logged-in user's profile. On success the identity fields and profile
		// counters are written to preferences and the data object itself goes to the Handler with
		// 202; refusals, parse errors and transport failures use 102.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 102);
		} else {
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			String uri = api.getUser();
			params.clear();
			params = getAjaxParams();
			params.put("uid", uid);
			params.put("authcode", authcode);
			if (uid != null || !uid.equals("") || authcode != null
					|| !authcode.equals("")) {
				L.v("获取个人信息：" + uri + "?" + params.toString());
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									// From here json is the data object; the same object, nested
									// profile included, is what the Handler later receives, so the
									// receiver can read fields that are not cached.
									json = json.getJSONObject("data");
									String username = json
											.getString("username");
									String uid = json.getString("uid");
									String authcode = json
											.getString("authcode");
									String cellphone = json
											.getString("cellphone");
									String email = json.getString("email");
									JSONObject profile = json
											.getJSONObject("profile");
									// All eleven profile fields are read before the first write;
									// one missing key sends 102 through the catch and leaves every
									// cached counter at its old value.
									String coupon = profile.getString("coupon");
									String unorder = profile.getString("unorder");
									String integral = profile.getString("integral");
									String avatar = profile.getString("avatar");
									String bonus = profile.getString("bonus");
									String comment_count = profile.getString("comment_count");
									String unshippings = profile.getString("unshippings");
									String view_history = profile.getString("view_history");
									// 添加未读消息
									String unread_number = profile.getString("unread");
									// 收藏数量
									String collect = profile.getString("collect");
									String nickname = profile.getString("nickname");
									L.v("avatar" + avatar);
									sharedPreference.write("login", "1");
									sharedPreference.write("username", username);
									sharedPreference.write("uid", uid);
									sharedPreference.write("authcode", authcode);
									sharedPreference.write("email", email);
									sharedPreference.write("nickname", nickname);
									// 个人数量信息存储
									sharedPreference.write("coupon", coupon);
									sharedPreference.write("unorder", unorder);
									sharedPreference.write("integral", integral);
									sharedPreference.write("avatar", avatar);
									sharedPreference.write("bonus", bonus);
									sharedPreference.write("comment_count", comment_count);
									sharedPreference.write("unshippings", unshippings);
									sharedPreference.write("view_history", view_history);
									sharedPreference.write("unread", unread_number);
									sharedPreference.write("collect", collect);
									sendSuccess(handler, json, 202);
								} else {
									String user_error = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									sendError(handler, user_error, 102);

								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 102);
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						sendError(handler, "请求失败，请重试", 102);
						super.onFailure(t, strMsg);
					}

				});
			}

		}

	}

	/**
	 * 更新个人信息
	 * 
	 * @param handler
	 * @param maps
	 */
	public void upDataMessage(final Handler handler,
			Map<String, Object> maps) {
		// Saves profile edits. A null map sends only uid and authcode; a non-null map must hold
		// realname, email, sex, birthday, cellphone, qq, msn and subscribe, because a missing key
		// makes get() return null and toString() throw out of this method before anything is
		// posted.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 100);
		} else {
			String uri = api.getMessageUpdate();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时", 100);
			} else {
				if (maps != null) {
					params.put("realname", maps.get("realname").toString());
					params.put("email", maps.get("email").toString());
					params.put("sex", maps.get("sex").toString());
					params.put("birthday", maps.get("birthday").toString());
					params.put("cellphone", maps.get("cellphone").toString());
					params.put("qq", maps.get("qq").toString());
					params.put("msn", maps.get("msn").toString());
					params.put("subscribe", maps.get("subscribe").toString());
				}
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									json = json.getJSONObject("data");
									String msg = json.getString("message");
									// Success sends data.message with 202, the same code the
									// profile fetch uses for its data object, so a Handler serving
									// both must know which request it made.
									sendSuccess(handler, msg, 202);
								} else {
									String update_error = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									sendError(handler, update_error, 102);

								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 102);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						sendError(handler, "请求失败，请重试", 102);
						super.onFailure(t, strMsg);
					}

				});
			}
		}
	}

	/**
	 * 忘记密码用户验证
	 * 
	 * @param username
	 *            ，可以是手机号码或者邮箱
	 * @param verifycode
	 *            图片验证码
	 * @param handler
	 */
	public void validationUser(String username, String verifycode,
			final Handler handler) {

		// First step of password recovery: posts the account name and the image code. Success
		// sends data.message with 203; refusals, parse errors and transport failures send 103.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 103);
		} else {
			String uri = api.getUserVerify();
			params.clear();
			params = getAjaxParams();
			params.put("username", username);
			params.put("verifycode", verifycode);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")) {
								json = json.getJSONObject("data");
								String msg = json.getString("message");
								sendSuccess(handler, msg, 203);
							} else {
								String check_your_error = json.getJSONObject(
										"data").getString("message")
										.toString().trim();
								sendError(handler, check_your_error, 103);
							}
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 103);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					sendError(handler, "请求失败，请重试", 103);
					super.onFailure(t, strMsg);
				}
			});
		}

	}

	/**
	 * 获取地区列表(所有)
	 * 
	 * @param handler
	 * @param pid
	 */
	public void getRegionAddress(final Handler handler, String pid) {
		// Unlike most methods, the Handler receives the whole reply envelope with 210, not the
		// data object, so the receiver unwraps data itself; pid is forwarded unchanged.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 110);
		} else {
			String uri = api.getRegion();
			params.clear();
			params = getAjaxParams();
			params.put("pid", pid);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")) {
								sendSuccess(handler, json, 210);
							} else {
								String address_error = json
										.getJSONObject("data")
										.getString("message").toString().trim();
								sendError(handler, address_error, 110);
							}
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 110);
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					sendError(handler, "请求失败，请重试", 110);
					super.onFailure(t, strMsg);
				}
			});
		}

	}

	/**
	 * 添加商品到收藏
	 * 
	 * @param handler
	 */
	public void addFavoriter(final String goodsid, final Handler handler) {
		// A successful add sends nothing to the Handler; only a false result (the fixed text
		// error), a parse error or a transport failure produce a message, all with 102.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 102);
		} else {
			String uri = api.addFavoriter();
			params.clear();
			params = getAjaxParams();
			params.put("uid", GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid"));
			params.put("authcode", GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode"));
			params.put("goodsid", goodsid);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")) {
								json = json.getJSONObject("data");

							} else {
								sendError(handler, "error", 102);
							}
						}
					} catch (JSONException e) {
						sendError(handler, "服务器请求异常", 102);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 102);
				}
			});
		}

	}

	/**
	 * 忘记密码第二步，上传验证码
	 * 
	 * @param handler
	 * @param fieldval
	 * @param verifycode
	 */
	public void findPassword(final Handler handler, String fieldval,
			String verifycode) {
		// Second step of recovery. On success message, verify, authcode and uid from data are
		// packed into a map and sent with 204; nothing is stored in preferences, so the caller
		// holds uid and authcode for the four-argument findPassword.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 104);
		} else {
			String uri = api.getFindPassword();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			params.put("fieldval", fieldval);
			params.put("verifycode", verifycode);
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "验证超时，请返回上一步重新验证", 104);
			} else {
				L.v("验证用户" + uri + "?" + params.toString());
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							L.v("验证用户" + json.toString());
							if (json != null) {
								if (json.getBoolean("result")) {
									// code must exist at the top level of the reply: getString
									// throws when it is missing, and that ends in the 104 retry
									// text even though result was true.
									String code = json.getString("code");
									L.v("code=====" + code);
									json = json.getJSONObject("data");
									String meg_success = json
											.getString("message");
									String verify = json.getString("verify");
									String authcode = json
											.getString("authcode");
									String uid = json.getString("uid");
									Map<String, Object> maps = new HashMap<String, Object>();
									maps.put("message", meg_success);
									maps.put("verify", verify);
									maps.put("authcode", authcode);
									maps.put("uid", uid);
									sendSuccess(handler, maps, 204);
								} else {
									String msg = json.getJSONObject("data")
											.getString("message");
									sendError(handler, msg, 104);
								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 104);
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						sendError(handler, "请求失败，请重试", 104);
						super.onFailure(t, strMsg);
					}
				});
			}
		}

	}

	/**
	 * 忘记密码，邮箱找回
	 * 
	 * @param email
	 */
	public void sendEmails(final Handler handler, String module, String email) {
		// Sends a recovery e-mail for the given module and address. Success carries data.message
		// with 228 and every failure 128, the same pair getOrderPays uses.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 128);
		} else {
			String uri = api.sendEmail();
			params.clear();
			params = getAjaxParams();
			params.put("module", module);
			params.put("email", email);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")) {
								json = json.getJSONObject("data");
								String meg_success = json
										.getString("message");
								sendSuccess(handler, meg_success, 228);

							} else {
								String msg = json.getJSONObject("data")
										.getString("message").trim();
								sendError(handler, msg, 128);
							}
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 128);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					sendError(handler, "请求失败，请重试", 128);
					super.onFailure(t, strMsg);
				}

			});

		}

	}

	/**
	 * 忘记密码，设置新密码
	 * 
	 * @param uid
	 * @param authcode
	 * @param newpasswd
	 */
	public void findPassword(final Handler handler, final String uid,
			final String authcode, final String newpasswd) {
		// Last recovery step, signed with the uid and authcode returned by the previous step
		// rather than the stored ones. On success the returned identity replaces the cached one
		// and 239 carries data.message; refusals and parse errors send 139. There is no onFailure
		// override here, so a transport failure produces no Handler message from this method.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 139);
		} else {
			String uri = api.getNewPassword();
			params.clear();
			params = getAjaxParams();
			params.put("uid", uid);
			params.put("authcode", authcode);
			params.put("password", newpasswd);
			params.put("repassword", newpasswd);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						L.v("json" + json.toString());
						if (json != null) {
							if (json.getBoolean("result")) {
								json = json.getJSONObject("data");
								String message_success = json.getString(
										"message").toString().trim();
								String username = json.getString("username");
								String uid = json.getString("uid");
								String authcode = json.getString("authcode");
								String bindphone = json.getString("bindphone");
								String paypasswd = json.getString("paypasswd");
								// login and isAutoLogin are not written here, so recovering a
								// password stores the identity without setting the login flags.
								sharedPreference.write("username", username);
								sharedPreference.write("password", "");
								sharedPreference.write("uid", uid);
								sharedPreference.write("authcode", authcode);
								sharedPreference.write("bindphone", bindphone);
								sharedPreference.write("paypasswd", paypasswd);
								sendSuccess(handler, message_success, 239);
							} else {
								String set_newpas_error = json.getJSONObject(
										"data").getString("message").toString()
										.trim();
								sendError(handler, set_newpas_error, 139);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendError(handler, "请求失败，请重试", 139);
					}

				}
			});
		}
	}

	/**
	 * 重置密码（验证码在新密码之前）
	 */
	public void resetPassword(Handler handler, String phone, String code,
			String newpasswd) {
		// Only reorders arguments: callers pass the code before the new password, while
		// modifyPasswords takes phone, new password, then code.
		modifyPasswords(handler, phone, newpasswd, code);
	}

	/**
	 * 修改用户密码（通过手机验证） 重置密码(忘记密码或者修改密码的时候使用到)
	 * 
	 * @param handler
	 * @param phone
	 * @param newpasswd
	 * @param code
	 */
	public void modifyPasswords(final Handler handler, String phone,
			String newpasswd, String code) {
		// Changes the password using a phone number and SMS code, signed with the stored uid and
		// authcode. Success stores the returned identity and sends data.message with 205; offline,
		// refusal, parse and transport failures all send 105.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 105);
		} else {
			String uri = api.updatePasd();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			params.put("phone", phone);
			params.put("code", code);
			params.put("password", newpasswd);
			// 参数中含有新密码，不写入日志
			L.v("重置密码" + uri);
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "验证超时，请返回上一步重新验证", 105);
			} else {
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						L.v("====" + t.toString());
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									json = json.getJSONObject("data");
									String message_sucess = json.getString(
											"message").toString().trim();
									String username = json
											.getString("username");
									String uid = json.getString("uid");
									String authcode = json
											.getString("authcode");
									String bindphone = json
											.getString("bindphone");
									String paypasswd = json
											.getString("paypasswd");
									sharedPreference.write("username", username);
									sharedPreference.write("password", "");
									sharedPreference.write("uid", uid);
									sharedPreference
											.write("authcode", authcode);
									sharedPreference
											.write("bindphone", bindphone);
									sharedPreference
											.write("paypasswd", paypasswd);
									sendSuccess(handler, message_sucess, 205);
								} else {
									String set_newpas_error = json
											.getJSONObject("data")
											.getString("message").toString()
											.trim();
									sendError(handler, set_newpas_error, 105);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							sendError(handler, "请求失败，请重试", 105);
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 105);
					}
				});
			}
		}

	}

	/**
	 * 积分列表
	 * 
	 * @param handler
	 */
	public void integralList(final Handler handler) {
		// Fetches the points history. Offline uses 105, while refusals, parse errors and transport
		// failures use 106; success sends a List of IntegralBeans with 206, which is empty when
		// the integrals array is empty.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 105);
		} else {
			String uri = api.getListOfIntegral();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "验证超时，请返回上一步重新登录", 105);
			} else {
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									json = json.getJSONObject("data");
									List<IntegralBeans> integral = new ArrayList<IntegralBeans>();
									String total_integral = json
											.getString("total_integral");
									String pre_cursor = json
											.getString("pre_cursor");
									String next_cursor = json
											.getString("next_cursor");
									String current_count = json
											.getString("current_count");
									String total_number = json
											.getString("total_number");
									JSONArray jarray = json
											.getJSONArray("integrals");
									if (jarray != null) {
										for (int i = 0; i < jarray.length(); i++) {
											IntegralBeans integralBeans = new IntegralBeans();
											// The five page-level values are copied into every
											// item, so any single item, for example the first,
											// gives the receiver the totals and the cursors for
											// the neighbouring pages.
											integralBeans
													.setTotal_integral(total_integral);
											integralBeans.setPre_cursor(pre_cursor);
											integralBeans.setNext_cursor(next_cursor);
											integralBeans
													.setCurrent_count(current_count);
											integralBeans
													.setTotal_number(total_number);
											// Each row needs id, integral, note and addtime; one
											// missing key aborts the whole list and the receiver
											// gets 106 instead of a partial page.
											String ID = jarray.getJSONObject(i)
													.getString("id");
											String integrals = jarray
													.getJSONObject(i).getString(
															"integral");
											String note = jarray
													.getJSONObject(i).getString(
															"note");
											String time = jarray
													.getJSONObject(i).getString(
															"addtime");
											integralBeans.setId(ID);
											integralBeans.setIntegral(integrals);
											integralBeans.setNote(note);
											integralBeans.setTimes(time);
											integral.add(integralBeans);
										}
									}
									sendSuccess(handler, integral, 206);
								} else {
									String cursor_error = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									sendError(handler, cursor_error, 106);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							sendError(handler, "请求失败，请重试", 106);
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 106);
					}

				});
			}
		}

	}

	/**
	 * 获取地址列表
	 * 
	 * @param handler
	 */
	public void getAllAddressList(final Handler handler) {
		// Lists the user's delivery addresses. Success sends a List of AddressBeans with 207,
		// empty when the address array is empty; offline, refusals, parse errors and transport
		// failures all use 107.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 107);
		} else {
			String uri = api.getAddressList();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			L.v("地址列表数据接口" + uri + "?" + params.toString());
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "验证超时，请返回上一步重新登录", 107);
			} else {
				L.v("=====");
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									List<AddressBeans> lisMap_net = new ArrayList<AddressBeans>();
									json = json.getJSONObject("data");
									JSONArray array = json
											.getJSONArray("address");
									if (array != null) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject js = array
													.getJSONObject(i);
											String id = js.getString("id");
											String name = js
													.getString("consignee");
											String phone = js
													.getString("mobile");
											String country = js
													.getString("country");
											String province = js
													.getString("province");
											String city = js.getString("city");
											String district = js
													.getString("district");
											String address = js
													.getString("address");
											String time = js
													.getString("time");
											String type = js
													.getString("type");
											String idname = js
													.getString("idname");
											String idno = js.getString("idno");
											// These three hold the display parts; they stay empty
											// when the matching field cannot be split, which lets
											// the tab-joined text below still be built.
											String region = "";
											String region_city = "";
											String districts = "";
											try {
												// Only the text before the first colon of province,
												// city and district is used for display, e.g. "P:1"
												// gives "P". A value with no colon makes substring
												// throw.
												region = province
														.substring(
																0,
																province.indexOf(":"));
												region_city = city
														.substring(
																0,
																city.indexOf(":"));
												// A district without a colon throws here; the inner
												// catch recomputes region and region_city to the
												// same values and leaves districts empty, so the
												// line is still shown without a district.
												try {
													districts = district
															.substring(
																	0,
																	district.indexOf(":"));
												} catch (Exception e) {
													region = province
															.substring(
																	0,
																	province.indexOf(":"));
													region_city = city
															.substring(
																	0,
																	city.indexOf(":"));
												}
											} catch (Exception e) {
												// A province or city without a colon lands here: a
												// short notice is shown and the parts already
												// computed are kept, so with a bad city the text
												// still starts with the province.
												com.galsarel.apptool.utlis.T
														.showShort(
																context,
																"省市区信息异常");
												e.printStackTrace();
											}
											StringBuffer sbf = new StringBuffer();
											// When the province and city parts match, the city is
											// left out. Example: region "X", city "X", district
											// "Y", address "Z" gives X, Y, Z separated by two tabs
											// each; with city "W" instead it gives X, W, Y, Z.
											if (region.equals(region_city)) {
												sbf.append(region).append("\t\t")
														.append(districts)
														.append("\t\t")
														.append(address);
											} else {
												sbf.append(region).append("\t\t")
														.append(region_city)
														.append("\t\t")
														.append(districts)
														.append("\t\t")
														.append(address);
											}
											AddressBeans adressBeans = new AddressBeans();
											adressBeans.setId(id);
											adressBeans.setName(name);
											adressBeans.setPhone(phone);
											adressBeans.setCountry(country);
											// The bean keeps the raw province, city and district
											// values, colons included; only newaddress carries the
											// shortened display text.
											adressBeans.setRegion(province);
											adressBeans.setRegion_city(city);
											adressBeans.setDistrict(district);
											adressBeans.setAdress(address);
											adressBeans.setTime(time);
											adressBeans.setType(type);
											adressBeans.setIdname(idname);
											adressBeans.setIdno(idno);
											adressBeans
													.setNewaddress(sbf
															.toString());
											lisMap_net.add(adressBeans);
										}
									}
									sendSuccess(handler, lisMap_net, 207);
								} else {
									String address_all_error = json
											.getJSONObject("data")
											.getString("message").toString()
											.trim();
									sendError(handler, address_all_error, 107);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							sendError(handler, "请求失败，请重试", 107);
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 107);
					}
				});
			}
		}

	}

	/**
	 * 添加地址
	 */
	public void addAdress(final Handler handler, final Map<String, Object> maps) {
		// Adds a delivery address. A non-null map must hold name, cellphone, country, province,
		// city, district, harvest_time, type, address, idname and idno, or toString() on a null
		// value throws out of this method; type is sent as is_default.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 107);
		} else {
			String uri = api.getAddAddress();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 107);
			} else {
				if (maps != null) {
					params.put("name", maps.get("name").toString());
					params.put("cellphone", maps.get("cellphone").toString());
					params.put("country", maps.get("country").toString());
					params.put("province", maps.get("province").toString());
					params.put("city", maps.get("city").toString());
					params.put("district", maps.get("district").toString());
					params.put("harvest_time", maps.get("harvest_time")
							.toString());
					params.put("is_default", maps.get("type").toString());
					params.put("address", maps.get("address").toString());
					params.put("idname", maps.get("idname").toString());
					params.put("idno", maps.get("idno").toString());
				}
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									json = json.getJSONObject("data");
									String id = json.getString("addressid");
									String msg = json.getString("msg");
									// The new addressid is written into the caller's own map under
									// id and that same map is sent with 207, so the receiver gets
									// its input back plus the server id. The reply must also
									// contain msg, or the catch sends 107.
									maps.put("id", id);
									sendSuccess(handler, maps, 207);
								} else {
									String add_error = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									sendError(handler, add_error, 107);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							sendError(handler, "请求失败，请重试", 107);

						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 107);
					}
				});
			}
		}

	}

	/**
	 * 获取具体某一个地址详情************************业务作废********************************
	 * 
	 * @param handler
	 * @param adress_id
	 */
	@Deprecated
	public void detailAdress(final Handler handler, String adress_id) {
		// Marked deprecated. A reply is parsed but never reported: success only steps into data
		// and failures are swallowed, so the only message this method can send is the offline one
		// with 105.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 105);
		} else {
			String uri = api.getDetailAddress();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 107);
			} else {
				params.put("address_id", adress_id);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									json = json.getJSONObject("data");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}
				});

			}
		}

	}

	/**
	 * 修改地址信息
	 * 
	 * @param handler
	 * @param maps
	 */
	public void updateAdress(final Handler handler, Map<String, Object> maps) {
		// Edits an existing address. A non-null map must hold the same keys as addAdress plus id,
		// sent as address_id, and street. Success sends data.message with 208; offline, refusals,
		// parse errors and transport failures use 108.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 108);
		} else {
			String uri = api.getUpDateAddress();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 108);
			} else {
				if (maps != null) {
					params.put("address_id", maps.get("id").toString());
					params.put("name", maps.get("name").toString());
					params.put("cellphone", maps.get("cellphone").toString());
					params.put("country", maps.get("country").toString());
					params.put("province", maps.get("province").toString());
					params.put("city", maps.get("city").toString());
					params.put("district", maps.get("district").toString());
					params.put("street", maps.get("street").toString());
					params.put("harvest_time", maps.get("harvest_time")
							.toString());
					params.put("is_default", maps.get("type").toString());
					params.put("address", maps.get("address").toString());
					params.put("idname", maps.get("idname").toString());
					params.put("idno", maps.get("idno").toString());
				}
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									String return_msg = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									sendSuccess(handler, return_msg.toString(),
											208);
								} else {
									String update_msg = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									sendError(handler, update_msg, 108);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							sendError(handler, "请求失败，请重试", 108);
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 108);
					}
				});

			}
		}

	}

	/**
	 * 删除地址信息
	 * 
	 * @param handler
	 * @param adress_id
	 */
	public void deleteAdress(final Handler handler, final String adress_id) {
		// Success sends back the deleted id itself with 209 so the receiver can drop that row
		// locally. Offline uses 108, while refusals, parse errors and transport failures use 109.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 108);
		} else {
			String uri = api.getDeleteAddress();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 108);
			} else {
				params.put("address_id", adress_id);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									sendSuccess(handler, adress_id, 209);
								} else {
									sendError(handler, "删除信息失败", 109);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							sendError(handler, "请求失败，请重试", 109);
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 109);
					}
				});

			}
		}

	}

	/**
	 * 从本地数据库读取收货地址信息
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	private List<AddressBeans> getAdressDate() {
		// Reads the local address table, highest id first, into AddressBeans. Any exception ends
		// the read and returns the rows collected so far, possibly none.
		List<AddressBeans> lisMaps = new ArrayList<AddressBeans>();
		if(!lisMaps.isEmpty()){
			lisMaps.clear();
		}
		try {
			Cursor c = GalsarelApplicaption
					.getInstance()
					.getDBUtils()
					.getDbHelper()
					.query(" address ",
							new String[] { "id", "name", "phone", "country",
									"region", "region_city", "district",
									"adress", "time", "type" }, null, null,
							null, null, " id DESC ");
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex("id"));
				String name = c.getString(c.getColumnIndex("name"));
				String phone = c.getString(c.getColumnIndex("phone"));
				String country = c.getString(c.getColumnIndex("country"));
				String region = c.getString(c.getColumnIndex("region"));
				String region_city = c.getString(c
						.getColumnIndex("region_city"));
				String district = c.getString(c.getColumnIndex("district"));
				String street = c.getString(c.getColumnIndex("street"));
				String adress = c.getString(c.getColumnIndex("adress"));
				String time = c.getString(c.getColumnIndex("time"));
				String type = c.getString(c.getColumnIndex("type"));
				AddressBeans adressBeans = new AddressBeans();
				adressBeans.setId(id);
				adressBeans.setName(name);
				adressBeans.setPhone(phone);
				adressBeans.setCountry(country);
				adressBeans.setRegion(region);
				adressBeans.setRegion_city(region_city);
				adressBeans.setDistrict(district);
				adressBeans.setStreet(street);
				adressBeans.setAdress(adress);
				adressBeans.setTime(time);
				adressBeans.setType(type);
				lisMaps.add(adressBeans);
			}
			GalsarelApplicaption.getInstance().getDBUtils().getDbHelper().close();
		} catch (Exception e) {

		}
		return lisMaps;
	}

	/**
	 * 待评价列表
	 * 
	 * @param page
	 * @param pagesize
	 */
	public Map<String, Object> getEvationList(String page, String pagesize) {
		// Blocking page of orders awaiting evaluation. The returned map holds evationlist and page
		// only after a true result; offline, a refusal or any exception returns an empty map, so
		// callers must check for the keys. postSync returns the reply directly, so this must run
		// off the UI thread.
		String uri = api.getEvationList();
		params.clear();
		params = getAjaxParams();
		String uid = GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("uid");
		String authcode = GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("authcode");
		params.put("uid", uid);
		params.put("authcode", authcode);
		params.put("page", page);
		params.put("pagesize", pagesize);
		Map<String, Object> maps = new HashMap<String, Object>();
		L.v("待评价订单详情页列表" + uri + "?" + params.toString());
		if (GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			try {
				String t = http.postSync(uri, params).toString();
				json = new JSONObject(t);
				ArrayList<EvaluationBean> evationlist = new ArrayList<EvaluationBean>();
				if (json != null && json.getBoolean("result")) {
					json = json.getJSONObject("data");
					JSONArray jsongoods = json.getJSONArray("goods");
					String pages = json.getString("page");
					// maps.put runs only after the loop, so one row missing any of its eight
					// fields makes the whole result an empty map rather than a partial list.
					for (int i = 0; i < jsongoods.length(); i++) {
						EvaluationBean evaluationBean = new EvaluationBean();
						JSONObject goodsjson = jsongoods.getJSONObject(i);
						String countprice = goodsjson.getString("countprice");
						String goods_name = goodsjson.getString("goods_name");
						String goods_number = goodsjson
								.getString("goods_number");
						String goods_price = goodsjson.getString("goods_price");
						String goods_thumb = goodsjson.getString("goods_thumb");
						String goods_id = goodsjson.getString("goods_id");
						String order_id = goodsjson.getString("order_id");
						String logistics = goodsjson.getString("logistics");
						evaluationBean.setCountprice(countprice);
						evaluationBean.setGoods_name(goods_name);
						evaluationBean.setGoods_number(goods_number);
						evaluationBean.setGoods_price(goods_price);
						evaluationBean.setGoods_thumb(goods_thumb);
						evaluationBean.setGoods_id(goods_id);
						evaluationBean.setOrder_id(order_id);
						evaluationBean.setLogistics(logistics);
						evationlist.add(evaluationBean);
					}
					maps.put("evationlist", evationlist);
					maps.put("page", pages);
				}
			} catch (Exception e) {

			}
		}
		return maps;
	}

	/**
	 * 查询订单列表数据
	 * 
	 * @param order_status
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public Map<String, Object> getOrdersList(String order_status, String page,
			String pagesize) {
		// Blocking page of orders filtered by order_status. Only JSONException is caught, so any
		// other exception from the client reaches the caller; offline or a refused request returns
		// an empty map.
		String uri = api.getOrdersList();
		params.clear();
		params = getAjaxParams();
		String uid = GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("uid");
		String authcode = GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("authcode");
		params.put("uid", uid);
		params.put("authcode", authcode);
		params.put("order_status", order_status);
		params.put("page", page);
		params.put("pagesize", pagesize);
		Map<String, Object> maps = new HashMap<String, Object>();
		L.v("订单详情爷列表" + uri + "?" + params.toString());
		if (GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			try {
				String t = http.postSync(uri, params).toString();
				json = new JSONObject(t);
				if (json != null && json.getBoolean("result")) {
					String nextpage = json.getJSONObject("data").getString(
							"next_cursor");
					// nextpage is stored before the orders are parsed, so a malformed row leaves a
					// map holding nextpage but no goodslist.
					maps.put("nextpage", nextpage);
					JSONArray array = json.getJSONObject("data").getJSONArray(
							"orders");
					ArrayList<OrderListBeans> goodslist = new ArrayList<OrderListBeans>();
					for (int i = 0; i < array.length(); i++) {
						OrderListBeans orderListBeans = new OrderListBeans();
						String orderid = array.getJSONObject(i)
								.getString("id");
						String ordernumber = array.getJSONObject(i).getString(
								"order_number");
						String orderprice = array.getJSONObject(i).getString(
								"order_price");
						String addtime = array.getJSONObject(i).getString(
								"addtime");
						String orderstatus = array.getJSONObject(i).getString(
								"order_status");
						String paystatus = array.getJSONObject(i).getString(
								"pay_status");
						JSONArray goodarray = array.getJSONObject(i)
								.getJSONArray("goods");
						// act_status is required on every order: getJSONObject throws on a missing
						// key and that discards the rest of the page.
						JSONObject status = array.getJSONObject(i)
								.getJSONObject("act_status");
						// Each item becomes a plain map with goodsid, goodsname, goodsnumber and
						// goodsimage keys, in the order the server lists them.
						ArrayList<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
						for (int j = 0; j < goodarray.length(); j++) {
							Map<String, Object> goodsmap = new HashMap<String, Object>();
							String goodsimage = goodarray.getJSONObject(j)
									.getString("goods_image");
							String goodsnumber = goodarray.getJSONObject(j)
									.getString("goods_number");
							String goodsname = goodarray.getJSONObject(j)
									.getString("goods_name");
							String goodsid = goodarray.getJSONObject(j)
									.getString("goods_id");
							goodsmap.put("goodsid", goodsid);
							goodsmap.put("goodsname", goodsname);
							goodsmap.put("goodsnumber", goodsnumber);
							goodsmap.put("goodsimage", goodsimage);
							goods.add(goodsmap);
						}
						ActionStatusBeans actionStatusBeans = new ActionStatusBeans();
						if (status != null) {
							String payment = status.getString("payment");
							String logistics = status.getString("logistics");
							String refund = status.getString("refund");
							String canceldeal = status.getString("canceldeal");
							actionStatusBeans.setCanceldeal(canceldeal);
							actionStatusBeans.setLogistics(logistics);
							actionStatusBeans.setPayment(payment);
							actionStatusBeans.setRefund(refund);
						}
						orderListBeans.setOrderid(orderid);
						orderListBeans.setOrdernumber(ordernumber);
						orderListBeans.setOrderprice(orderprice);
						orderListBeans.setOrderstatus(orderstatus);
						orderListBeans.setPaystatus(paystatus);
						orderListBeans.setAddtime(addtime);
						orderListBeans.setGoods(goods);
						orderListBeans.setActionstatus(actionStatusBeans);
						goodslist.add(orderListBeans);
					}
					maps.put("goodslist", goodslist);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return maps;
	}

	/**
	 * 获取优惠券数据
	 * 
	 * @param handler
	 * @param type
	 */
	public void getCouponsData(final Handler handler, String type) {
		// The Handler receives the whole reply with 212 whether result is true or false, so the
		// receiver checks result itself; only a body that is not JSON sends 112. There is no
		// onFailure override, so transport failures send nothing.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 112);
		} else {
			String uri = api.getCouponsList();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			params.put("type", type);
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 112);
			} else {
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							sendSuccess(handler, json, 212);
						} catch (JSONException e) {
							e.printStackTrace();
							sendError(handler, "请求失败，请重试", 112);
						}
					}
				});
			}
		}

	}

	/**
	 * 优惠券
	 * 
	 * @param handler
	 * @param couponsid
	 */
	public void exchangeCoupon(final Handler handler, String couponsid) {
		// Exchanges a coupon by id. Success sends the whole reply envelope with 213; refusals,
		// parse errors and transport failures send 113 with the server text or the retry text.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 113);
		} else {
			String uri = api.getExchangeCouponUrl();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 113);
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("couponsid", couponsid);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									sendSuccess(handler, json, 213);
								} else {
									String couponsid_error = json
											.getJSONObject("data")
											.getString("message").toString()
											.trim();
									sendError(handler, couponsid_error, 113);
								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 113);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 113);
					}

				});

			}
		}

	}

	/**
	 * 取消订单
	 * 
	 * @param handler
	 * @param orderid
	 */
	public void cancelOrder(final Handler handler, final List<String> orderid) {
		// Cancels one or more orders. Success sends data.message with 217; every failure,
		// including a null list, sends 117.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 117);
		} else {
			String uri = api.cancelOrder();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 117);
			} else {
				if (orderid != null) {
					// The ids are joined by List.toString with the brackets removed: [12, 34]
					// becomes "12, 34", comma and space kept, and an empty list becomes an empty
					// string.
					String orderids = orderid.toString().substring(1,
							orderid.toString().indexOf("]"));
					params.put("uid", uid);
					params.put("authcode", authcode);
					params.put("orderids", orderids);
					L.v("++++" + uri + "?" + params.toString());
					http.post(uri, params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							L.v("++t++" + t.toString());
							try {
								json = new JSONObject(t);
								if (json != null) {
									if (json.getBoolean("result")) {
										String msg = json.getJSONObject("data")
												.getString("message");
										sendSuccess(handler, msg, 217);
									} else {
										String msg_error = json.getJSONObject(
												"data").getString("message")
												.toString().trim();
										sendError(handler, msg_error, 117);
									}
								}
							} catch (JSONException e) {
								sendError(handler, "请求失败，请重试", 117);
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							sendError(handler, "请求失败，请重试", 117);
						}
					});

				} else {
					sendError(handler, "参数请求错误", 117);
				}

			}
		}

	}

	/**
	 * 订单确认的时候删除购物车中对应的商品
	 * 
	 * @param session_id
	 * @param cartids
	 */
	public void removeByOrderID(String session_id, String cartids) {
		// Removes cart rows once an order is confirmed, with no caller callback: the reply and any
		// failure are ignored, and an offline device simply skips the request.
		if (GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			String uri = api.removeCart();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			if (uid != null || !uid.equals("")) {
				params.put("uid", uid);
				params.put("session_id", session_id);
				params.put("cartids", cartids);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}
				});

			}
		}

	}

	/**
	 * 提交订单
	 * 
	 * @param handler
	 * @param maps
	 */
	public void submitOrders(final Handler handler,
			final Map<String, Object> maps) {
		// Places an order. Offline, refusals, parse errors, transport failures and a null map all
		// send 118; success sends the data object with 218.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 118);
		} else {
			String uri = api.submitOrder();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			// The order's session_id is getDeviceId(), the MD5 digest of the telephony id, or
			// empty when that id cannot be read.
			String session_id = getDeviceId();
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 118);
			} else {
				if (maps != null) {
					// A non-null map must hold addressid, payment, invoice, isfast, goodsid,
					// couponid and couponfee; each is trimmed, and a missing key makes toString()
					// throw out of this method.
					final String addressid = maps.get("addressid").toString()
							.trim();
					String payment = maps.get("payment").toString().trim();
					String invoice = maps.get("invoice").toString().trim();
					String isfast = maps.get("isfast").toString().trim();
					String goodsid = maps.get("goodsid").toString().trim();
					params.put("uid", uid);
					params.put("authcode", authcode);
					params.put("addressid", addressid);
					params.put("payment", payment);
					params.put("invoice", invoice);
					params.put("session_id", session_id);
					params.put("isfast", isfast);
					params.put("goodsid", goodsid);
					params.put("couponid", maps.get("couponid").toString()
							.trim());
					params.put("couponfee", maps.get("couponfee").toString()
							.trim());
					L.v("URL ====" + uri + "?" + params.toString());
					http.post(uri, params, new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								json = new JSONObject(t);
								L.v("json" + json.toString());
								if (json != null) {
									if (json.getBoolean("result")) {
										JSONObject jsonobj = json
												.getJSONObject("data");

										sendSuccess(handler, jsonobj, 218);
									} else {
										String msg_error = json
												.getJSONObject("data")
												.getString("message").toString()
												.trim();
										sendError(handler, msg_error, 118);
									}
								}
							} catch (JSONException e) {
								sendError(handler, "请求失败，请重试", 118);
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							sendError(handler, "请求失败，请重试", 118);
						}

					});

				} else {
					sendError(handler, "请求参数错误", 118);
				}

			}
		}

	}

	/**
	 * 订单详情页
	 * 
	 * @param handler
	 * @param orderid
	 */
	public void orderDetails(final Handler handler, String orderid) {
		// Fetches one order. Success sends the whole reply envelope with 219; offline, refusals,
		// parse errors, transport failures and a null id send 119.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 119);
		} else {
			String uri = api.orderDetail();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 119);
			} else {
				L.v("");
				if (orderid != null) {
					params.put("uid", uid);
					params.put("authcode", authcode);
					params.put("orderid", orderid);
					L.v("订单详情页数据" + uri + "?" + params.toString());
					http.post(uri, params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								json = new JSONObject(t);
								if (json != null) {
									if (json.getBoolean("result")) {
										sendSuccess(handler, json, 219);
									} else {
										String order_error = json
												.getJSONObject("data")
												.getString("message").toString()
												.trim();
										sendError(handler, order_error, 119);
									}
								}
							} catch (JSONException e) {
								sendError(handler, "请求失败，请重试", 119);
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							sendError(handler, "请求失败，请重试", 119);
						}
					});
				} else {
					sendError(handler, "参数请求错误", 119);
				}

			}
		}

	}

	/**
	 * 确认收货
	 * 
	 * @param handler
	 * @param orderId
	 */
	public void confirmOrders(final Handler handler, String orderId) {
		// Confirms receipt of an order. Success sends data.message with 230; every failure,
		// including a null id, sends 130.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 130);
		} else {
			String uri = api.orderConfirm();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 130);
			} else {
				if (orderId != null) {
					params.put("uid", uid);
					params.put("authcode", authcode);
					params.put("orderid", orderId);
					http.post(uri, params, new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							try {
								json = new JSONObject(t);
								if (json != null) {
									if (json.getBoolean("result")) {
										String confirm_order_success = json
												.getJSONObject("data")
												.getString("message");
										sendSuccess(handler,
												confirm_order_success, 230);
									} else {
										String confirm_order_error = json
												.getJSONObject("data")
												.getString("message").toString()
												.trim();
										sendError(handler, confirm_order_error,
												130);
									}
								}
							} catch (JSONException e) {
								sendError(handler, "请求失败，请重试", 130);
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							sendError(handler, "请求失败，请重试", 130);

						}
					});
				} else {
					sendError(handler, "参数请求错误", 130);
				}
			}
		}

	}

	/**
	 * 立即支付
	 * 
	 * @param handler
	 * @param orderid
	 * @param paymethods
	 */
	public void getOrderPays(final Handler handler, final String orderid,
			String paymethods) {
		// Starts payment for an order with the chosen method. The parse uses a local JSONObject,
		// so the shared json field is not changed. Success sends the data object with 228 and
		// failures 128, the same pair sendEmails uses, so one Handler cannot tell the two apart by
		// what alone.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 128);
		} else {
			String uri = api.getOrderPay();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 128);
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("orderid", orderid);
				params.put("payment", paymethods);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									json = json.getJSONObject("data");
									sendSuccess(handler, json, 228);
								} else {
									String pay_error = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									sendError(handler, pay_error, 128);
								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 128);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 128);
					}

				});

			}
		}

	}

	/**
	 * 获取短信验证码
	 * 
	 * @param handler
	 * @param module
	 * @param phone
	 */
	public void requestVerifyCode(final Handler handler, String module,
			String phone) {
		// Requests an SMS code for the given module and cellphone. Success sends data.message with
		// 220 and a refusal 120; a reply that is not JSON is only printed, so no message reaches
		// the Handler in that case.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 120);
		} else {
			String uri = api.getSmsCode();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 120);
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("module", module);
				params.put("cellphone", phone);
				L.v("绑定手机号" + uri + "?" + params.toString());
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									String message = json.getJSONObject("data")
											.getString("message");
									sendSuccess(handler, message, 220);
								} else {
									String sms_error = json
											.getJSONObject("data")
											.getString("message").toString()
											.trim();
									sendError(handler, sms_error, 120);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 120);
					}

				});

			}
		}

	}

	/**
	 * 获取验证码
	 * 
	 * @param handler
	 * @param module
	 * @param phone
	 */
	@SuppressWarnings("static-access")
	public void getVerifyCode(final Handler handler, String module, String phone) {
		// Success here needs both result true and a top-level code equal to the string "200"; the
		// Handler then receives data.code with what 138. Every failure uses 238, the reverse of
		// the 2xx-for-success pattern most methods follow, and the module goes out under the key
		// modul.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 238);
		} else {
			String uri = api.getSCode();
			params.clear();
			params = getAjaxParams();
			params.put("modul", module);
			params.put("mobile", phone);
			L.v("uri==" + uri + "?" + params.toString());
			http.post(uri, params, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						JSONObject json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")
									&& json.getString("code").equals("200")) {
								String message = json.getJSONObject("data")
										.getString("code");
								sendSuccess(handler, message, 138);
							} else {
								String sms_error = "服务器请求错误";
								sendError(handler, sms_error, 238);
							}
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 238);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "服务器请求失败", 238);
				}

			});
		}

	}

	/**
	 * web端登录接口
	 * 
	 * @param mobile
	 * @param verificationcode
	 * @param handler
	 */
	public void getLoginByWeb(final String mobile, final String verificationcode,
			final Handler handler) {
		// Login through the web endpoint with mobile and code plus fixed type 1 and act
		// ajax_login. The result flag is not read: a reply whose data object has all six login
		// fields is stored as a login and sends 200, and a reply without them throws into the
		// catch and sends 100.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 100);
		} else {
			String uri = api.loginWebUser();
			params.clear();
			params = getAjaxParams();
			params.put("mobile", mobile);
			params.put("code", verificationcode);
			params.put("type", "1");
			params.put("act", "ajax_login");
			L.v("URL "+uri+"?"+params.toString());
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						L.v("json"+String.valueOf(json));
						if (json != null) {
							json = json.getJSONObject("data");
							String username = json.getString("username");
							String uid = json.getString("uid");
							String authcode = json.getString("authcode");
							String type = json.getString("type");
							String bindphone = json.getString("bindphone");
							String paypasswd = json.getString("paypasswd");
							// 存储登录信息
							sharedPreference.write("login", "1");
							sharedPreference.write("username", username);
							sharedPreference.write("password", "");
							sharedPreference.write("uid", uid);
							sharedPreference.write("authcode", authcode);
							sharedPreference.write("registype", type);
							sharedPreference.write("bindphone", bindphone);
							sharedPreference.write("paypasswd", paypasswd);
							sharedPreference.write("isAutoLogin", "1");
							sendSuccess(handler, "succes", 200);

						} else {
							String load_error = json.getJSONObject("data")
									.getString("message").toString().trim();
							sendError(handler, load_error, 100);

						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendError(handler, "请求失败，请重试", 100);
					}

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 100);
				}

			});

		}
	}

	/**
	 * 获取验证码(WEB层使用)
	 * 
	 * @param handler
	 * @param phone
	 */
	public void getWebVerifyCode(final Handler handler, String phone) {
		// Requests a login SMS code from the web endpoint. The body is not parsed: any non-null
		// reply sends 138, and a transport failure sends 238.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 238);
		} else {
			String uri = api.getWebCode();
			params.clear();
			params = getAjaxParams();
			params.put("act", "logincode");
			params.put("mobile", phone);
			L.v("WEB 端获取验证码" + uri + "?" + params.toString());
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					L.v("json"+t);
					if (t != null) {
						sendSuccess(handler, json, 138);

					}

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					String sms_error = "服务器请求错误";
					sendError(handler, sms_error, 238);
				}

			});
		}

	}

	/**
	 * 绑定手机,邮箱公用一个接口，之传的参数不同
	 * 
	 * @param handler
	 * @param maps
	 *            phone 手机号码, email 邮箱, smscode 验证码, type
	 * @param type
	 *            "1" 时回调 125/225，否则回调 121/221
	 */
	public void bindPhone(final Handler handler, Map<String, Object> maps,
			final String type) {
		// Binds a phone or e-mail through one endpoint. An empty map sends only the common fields,
		// without uid or authcode; a non-empty map must contain phone, email, smscode and type,
		// and a null map throws on isEmpty().
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			if (type.equals("1")) {
				sendError(handler, "网络未连接", 125);
			} else {
				sendError(handler, "网络未连接", 121);
			}
		} else {
			String uri = api.bindUser();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				if (type.equals("1")) {
					sendError(handler, "登录超时，请返重新登录", 125);
				} else {
					sendError(handler, "登录超时，请返重新登录", 121);
				}
			} else {
				if (!maps.isEmpty()) {
					params.put("uid", uid);
					params.put("authcode", authcode);
					params.put("cellphone", maps.get("phone").toString()
							.trim());
					params.put("email", maps.get("email").toString()
							.trim());
					params.put("smscode", maps.get("smscode").toString()
							.trim());
					params.put("type", maps.get("type").toString()
							.trim());
				}
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									String message = json.getJSONObject("data")
											.getString("message");
									if (type.equals("1")) {
										sendSuccess(handler, message, 225);
									} else {
										sendSuccess(handler, message, 221);
									}
								} else {
									String error_bind = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									if (type.equals("1")) {
										sendError(handler, error_bind, 125);
									} else {
										sendError(handler, error_bind, 121);
									}
								}
							}
						} catch (JSONException e) {
							if (type.equals("1")) {
								sendError(handler, "请求失败，请重试", 125);
							} else {
								sendError(handler, "请求失败，请重试", 121);
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						if (type.equals("1")) {
							sendError(handler, "请求失败，请重试", 125);
						} else {
							sendError(handler, "请求失败，请重试", 121);
						}

					}

				});

			}
		}

	}

	/**
	 * 设置支付密码
	 * 
	 * @param handler
	 * @param type
	 *            "1" 时回调 114/214，"2" 时回调 124/224
	 */
	public void setPayPasswords(final Handler handler, String password,
			final String type) {
		// Sets or changes the payment password. Once online, a type other than "1" or "2" gets no
		// message for any outcome, so the Handler receives nothing.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 114);
			if (type.equals("1")) {
				sendError(handler, "网络未连接", 114);
			} else if (type.equals("2")) {
				sendError(handler, "网络未连接", 124);
			}
		} else {
			String uri = api.setPayPassword();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				if (type.equals("1")) {
					sendError(handler, "登录超时，请返重新登录", 114);
				} else if (type.equals("2")) {
					sendError(handler, "登录超时，请返重新登录", 124);
				}
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("passwd", password);
				// repasswd repeats passwd, so any check that the two entries match has to be done
				// before calling.
				params.put("repasswd", password);
				params.put("type", type);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									json = json.getJSONObject("data");
									String message = json
											.getString("message");
									String m_paypasswd = json
											.getString("paypasswd");
									// On success the cached paypasswd flag is set to an empty
									// string; the reply's paypasswd must still be present, or
									// getString throws and the failure code for the type is sent
									// instead of success.
									sharedPreference.write("paypasswd", "");
									if (type.equals("1")) {
										sendSuccess(handler, message, 214);
									} else if (type.equals("2")) {
										sendSuccess(handler, message, 224);
									}
								} else {
									String error_msg = json.getJSONObject("data")
											.getString("message").toString()
											.trim();
									if (type.equals("1")) {
										sendError(handler, error_msg, 114);
									} else if (type.equals("2")) {
										sendError(handler, error_msg, 124);
									}
								}
							}
						} catch (JSONException e) {
							if (type.equals("1")) {
								sendError(handler, "请求失败，请重试", 114);
							} else if (type.equals("2")) {
								sendError(handler, "请求失败，请重试", 124);
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						if (type.equals("1")) {
							sendError(handler, "请求失败，请重试", 114);
						} else if (type.equals("2")) {
							sendError(handler, "请求失败，请重试", 124);
						}
					}
				});
			}
		}

	}

	/**
	 * 绑定手机
	 * 
	 * @param handler
	 * @param phone
	 * @param smscode
	 * @param type
	 */
	public void bindPhones(final Handler handler, String phone, String smscode,
			String type) {
		// Binds a phone number with an SMS code. Success sends the whole reply envelope with 215;
		// offline, refusals, parse errors and transport failures send 115.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 115);
		} else {
			String uri = api.bindPhone();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 115);
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("cellphone", phone);
				// The key is literally "smscode " with a trailing space; that exact string is what
				// the request carries.
				params.put("smscode ", smscode);
				params.put("type", type);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									sendSuccess(handler, json, 215);
								} else {
									String bind_error = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									sendError(handler, bind_error, 115);
								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 115);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 115);
					}
				});

			}
		}

	}

	/**
	 * 获取银行卡列表
	 * 
	 * @param handler
	 */
	public void getWithDraw(final Handler handler) {
		// Lists bank cards. Offline uses 114 while refusals, parse errors and transport failures
		// use 122; success sends the whole reply envelope with 222.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 114);
		} else {
			String uri = api.getWithDraw();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 114);
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									sendSuccess(handler, json, 222);
								} else {
									String bank_msg_error = json
											.getJSONObject("data")
											.getString("message").toString()
											.trim();
									sendError(handler, bank_msg_error, 122);
								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 122);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 122);
					}

				});

			}
		}

	}

	/**
	 * 解绑银行卡
	 * 
	 * @param handler
	 */
	public void getWithDrawYet(final Handler handler) {
		// Unbinds a bank card. Offline uses 114 and every other failure 125; success sends the
		// whole reply envelope with 225, the same code bindPhone uses for type "1".
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 114);
		} else {
			String uri = api.getWithDrawYetBank();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 125);
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									sendSuccess(handler, json, 225);
								} else {
									String bank_msg_error = json
											.getJSONObject("data")
											.getString("message").toString()
											.trim();
									sendError(handler, bank_msg_error, 125);
								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 125);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 125);
					}
				});

			}
		}

	}

	/**
	 * 申请退款退货
	 * 
	 * @param handler
	 * @param map
	 */
	public void requestRefund(final Handler handler,
			final Map<String, Object> map) {
		// Files a refund or return. The map must contain orderid, goodsid, type, state, images, nu
		// and express; they are read right after the network check, so a missing key throws out of
		// this method before the request. Success sends data.message with 216; offline uses 114
		// and other failures 116.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 114);
		} else {
			String uri = api.requestRefund();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			String orderid = map.get("orderid").toString().trim();
			String goodsid = map.get("goodsid").toString().trim();
			String type = map.get("type").toString().trim();
			String state = map.get("state").toString().trim();
			// 图片转字符串之后的集合
			String images = map.get("images").toString().trim();
			String nu = map.get("nu").toString().trim();
			String express = map.get("express").toString().trim();
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 114);
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("platform", "galsarel");
				params.put("orderid", orderid);
				params.put("goodsid", goodsid);
				params.put("type", type);
				params.put("state", state);
				params.put("images", images);
				params.put("nu", nu);
				params.put("express", express);
				L.v("退款退货接口" + uri + "?" + params.toString());
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									String return_msg = json
											.getJSONObject("data").getString(
													"message");
									sendSuccess(handler, return_msg, 216);
								} else {
									String request_error = json.getJSONObject(
											"data").getString("message")
											.toString().trim();
									sendError(handler, request_error, 116);
								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 116);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 116);
					}
				});

			}
		}

	}

	/**
	 * 查询订单状态
	 * 
	 * @param orderid
	 */
	public void refundSelect(final Handler handler, final String orderid,
			final String goodsid) {
		// Looks up refund status for one item. Offline uses 147, a refusal or transport failure
		// 148; a reply that is not JSON sends nothing.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 147);
		} else {
			String uri = api.refundSelect();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 147);
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("orderid", orderid);
				params.put("goodsid", goodsid);
				params.put("platform", "galsarel");
				L.v("查询订单状态：" + uri + "?" + params.toString());
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						if (s != null) {
							try {
								json = new JSONObject(s);
								if (json != null) {
									if (json.getBoolean("result")) {
										// The whole reply is wrapped together with the orderid and
										// goodsid that were asked for and sent with 248, so the
										// receiver knows which item the status belongs to even
										// when several lookups overlap.
										Map<String, Object> maps = new HashMap<String, Object>();
										maps.put("json", json);
										maps.put("orderid", orderid);
										maps.put("goodsid", goodsid);
										sendSuccess(handler, maps, 248);
									} else {
										sendError(handler, "请求失败，请重试", 148);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 148);
					}
				});
			}
		}

	}

	/**
	 * 图片上传
	 * 
	 * @param handler
	 * @param object
	 */
	public void submitImage(final Handler handler, final String orderid,
			final String goodsid, Bitmap object) {
		// Uploads one refund picture, encoded the same way as the avatar. Only IOException is
		// caught, so a null bitmap throws out of this method. Success sends data.image with 249
		// and a refusal 149; a non-JSON reply or a transport failure sends nothing, as there is no
		// onFailure override.
		try {
			if (!GalsarelApplicaption.getInstance().getNetworkUtils()
					.checkNetworkInfo(context)) {
				sendError(handler, "网络未连接", 149);
			} else {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				object.compress(Bitmap.CompressFormat.JPEG, 100, out);// （0-100）压缩文件
				out.flush();
				out.close();
				byte[] imgbyte;
				imgbyte = out.toByteArray();
				byte[] encode = Base64.encode(imgbyte, Base64.DEFAULT);
				final String photo = new String(encode);
				String uri = api.submitImage();
				params.clear();
				params = getAjaxParams();
				String uid = GalsarelApplicaption.getInstance()
						.getGalsarelSharedPreference().read("uid");
				String authcode = GalsarelApplicaption.getInstance()
						.getGalsarelSharedPreference().read("authcode");
				if (uid == null && uid.equals("") && authcode == null
						&& authcode.equals("")) {
					sendError(handler, "登录超时，请返重新登录", 149);
				} else {
					params.put("uid", uid);
					params.put("authcode", authcode);
					params.put("platform", "galsarel");
					params.put("orderid", orderid);
					params.put("goodsid", goodsid);
					params.put("image", photo);
					L.v("上传图片" + uri + "?" + params.toString());
					http.post(uri, params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							L.v("图片返回" + s);
							try {
								json = new JSONObject(s);
								if (json != null) {
									if (json.getBoolean("result")) {
										String image = json.getJSONObject(
												"data").getString("image");
										sendSuccess(handler, image, 249);
									} else {
										sendError(handler, "提交失败，请重试", 149);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 校验短信验证码
	 */
	public void validationVerifyCodes(final Handler handler, String module,
			String cellphone, String verifycode) {
		// Checks an SMS code for a module and cellphone. Success sends data.message with 229; the
		// reply must also contain uid and authcode or the catch sends 129, and nothing is written
		// to preferences.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 129);
		} else {
			String uri = api.validationVerifyCode();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 114);
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("module", module);
				params.put("cellphone", cellphone);
				params.put("verifycode", verifycode);
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									json = json.getJSONObject("data");
									String uid = json.getString("uid");
									String authcode = json
											.getString("authcode");
									String return_msg = json
											.getString("message");
									sendSuccess(handler, return_msg, 229);
								} else {
									String sms_error = json
											.getJSONObject("data")
											.getString("message").toString()
											.trim();
									sendError(handler, sms_error, 129);
								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 129);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 129);
					}
				});
			}
		}

	}

	/**
	 * 获取购物车数据
	 * 
	 * @param handler
	 * @param deviceid
	 * @param pagesize
	 * @param isfast
	 * @param goodsid
	 */
	public void getShoppingCarList(final Handler handler, String deviceid,
			String pagesize, String isfast, String goodsid) {
		// Fetches the cart. Offline uses 114 while refusals, parse errors and transport failures
		// use 124; success sends the whole reply envelope with 224, the same code setPayPasswords
		// uses for type "2".
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 114);

		} else {
			String uri = api.getShoppingCarList();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			String page_size = "100";
			if (!(pagesize == null || pagesize.equals(""))) {
				page_size = "";
			}
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 114);
			} else {
				MD5 md5 = new MD5();
				// The cart is addressed by session_id, the MD5 digest of the deviceid argument, so
				// the same device string has to be passed on every call to reach the same cart.
				String devices = md5.getMD5Str(deviceid, 0, 32);
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("session_id", devices);
				params.put("pagesize", page_size);
				params.put("isfast", isfast);
				params.put("goodsid", goodsid);
				L.v("URL" + uri + "?" + params.toString());
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									sendSuccess(handler, json, 224);
								} else {
									String sh_cart_error = json
											.getJSONObject("data")
											.getString("message").toString()
											.trim();
									sendError(handler, sh_cart_error, 124);
								}
							}
						} catch (JSONException e) {
							sendError(handler, "请求失败，请重试", 124);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						sendError(handler, "请求失败，请重试", 124);
					}
				});

			}
		}

	}

	/**
	 * 满赠礼品列表
	 * 
	 * @param handler
	 * @param deviceid
	 * @param goodsid
	 *            已选择的礼品
	 */
	public void requestGiftGoods(final Handler handler, String deviceid,
			String goodsid) {
		// Lists gift goods for the cart with the same session_id hashing as getShoppingCarList;
		// goodsid names the gifts already chosen. Results use 224 and 124, the same codes as the
		// cart fetch.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 124);
		} else {
			String uri = api.getGiftGoods();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			MD5 md5 = new MD5();
			params.put("uid", uid);
			params.put("authcode", authcode);
			params.put("session_id", md5.getMD5Str(deviceid, 0, 32));
			params.put("goodsid", goodsid);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json.getBoolean("result")) {
							sendSuccess(handler, json, 224);
						} else {
							sendError(handler, json.getJSONObject("data")
									.getString("message"), 124);
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 124);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 124);
				}
			});
		}
	}

	/**
	 * 获取第三方登录数据
	 * 
	 * @param handler
	 * @param map
	 *            api、nickname、sex、openid、headimgurl、country、province、city
	 */
	public void getThirdparty(final Handler handler,
			Map<String, Object> map) {
		// Third-party sign-in. The map must hold api, nickname, sex, openid, headimgurl, country,
		// province and city, or toString() throws out of this method; openid goes out under the
		// key hash.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 131);
		} else {
			String uri = api.getThirdparty();
			params.clear();
			params = getAjaxParams();
			params.put("api", map.get("api").toString());
			params.put("nickname", map.get("nickname").toString());
			params.put("sex", map.get("sex").toString());
			params.put("hash", map.get("openid").toString());
			params.put("headimgurl", map.get("headimgurl").toString());
			params.put("country", map.get("country").toString());
			params.put("province", map.get("province").toString());
			params.put("city", map.get("city").toString());
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")) {
								json = json.getJSONObject("data");
								String username = json.getString("username");
								String uid = json.getString("uid");
								String authcode = json.getString("authcode");
								String type = json.getString("type");
								String bindphone = json.getString("bindphone");
								String paypasswd = json.getString("paypasswd");
								// Stored like a normal login plus third set to 1; the password key
								// is not written here, so any earlier value stays. Success sends a
								// fixed text with 231 and all failures 131.
								sharedPreference.write("login", "1");
								sharedPreference.write("isAutoLogin", "1");
								sharedPreference.write("third", "1");
								sharedPreference.write("username", username);
								sharedPreference.write("uid", uid);
								sharedPreference.write("authcode", authcode);
								sharedPreference.write("registype", type);
								sharedPreference.write("bindphone", bindphone);
								sharedPreference
										.write("paypasswd", paypasswd);
								sendSuccess(handler, "授权登录", 231);
							} else {
								String data_error = json.getJSONObject("data")
										.getString("message").toString().trim();
								sendError(handler, data_error, 131);
							}
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 131);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 131);
				}
			});
		}

	}

	/**
	 * 获取分类列表
	 * 
	 * @param handler
	 */
	public void getPinpaiData(final Handler handler) {
		// Fetches the category data and sends the whole reply with 232 whether result is true or
		// false; only a non-JSON body or a transport failure sends 132.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 132);
		} else {
			String uri = api.getPinpaiData();
			params.clear();
			params = getAjaxParams();
			L.v("分类页面数据" + uri + "&" + params.toString());
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						sendSuccess(handler, json, 232);
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 132);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 132);
				}
			});
		}

	}

	/**
	 * 上传评论
	 * 
	 * @param handler
	 * @param bundle
	 */
	public void setComment(final Handler handler, final Bundle bundle) {
		// Posts a product review. A true result sends the server text with 234 and a false one
		// data.message with 134.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 134);
		} else {
			String uri = api.getComment();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
				sendError(handler, "登录超时，请返重新登录", 134);
			} else {
				String orderid = bundle.getString("orderid");
				String goodsid = bundle.getString("goodsid");
				String rank = bundle.getString("rank");
				String content = bundle.getString("content");
				String username = bundle.getString("username");
				// An empty username is replaced by "0" before posting.
				if (username.equals("") || username == null) {
					username = "0";
				}
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("orderid", orderid);
				params.put("goodsid", goodsid);
				params.put("rank", rank);
				params.put("content", content);
				params.put("username", username);
				L.v("====" + uri + "?" + params.toString());
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						// Every exception inside is swallowed and the failure callback only calls
						// super, so a malformed reply or a failed post reaches the Handler as no
						// message at all.
						if (t != null) {
							try {
								json = new JSONObject(t);
								if (json != null) {
									if (json.getBoolean("result")) {
										String msg_sucess = json.getJSONObject(
												"data").getString("message");
										// The receiver splits the text on "@": a server message
										// "ok" is sent as "ok@1".
										msg_sucess = msg_sucess + "@" + "1";// 1代表服务器请求成功
										sendSuccess(handler, msg_sucess, 234);
									} else {
										String msg_error = json.getJSONObject(
												"data").getString("message");
										sendError(handler, msg_error, 134);
									}
								}
							} catch (Exception e) {

							}

						}

						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

				});

			}
		}

	}

	/**
	 * 下载数据库，获取推送消息
	 * 
	 * @param page
	 * @param pagesize
	 */
	public void getMessageLists(String page, String pagesize) {
		// Syncs the server's message list into the local MessageDB table; there is no Handler. The
		// database is opened first and a failure there returns before any request; offline does
		// nothing.
		DbManager.DaoConfig daoConfig = GalsarelApplicaption.getInstance().getDaoConfig();
		final DbManager db;
		try {
			db = x.getDb(daoConfig);
		} catch (DbException e) {
			e.printStackTrace();
			return;
		}
		if (GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			String uri = api.getMessageListUrl();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("page", page);
				params.put("pagesize", pagesize);
				L.v("消息列表数据 " + uri + "?" + params.toString().trim());
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						if (t != null) {
							// uid is read again when the reply arrives, so saved rows are stamped
							// with the user stored at that moment.
							String uid = GalsarelApplicaption.getInstance()
									.getGalsarelSharedPreference().read("uid");
							try {
								json = new JSONObject(t);
								if (json != null) {
									if (json.getBoolean("result")) {
										json = json.getJSONObject("data");
										String pre_cursor = json
												.getString("pre_cursor");
										String next_cursor = json
												.getString("next_cursor");
										String current_count = json
												.getString("current_count");
										String total_number = json
												.getString("total_number");
										JSONArray json_array = json
												.getJSONArray("list");
										if (json_array.length() > 0) {
											for (int i = 0; i < json_array
													.length(); i++) {
												String id = json_array
														.getJSONObject(i)
														.getString("id");
												String title = json_array
														.getJSONObject(i)
														.getString("title");
												String message = json_array
														.getJSONObject(i)
														.getString("message");
												String is_read = json_array
														.getJSONObject(i)
														.getString("is_read");
												String msg_time = json_array
														.getJSONObject(i)
														.getString("msg_time");
												String json_extras = json_array
														.getJSONObject(i)
														.getString("extras");
												// extras is a JSON string nested inside each row and
												// is parsed a second time for type, target and href;
												// a row lacking any of them aborts the rest of the
												// page, while earlier rows stay saved.
												JSONObject js = new JSONObject(
														json_extras);
												String type = js
														.getString("type");
												String target = js
														.getString("target");
												String href = js
														.getString("href");
												MessageDB messageDB = new MessageDB();
												messageDB.setId(Integer
														.valueOf(id));
												messageDB.setUid(uid);
												messageDB.setMessage(message);
												messageDB.setExtras_type(type);
												messageDB.setExtras_title(title);
												messageDB.setMsg_time(msg_time);
												messageDB.setApp("galsarel");
												messageDB.setTarget(target);
												messageDB.setHref(href);
												// is_read "0" maps to unread and "1" to read; any
												// other value leaves message_state at the bean's
												// default.
												if (is_read.equals("0")) {
													messageDB
															.setMessage_state(false);
												} else if (is_read.equals("1")) {
													messageDB
															.setMessage_state(true);
												}
												db.saveOrUpdate(messageDB);
											}
										}
									} else {
										String code = json.getString("code");
										L.v("code" + code);
										// A refused list whose code is "404" drops the whole
										// MessageDB table, clearing every cached message; other
										// refusals change nothing.
										if (code.equals("404")) {
											db.dropTable(MessageDB.class);
											return;
										}
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
						super.onSuccess(t);
					}
				});

			}
		}

	}

	/**
	 * 操作消息，详情。阅读，删除
	 * 
	 * @param handler
	 * @param msg_id
	 * @param operation
	 *            操作 (read 阅读、delete 删除、detail 详情)
	 */
	public void upDataMessageType(final Handler handler, final String msg_id,
			final String operation) {
		// Applies a message operation on the server, then mirrors it locally. The database is
		// opened first and a failure there returns before any request; offline does nothing.
		final DbManager.DaoConfig daoConfig = GalsarelApplicaption.getInstance()
				.getDaoConfig();
		final DbManager db;
		try {
			db = x.getDb(daoConfig);
		} catch (DbException e) {
			e.printStackTrace();
			return;
		}
		if (GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			String uri = api.getUpdataType();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			if (uid == null && uid.equals("") && authcode == null
					&& authcode.equals("")) {
			} else {
				params.put("uid", uid);
				params.put("authcode", authcode);
				params.put("msg_id", msg_id);
				params.put("operation", operation);
				L.v("消息操作 " + uri + "?" + params.toString().trim());
				http.post(uri, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						if (t != null) {
							try {
								json = new JSONObject(t);
								if (json != null) {
									if (json.getBoolean("result")) {
										String code = json.getString("code");
										// A code "404" inside a true result deletes the local row
										// whatever the operation was and reports 246.
										if (code.equals("404")) {
											L.v("code" + code);
											db.deleteById(MessageDB.class,
													msg_id);
											sendSuccess(handler, operation, 246);
											return;
										}
										// delete removes the local row and read sets its
										// message_state to true, both sending the operation name
										// with 246; detail changes nothing and sends nothing. A
										// refused request sends the operation name, not the server
										// text, with 146.
										if (operation.equals("delete")) { // 删除
											db.deleteById(MessageDB.class,
													msg_id);
											sendSuccess(handler, operation, 246);
										} else if (operation.equals("read")) {
											db.update(
													MessageDB.class,
													WhereBuilder
															.b("id", "=", msg_id),
													new KeyValue(
															"message_state",
															true));
											sendSuccess(handler, operation, 246);
										} else if (operation.equals("detail")) {

										}
									} else {
										json = new JSONObject(t);
										String msg = json
												.getJSONObject("data")
												.getString("message");
										L.v("错误返回" + msg);
										sendError(handler, operation, 146);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
						super.onSuccess(t);
					}
				});

			}
		}

	}

	/**
	 * 用户摇一摇数据
	 * 
	 * @param handler
	 */
	public void getRockData(final Handler handler) {
		// Fetches shake data. Success sends the data object with 233; a false result sends the
		// data value itself as text, not data.message, with 133, and offline uses 132.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 132);
		} else {
			String uri = api.getRockData();
			params.clear();
			params = getAjaxParams();
			String uid = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("uid");
			String authcode = GalsarelApplicaption.getInstance()
					.getGalsarelSharedPreference().read("authcode");
			params.put("uid", uid);
			params.put("authcode", authcode);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json != null) {
							if (json.getBoolean("result")) {
								json = json.getJSONObject("data");
								sendSuccess(handler, json, 233);
							} else if (!json.getBoolean("result")) {
								String data_error = json.getString("data")
										.toString().trim();
								sendError(handler, data_error, 133);
							}
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 133);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 133);
				}
			});
		}

	}

	/**
	 * 获取视频数据
	 * 
	 * @param page
	 * @return
	 */
	public List<Map<String, Object>> getVideoMessage(String page) {
		// Blocking, with no network check: returns one map per video with videoid, videoname,
		// videosummary, videourl, videoimage, videoshareurl, nextpage and goodslist. A refusal
		// returns an empty list and a parse error returns the videos parsed before it.
		String uri = api.getVideoMsg();
		params.clear();
		params = getAjaxParams();
		params.put("page", page);
		List<Map<String, Object>> videoall = new ArrayList<Map<String, Object>>();
		try {
			String t = http.postSync(uri, params).toString();
			json = new JSONObject(t);
			if (json != null && json.getBoolean("result")) {
				JSONArray jsonarray = json.getJSONObject("data").getJSONArray(
						"videos");
				if(jsonarray!=null&&jsonarray.length()>0){
					for (int i = 0; i < jsonarray.length(); i++) {
						Map<String, Object> videomap = new HashMap<String, Object>();
						List<Map<String, String>> videoitem = new ArrayList<Map<String, String>>();
						JSONObject jsonobj = jsonarray.getJSONObject(i);
						String videoid = jsonobj.getString("id");
						String videoname = jsonobj.getString("video_name");
						String videosummary = jsonobj.getString("video_summary");
						String videoimage = jsonobj.getString("video_image");
						String videourl = jsonobj.getString("video_url");
						String sharevideo = jsonobj.getString("share_video_url");
						// next_page is a page-level value copied into every video map, so any map,
						// e.g. the last, tells the caller which page to request next.
						String nextpage = json.getJSONObject("data").getString(
								"next_page");
						JSONArray videogoods = jsonobj
								.getJSONArray("video_goods");
						if (videogoods != null) {
							for (int j = 0; j < videogoods.length(); j++) {
								Map<String, String> videomapitem = new HashMap<String, String>();
								JSONObject js = videogoods.getJSONObject(j);
								String goodid = js.getString("goods_id");
								String goodname = js.getString("goods_name");
								String shopprice = js.getString("shop_price");
								String marketprice = js.getString("market_price");
								String discount = js.getString("discount");
								String brandname = js.getString("brand_name");
								String cartname = js.getString("cat_name");
								String goodsimage = js.getString("goods_image");
								String goodsurl = js.getString("goods_url");
								String goodsweburl = js.getString("weburl");
								videomapitem.put("goodid", goodid);
								videomapitem.put("goodname", goodname);
								videomapitem.put("shopprice", shopprice);
								videomapitem.put("marketprice", marketprice);
								videomapitem.put("discount", discount);
								videomapitem.put("brandname", brandname);
								videomapitem.put("cartname", cartname);
								videomapitem.put("goodsimage", goodsimage);
								videomapitem.put("goodsurl", goodsurl);
								videomapitem.put("goodsweburl", goodsweburl);
								// Each goods map starts with addcart "0"; some server names are
								// renamed on the way, e.g. cat_name becomes cartname and weburl
								// goodsweburl.
								videomapitem.put("addcart", "0");
								videoitem.add(videomapitem);
							}
						}
						videomap.put("videoid", videoid);
						videomap.put("videoname", videoname);
						videomap.put("videosummary", videosummary);
						videomap.put("videourl", videourl);
						videomap.put("videoimage", videoimage);
						videomap.put("videoshareurl", sharevideo);
						videomap.put("nextpage", nextpage);
						videomap.put("goodslist", videoitem);
						videoall.add(videomap);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoall;
	}

	/**
	 * 加入购物车
	 * 
	 * @param handler
	 * @param goodsid
	 * @param goodsnumber
	 * @param size
	 */
	public void getAddCarts(final Handler handler, String goodsid,
			String goodsnumber, String size) {
		// Adds to the cart without a network check or login fields, using getDeviceId() as
		// session_id. A null or empty count becomes "1" and a null or empty size "0", so a call
		// with both empty adds one item with size 0.
		String uri = api.addCart();
		params.clear();
		params = getAjaxParams();
		params.put("session_id", getDeviceId());
		params.put("goods_id", goodsid);
		String number = goodsnumber;
		String goodsize = size;
		if (goodsnumber == null || goodsnumber.equals("")) {
			number = "1";
		}
		if (goodsize == null || goodsize.equals("")) {
			goodsize = "0";
		}
		params.put("goods_number", number);
		params.put("size", goodsize);
		http.post(uri, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					json = new JSONObject(t);
					if (json != null) {
						if (json.getBoolean("result")) {
							String addsucess = json.getJSONObject("data")
									.getString("message");
							// Both a true and a false result use 136, so the receiver cannot tell
							// them apart by what; only a parse error or a transport failure uses
							// 236.
							sendSuccess(handler, addsucess, 136);
						} else {
							String addsucess = json.getJSONObject("data")
									.getString("message");
							sendError(handler, addsucess, 136);
						}
					}
				} catch (JSONException e) {
					sendError(handler, "请求失败，请重试", 236);
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				sendError(handler, "请求失败，请重试", 236);
				super.onFailure(t, strMsg);
			}
		});
	}

	/**
	 * 启动页广告图片获取
	 */
	public void loadingImage() {
		// Refreshes the launch advertisement. Offline does nothing and there is no callback;
		// start, end and link are stored on every true result, while the picture is fetched only
		// when its name changed.
		if (GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			String uri = api.loadingImage();
			params.clear();
			params = getAjaxParams();
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					if (t != null) {
						try {
							json = new JSONObject(t);
							if (json != null) {
								if (json.getBoolean("result")) {
									json = json.getJSONObject("data")
											.getJSONObject("app");
									if (json != null) {
										String ad_images = json
												.getString("ad_images");
										final String ad_name = json
												.getString("ad_name");
										String ad_jump = json
												.getString("ad_url");
										String star_time = json
												.getString("start_time");
										String end_time = json
												.getString("end_time");
										final String url_image_name = GalsarelApplicaption
												.getInstance().getBitmapTool()
												.getNamefromUrl(ad_images);
										GalsarelApplicaption
												.getInstance()
												.getGalsarelSharedPreference()
												.write("star_time", star_time);
										GalsarelApplicaption
												.getInstance()
												.getGalsarelSharedPreference()
												.write("end_time", end_time);
										GalsarelApplicaption
												.getInstance()
												.getGalsarelSharedPreference()
												.write("ad_jump", ad_jump);
										String aname = GalsarelApplicaption
												.getInstance()
												.getGalsarelSharedPreference()
												.readDefault("adname", "0");
										// adname defaults to "0", so the first run downloads
										// unless the server name is itself "0". A different name
										// triggers the download; the same name only refreshes
										// excutime.
										if (!aname.equals(ad_name)) {
											// When IsCanUseSdCard() is false nothing is downloaded
											// and adname is not updated, so the next call tries
											// the download again.
											if (GalsarelApplicaption
													.getInstance().getUtils()
													.IsCanUseSdCard()) {
												GalsarelApplicaption
														.getInstance()
														.getFileUtils()
														.createDirectory(
																GlobalConstant.DOWN_LOAD_IMAGE);
												if (!GalsarelApplicaption
														.getInstance()
														.getFileUtils()
														.isFileExists(
																GlobalConstant.DOWN_LOAD_IMAGE
																		+ url_image_name)) {
													GalsarelApplicaption
															.getInstance()
															.getFileUtils()
															.deleteFile(
																	GlobalConstant.DOWN_LOAD_IMAGE
																			+ "/"
																			+ url_image_name);
												}
												GalsarelApplicaption
														.getInstance()
														.getImageDownLoader()
														.downloadImage(
																ad_images,
																new ImageDownLoader.onImageLoaderListener() {
																	@Override
																	public void onImageLoader(
																			Bitmap bitmap,
																			String arg1) {
																		// adname, adhome and excutime are written only after
																		// the picture was saved, so a failed download or
																		// save leaves the old advertisement in effect and
																		// the next call retries.
																		if (bitmap != null) {
																			try {
																				GalsarelApplicaption
																						.getInstance()
																						.getBitmapTool()
																						.saveBitmap(
																								GlobalConstant.DOWN_LOAD_IMAGE,
																								url_image_name,
																								bitmap);
																				GalsarelApplicaption
																						.getInstance()
																						.getGalsarelSharedPreference()
																						.write("adname",
																								ad_name);
																				GalsarelApplicaption
																						.getInstance()
																						.getGalsarelSharedPreference()
																						.write("adhome",
																								url_image_name);
																				/**
																				 * 获取当前时间，秒
																				 */
																				String excutime = String
																						.valueOf(GalsarelApplicaption
																								.getInstance()
																								.getDateUtils()
																								.getdaDateMessage() / 1000);
																				GalsarelApplicaption
																						.getInstance()
																						.getGalsarelSharedPreference()
																						.write("excutime",
																								excutime);
																			} catch (IOException e) {
																				e.printStackTrace();
																			}
																		}
																	}

																});
											}

										} else {
											String excutime = String
													.valueOf(GalsarelApplicaption
															.getInstance()
															.getDateUtils()
															.getdaDateMessage() / 1000);
											GalsarelApplicaption
													.getInstance()
													.getGalsarelSharedPreference()
													.write("excutime", excutime);
										}

									}

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					super.onSuccess(t);
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
				}
			});

		}
	}

	/**
	 * 加入购物车（商品详情页）：goodsid、size、goodsnumber、isfast、token
	 * 
	 * @param handler
	 * @param map
	 */
	public void addToCart(final Handler handler, Map<String, String> map) {
		// Adds to the cart from the product page, signed with uid, authcode and getDeviceId(). The
		// map supplies goodsid, goodsnumber, size, isfast and token, sent as goods_id,
		// goods_number, size, isfast and token. Success maps data to a CartResult and sends it
		// with 136; failures send 236.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 236);
		} else {
			String uri = api.addCart();
			params.clear();
			params = getAjaxParams();
			params.put("uid", sharedPreference.read("uid"));
			params.put("authcode", sharedPreference.read("authcode"));
			params.put("session_id", getDeviceId());
			params.put("goods_id", map.get("goodsid"));
			params.put("goods_number", map.get("goodsnumber"));
			params.put("size", map.get("size"));
			params.put("isfast", map.get("isfast"));
			params.put("token", map.get("token"));
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json.getBoolean("result")) {
							CartResult cartResult = GalsarelApplicaption.getInstance().getGson()
									.fromJson(json.getJSONObject("data").toString(), CartResult.class);
							sendSuccess(handler, cartResult, 136);
						} else {
							sendError(handler, json.getJSONObject("data").getString("message"), 236);
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 236);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 236);
				}
			});
		}
	}

	/**
	 * 商品详情
	 * 
	 * @param handler
	 * @param goodsid
	 */
	public void getGoodsDetail(final Handler handler, String goodsid) {
		// Fetches one product. Success maps data to a GoodsDetailBean and sends it with 253; all
		// failures use 236, the same code the cart methods use.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 236);
		} else {
			String uri = api.getGoodsDetail();
			params.clear();
			params = getAjaxParams();
			params.put("uid", sharedPreference.read("uid"));
			params.put("authcode", sharedPreference.read("authcode"));
			params.put("session_id", getDeviceId());
			params.put("goodsid", goodsid);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json.getBoolean("result")) {
							GoodsDetailBean detail = GalsarelApplicaption.getInstance().getGson()
									.fromJson(json.getJSONObject("data").toString(), GoodsDetailBean.class);
							sendSuccess(handler, detail, 253);
						} else {
							sendError(handler, json.getJSONObject("data").getString("message"), 236);
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 236);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 236);
				}
			});
		}
	}

	/**
	 * 收藏或取消收藏（按当前状态：已收藏则移除 goodsid 或 ids，未收藏则加入 goodsid）
	 * 
	 * @param handler
	 * @param goodsid
	 * @param ids
	 *            逗号分隔的收藏商品
	 * @param collected
	 *            当前是否已收藏
	 */
	public void collectGoods(final Handler handler, String goodsid, String ids,
			Boolean collected) {
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 154);
		} else {
			// collected picks the endpoint: true removes, false adds. Both goodsid and ids are
			// always sent, and results use 254 and 154 either way.
			String uri = collected ? api.removeCollect() : api.addFavoriter();
			params.clear();
			params = getAjaxParams();
			params.put("uid", sharedPreference.read("uid"));
			params.put("authcode", sharedPreference.read("authcode"));
			params.put("goodsid", goodsid);
			params.put("ids", ids);
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json.getBoolean("result")) {
							sendSuccess(handler, json.getJSONObject("data").getString("message"), 254);
						} else {
							sendError(handler, json.getJSONObject("data").getString("message"), 154);
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 154);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 154);
				}
			});
		}
	}

	/**
	 * 删除收藏
	 */
	public void deleteCollects(Handler handler, String goodsid, String ids,
			Boolean collected) {
		// Pure delegation: with collected true this posts to the remove endpoint with the given
		// goodsid or ids.
		collectGoods(handler, goodsid, ids, collected);
	}

	/**
	 * 收藏列表
	 * 
	 * @param handler
	 * @param bundle
	 *            pagevlues、pagesize
	 */
	public void getCollects(final Handler handler, Bundle bundle) {
		// The list sits under listmsg in data and each row becomes a CollectItem; success uses
		// 258.
		getPageRecords(handler, api.getCollects(), bundle, "listmsg",
				CollectItem.class, 258);
	}

	/**
	 * 浏览记录
	 * 
	 * @param handler
	 * @param bundle
	 *            pagevlues、pagesize
	 */
	public void getBrowsingRecords(final Handler handler, Bundle bundle) {
		// The list sits under msglist and each row becomes a BrowseItem; success uses 158, while
		// failures still use 100 from getPageRecords.
		getPageRecords(handler, api.getBrowsingRecords(), bundle, "msglist",
				BrowseItem.class, 158);
	}

	/**
	 * 收藏、浏览记录的分页列表：Map 中 page 与列表（listKey）
	 */
	private <T> void getPageRecords(final Handler handler, String uri,
			Bundle bundle, final String listKey, final Class<T> type,
			final int what) {
		// Shared pager: sends the Bundle's pagevlues as page plus pagesize, maps each row of
		// data[listKey] to type with the shared JSON mapper, and sends a map holding page and the
		// list under listKey with the given what. Every failure uses 100. Example: listKey listmsg
		// gives a map with keys page and listmsg.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 100);
		} else {
			params.clear();
			params = getAjaxParams();
			params.put("uid", sharedPreference.read("uid"));
			params.put("authcode", sharedPreference.read("authcode"));
			params.put("page", bundle.getString("pagevlues"));
			params.put("pagesize", bundle.getString("pagesize"));
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json.getBoolean("result")) {
							JSONObject data = json.getJSONObject("data");
							JSONArray rows = data.getJSONArray(listKey);
							List<T> list = new ArrayList<T>();
							for (int i = 0; i < rows.length(); i++) {
								list.add(GalsarelApplicaption.getInstance().getGson()
										.fromJson(rows.getJSONObject(i).toString(), type));
							}
							Map<String, Object> maps = new HashMap<String, Object>();
							maps.put("page", data.getString("page"));
							maps.put(listKey, list);
							sendSuccess(handler, maps, what);
						} else {
							sendError(handler, json.getJSONObject("data").getString("message"), 100);
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 100);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 100);
				}
			});
		}
	}

	/**
	 * 清空浏览记录
	 * 
	 * @param handler
	 * @param bundle
	 *            ids（空为全部）
	 */
	public void clearBrowsingRecords(final Handler handler, Bundle bundle) {
		// Clears browsing history; the Bundle's ids is forwarded unchanged. Success sends
		// data.message with 252 and failures 152.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 152);
		} else {
			String uri = api.clearBrowsingRecords();
			params.clear();
			params = getAjaxParams();
			params.put("uid", sharedPreference.read("uid"));
			params.put("authcode", sharedPreference.read("authcode"));
			params.put("ids", bundle.getString("ids"));
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json.getBoolean("result")) {
							sendSuccess(handler, json.getJSONObject("data").getString("message"), 252);
						} else {
							sendError(handler, json.getJSONObject("data").getString("message"), 152);
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 152);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 152);
				}
			});
		}
	}

	/**
	 * 商品列表（列表地址由调用方给出）
	 * 
	 * @param handler
	 * @param url
	 * @param bundle
	 *            page、pagesize、orderBy、sortBy、brandids
	 */
	public void request(final Handler handler, String url, Bundle bundle) {
		// Generic product list for a caller-given URL. Every Bundle key is copied with getString,
		// which gives null for a value that is not a String. Success maps data to a
		// GoodsListResponse and sends it with 257; failures use 157.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 157);
		} else {
			params.clear();
			params = getAjaxParams();
			params.put("uid", sharedPreference.read("uid"));
			params.put("authcode", sharedPreference.read("authcode"));
			for (String key : bundle.keySet()) {
				params.put(key, bundle.getString(key));
			}
			http.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json.getBoolean("result")) {
							GoodsListResponse goodsList = GalsarelApplicaption.getInstance().getGson()
									.fromJson(json.getJSONObject("data").toString(), GoodsListResponse.class);
							sendSuccess(handler, goodsList, 257);
						} else {
							sendError(handler, json.getJSONObject("data").getString("message"), 157);
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 157);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 157);
				}
			});
		}
	}

	/**
	 * 搜索商品列表
	 */
	public void requestGoods(Handler handler, String url, Bundle bundle) {
		// Pure delegation to request(), with the same what codes.
		request(handler, url, bundle);
	}

	/**
	 * 修改购物车商品数量
	 * 
	 * @param handler
	 * @param map
	 *            rec_id、goods_id、num、gsize、group_id
	 */
	public void updateCartGoodsNum(final Handler handler, Map<String, Object> map) {
		// Changes a cart line's quantity. Each map entry goes out through String.valueOf, so an
		// Integer 3 becomes "3" and a null value the text "null". Success sends the data object
		// with 250; failures use 150.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			sendError(handler, "网络未连接", 150);
		} else {
			String uri = api.updateCartGoodsNum();
			params.clear();
			params = getAjaxParams();
			params.put("uid", sharedPreference.read("uid"));
			params.put("authcode", sharedPreference.read("authcode"));
			params.put("session_id", getDeviceId());
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				params.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
			http.post(uri, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						json = new JSONObject(t);
						if (json.getBoolean("result")) {
							sendSuccess(handler, json.getJSONObject("data"), 250);
						} else {
							sendError(handler, json.getJSONObject("data").getString("message"), 150);
						}
					} catch (JSONException e) {
						sendError(handler, "请求失败，请重试", 150);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					sendError(handler, "请求失败，请重试", 150);
				}
			});
		}
	}

	/**
	 * 订单列表（同步）
	 * 
	 * @param order_status
	 * @param page
	 * @param pagesize
	 * @param start_date
	 * @param end_date
	 * @param keyword
	 * @param for_flag
	 * @return 出错时为 null; an empty list when the server refuses the page (no orders there)
	 */
	public List<Order> getOrderList(String order_status, String page,
			String pagesize, String start_date, String end_date,
			String keyword, String for_flag) {
		// Blocking: returns null when offline or when the reply cannot be parsed, and an empty
		// list when the server refuses the page. postSync returns the reply directly, so this must
		// run off the UI thread.
		if (!GalsarelApplicaption.getInstance().getNetworkUtils()
				.checkNetworkInfo(context)) {
			return null;
		}
		String uri = api.getOrdersList();
		params.clear();
		params = getAjaxParams();
		params.put("uid", sharedPreference.read("uid"));
		params.put("authcode", sharedPreference.read("authcode"));
		params.put("order_status", order_status);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("start_date", start_date);
		params.put("end_date", end_date);
		params.put("keyword", keyword);
		params.put("for_flag", for_flag);
		try {
			Object t = http.postSync(uri, params);
			// String.valueOf turns a null reply into the text "null", which is not a JSON object,
			// so that case fails to parse and returns null.
			JSONObject result = new JSONObject(String.valueOf(t));
			if (!result.getBoolean("result")) {
				return new ArrayList<Order>();
			}
			JSONObject data = result.getJSONObject("data");
			JSONArray orders = data.getJSONArray("orders");
			List<Order> list = new ArrayList<Order>();
			for (int i = 0; i < orders.length(); i++) {
				Order order = new Order();
				order.setOrderId(orders.getJSONObject(i).getString("id"));
				// next_cursor is a page-level value copied into each order as its page, so any
				// order tells the caller what to request next.
				order.setPage(data.getString("next_cursor"));
				JSONObject row = orders.getJSONObject(i);
				order.setOrderNumber(row.getString("order_number"));
				order.setOrderPrice(row.getString("order_price"));
				order.setAddtime(row.getString("addtime"));
				order.setStatus(row.getString("order_status"));
				JSONArray goods = row.getJSONArray("goods");
				// Only the first goods item supplies the name and picture; an order with no goods
				// keeps them unset.
				if (goods.length() > 0) {
					order.setGoodsName(goods.getJSONObject(0).getString("goods_name"));
					order.setGoodsImage(goods.getJSONObject(0).getString("goods_image"));
				}
				list.add(order);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 请求错误
	 * 
	 * @param handler
	 * @param obj
	 * @param what
	 */
	public void sendError(Handler handler, Object obj, int what) {
		// sendError and sendSuccess build identical messages; the receiver tells outcomes apart
		// only by what. handler must be non-null, and because the message goes through the
		// Handler's queue the receiver runs on that Handler's thread, not the network callback's.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * 请求成功
	 * 
	 * @param handler
	 * @param obj
	 * @param what
	 */
	public void sendSuccess(Handler handler, Object obj, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * 获取公共参数，网络协议的版本，用户分类地址，以及一些强求必封装的参数不需要在每个调用的方法封装
	 * 
	 * @return
	 */
	private AjaxParams getAjaxParams() {
		// Refills the shared params in place and returns that same object, so params =
		// getAjaxParams() at call sites keeps one instance. It adds fixed terminal and app tags,
		// the current network type, screen width and height, the version code, cid, the push id,
		// the isreceive, issale and isoriginal flags from preferences, and debug 1.
		params.clear();
		params.put("terminal", "android");
		params.put("net", GalsarelApplicaption.getInstance().getNetworkUtils()
				.getNetworkType(context));
		params.put("w", String.valueOf(GlobalConstant.SCREEN_W));
		params.put("h", String.valueOf(GlobalConstant.SCREEN_H));
		params.put("version", GalsarelApplicaption.getInstance().getToolUtils()
				.getVersionCode(context));//应用版本
		params.put("cid", cid);
		params.put("pushid", GlobalConstant.JPUSHRID);//极光推送ID
		params.put("isreceive", GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("isreceive"));
		params.put("issale", GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("issale"));
		params.put("isoriginal", GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("isoriginal"));
		params.put("debug", "1");
		params.put("app", "galsarel");
		return params;
	}

	/**
	 * 同web数据保持一致
	 */
	public AjaxParams getCommonParams() {
		// Same parameters as toWebSever; both names return the shared params object.
		return toWebSever();
	}

	/**
	 * 同web数据保持一致
	 * 
	 * @return
	 */
	public AjaxParams toWebSever() {
		// Also rebuilds the shared params in place and returns that object itself, so a caller
		// holding the result sees it cleared by the next request method on this instance. Compared
		// with getAjaxParams it adds session_id, coupon 1, v2 new, uid and an encoded authcode,
		// and leaves out debug.
		params.clear();
		params.put("terminal", "android");
		params.put("net", GalsarelApplicaption.getInstance().getNetworkUtils()
				.getNetworkType(context));
		params.put("w", String.valueOf(GlobalConstant.SCREEN_W));
		params.put("h", String.valueOf(GlobalConstant.SCREEN_H));
		params.put("version", GalsarelApplicaption.getInstance().getToolUtils()
				.getVersionCode(context));
		params.put("cid", cid);
		params.put("isreceive", GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("isreceive"));
		params.put("issale", GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("issale"));
		params.put("isoriginal", GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("isoriginal"));
		params.put("session_id", getDeviceId());
		params.put("coupon", "1");
		params.put("v2", "new");
		params.put("pushid", GlobalConstant.JPUSHRID);
		String uid = GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("uid");
		String authcode = GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("authcode");
		// The one-argument URLEncoder.encode uses the platform default charset; for example
		// "a+b/c" becomes "a%2Bb%2Fc". A null authcode makes it throw NullPointerException, so
		// this needs a stored authcode.
		authcode = URLEncoder.encode(authcode);
		params.put("uid", uid);
		params.put("authcode", authcode);
		params.put("app", "galsarel");
		return params;
	}

	/**
	 * 分享URL
	 * 
	 * @param url
	 * @param from
	 * @return
	 */
	public String toShareUrl(String url, String from) {
		// Appends the common fields, uid (empty when nobody is stored) and source to url after
		// "&", so url must already contain "?". Example: url "p?id=1" gives "p?id=1&" followed by
		// params.toString(). This also replaces the shared params contents.
		params.clear();
		params = getAjaxParams();
		String uid = GalsarelApplicaption.getInstance()
				.getGalsarelSharedPreference().read("uid");
		if (uid == null || uid.equals("")) {
			uid = "";
		}
		params.put("uid", uid);
		params.put("source", from);
		return url + "&" + params.toString();
	}

	/**
	 * 获取设备号
	 * 
	 * @return
	 */
	private String getDeviceId() {
		// Returns the MD5 digest of TelephonyManager.getDeviceId(). Any exception, such as the
		// SecurityException the platform throws without phone-state permission, yields an empty
		// string, which is then sent as imme or session_id.
		String device_id = "";
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			MD5 md5 = new MD5();
			String device = manager.getDeviceId();
			device_id = md5.getMD5Str(device, 0, 32);
		} catch (Exception e) {

		}
		return device_id;
	}

}
