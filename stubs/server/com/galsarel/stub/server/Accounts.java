/*
 * Keeps users, codes, captchas, sessions and devices only in this object's maps; no SMS or e-mail
 * is ever sent, so a test reads issued codes back through lastCode.
 */
package com.galsarel.stub.server;

import static com.galsarel.stub.server.ShopServer.denied;
import static com.galsarel.stub.server.ShopServer.fail;
import static com.galsarel.stub.server.ShopServer.m;
import static com.galsarel.stub.server.ShopServer.ok;

import com.galsarel.stub.server.ShopServer.Raw;
import com.galsarel.stub.server.ShopServer.Req;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users and everything around signing in: codes sent by SMS or e-mail, the captcha, sessions
 * (uid + authcode), passwords, binding, third-party login, plus the device report, the app
 * configuration (web.json) and the version check (update.json).
 */
final class Accounts {

	static final class User {
		final String uid;
		String username;
		String type;
		String password = "";
		String payPassword = "";
		String phone = "";
		String email = "";
		String avatar = "";
		String thirdKey = "";
		long phoneVerifiedUntil;
		final Set<String> authcodes = new HashSet<String>();

		User(String uid, String username, String type) {
			this.uid = uid;
			this.username = username;
			this.type = type;
		}
	}

	private static final class Code {
		final String value;
		final long expires;

		Code(String value, long expires) {
			this.value = value;
			this.expires = expires;
		}
	}

	private static final long CODE_LIFETIME = 10 * 60 * 1000L;
	static final List<String> HARVEST_TIMES = Arrays.asList("周一至周五/工作日收货", "周六日/节假日收货", "收货时间不限");

	private final ShopServer server;
	private final SecureRandom random = new SecureRandom();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Code> codes = new HashMap<String, Code>();
	private final Map<String, Long> captchas = new HashMap<String, Long>();
	private final Map<String, String> lastCodes = new HashMap<String, String>();
	private final Map<String, String> devices = new HashMap<String, String>();
	private int nextUid = 10001;
	private int nextDevice = 1;
	private int latestVersion = 1;
	private String latestName = "shop-1.apk";

	Accounts(ShopServer server) {
		this.server = server;
	}

	void register() {
		server.route("/app/user/register.json", this::registerUser);
		server.route("/app/user/login.json", this::login);
		server.route("/shop/user/sendcode.json", this::sendLoginCode);
		server.route("/shop/user/quicklogin.json", this::quickLogin);
		server.route("/app/sms/send/verifycode.json", this::sendSmsCode);
		server.route("/app/send/email.json", this::sendEmailCode);
		server.route("/app/verifycode.json", this::captcha);
		server.route("/app/sms/verify.json", this::verifySms);
		server.route("/app/user/verify.json", this::verifyUser);
		server.route("/app/user/findpasswd.json", this::findPassword);
		server.route("/app/user/uppasswd.json", this::changePassword);
		server.route("/app/user/paypasswd.json", this::payPassword);
		server.route("/app/account/bind.json", this::bind);
		server.route("/app/user/thirdparty.json", this::thirdParty);
		server.route("/app/device.json", this::device);
		server.route("/app/web.json", this::webConfig);
		server.route("/app/update.json", this::update);
	}

	// ---------------------------------------------------------------- sessions and codes

	/** The signed-in user named by uid + authcode, or null. */
	User user(Req r) {
		User user = users.get(r.p("uid"));
		return user != null && user.authcodes.contains(r.p("authcode")) ? user : null;
	}

	/** True when the request carries an authcode that is not valid for its uid. */
	boolean badAuth(Req r) {
		return r.has("authcode") && user(r) == null;
	}

	User find(String account) {
		if (account.isEmpty()) {
			return null;
		}
		for (User user : users.values()) {
			if (account.equals(user.username) || account.equals(user.phone)
					|| account.equalsIgnoreCase(user.email)) {
				return user;
			}
		}
		return null;
	}

	User newUser(String username, String type) {
		User user = new User(String.valueOf(nextUid++), username, type);
		users.put(user.uid, user);
		return user;
	}

	private String issueAuthcode(User user) {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xFF));
		}
		user.authcodes.add(hex.toString());
		return hex.toString();
	}

	Map<String, Object> loginData(User user, String message) {
		return m("username", user.username, "uid", user.uid, "authcode", issueAuthcode(user), "type", user.type,
				"bindphone", user.phone.isEmpty() ? "0" : "1", "paypasswd", user.payPassword.isEmpty() ? "0" : "1",
				"message", message);
	}

	private String digits(int length) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < length; i++) {
			code.append(random.nextInt(10));
		}
		return code.toString();
	}

	/**
	 * Sends nothing: the six-digit code is only stored under target (a phone or e-mail) with a
	 * ten-minute expiry, and copied to lastCodes. takeCode never clears lastCodes, so a test can
	 * still read a code after it was used.
	 */
	String issueCode(String target) {
		String code = digits(6);
		codes.put(target, new Code(code, System.currentTimeMillis() + CODE_LIFETIME));
		lastCodes.put(target, code);
		return code;
	}

	/** Uses up the code issued to target if it matches. */
	boolean takeCode(String target, String code) {
		Code issued = codes.get(target);
		if (issued == null || issued.expires < System.currentTimeMillis()
				|| !issued.value.equals(code)) {
			return false;
		}
		codes.remove(target);
		return true;
	}

	private boolean takeCaptcha(String code) {
		Long expires = captchas.remove(code);
		return expires != null && expires >= System.currentTimeMillis();
	}

	/**
	 * Test-facing: the last code issued to target, or the last captcha under "captcha", even if it
	 * was used or has expired; null if none was issued.
	 */
	String lastCode(String target) {
		return lastCodes.get(target);
	}

	static boolean isPhone(String text) {
		return text.matches("1\\d{10}");
	}

	static boolean isEmail(String text) {
		return text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	// ---------------------------------------------------------------- sign up and sign in

	/**
	 * Signs up by phone or e-mail. The app's register screen sends verifcode empty (it has no code
	 * field), so no code is needed; a code that is sent must be a pending SMS/e-mail code or captcha.
	 */
	private Object registerUser(Req r) {
		String username = r.p("username");
		String password = r.p("password");
		String code = r.p("verifcode");
		boolean phone = isPhone(username);
		if (!phone && !isEmail(username)) {
			return fail("请输入正确的手机号或邮箱");
		}
		if (find(username) != null) {
			return fail("该帐号已注册");
		}
		if (password.length() < 6 || password.length() > 20) {
			return fail("密码长度应为6-20位");
		}
		if (!password.equals(r.p("repassword"))) {
			return fail("两次输入的密码不一致");
		}
		if (!code.isEmpty() && !(takeCode(username, code) || takeCaptcha(code))) {
			return fail("验证码错误或已过期");
		}
		User user = newUser(username, phone ? "1" : "2");
		user.password = password;
		if (phone) {
			user.phone = username;
		} else {
			user.email = username;
		}
		return ok(loginData(user, "注册成功"));
	}

	private Object login(Req r) {
		User user = find(r.p("username"));
		if (user == null || user.password.isEmpty() || !user.password.equals(r.p("password"))) {
			return fail("用户名或密码错误");
		}
		return ok(loginData(user, "登录成功"));
	}

	/** SMS code for quick login; the app compares the typed code with data.code itself. */
	private Object sendLoginCode(Req r) {
		String mobile = r.p("mobile");
		if (!isPhone(mobile)) {
			return fail("请输入正确的手机号");
		}
		return ok(m("code", issueCode(mobile), "message", "验证码已发送"));
	}

	/**
	 * Signs in (and signs up) by phone. The request carries as smscode the code issued to the phone,
	 * not yet used.
	 */
	private Object quickLogin(Req r) {
		String mobile = r.p("mobile");
		if (!isPhone(mobile)) {
			return fail("请输入正确的手机号");
		}
		if (!takeCode(mobile, r.p("smscode"))) {
			return fail("验证码错误或已过期");
		}
		User user = find(mobile);
		if (user == null) {
			user = newUser(mobile, "1");
			user.phone = mobile;
		}
		return ok(loginData(user, "登录成功"));
	}

	private Object sendSmsCode(Req r) {
		if (badAuth(r)) {
			return denied();
		}
		String phone = r.p("cellphone");
		if (!isPhone(phone)) {
			return fail("请输入正确的手机号");
		}
		issueCode(phone);
		return ok(m("message", "验证码已发送"));
	}

	private Object sendEmailCode(Req r) {
		if (badAuth(r)) {
			return denied();
		}
		String email = r.p("email");
		if (!isEmail(email)) {
			return fail("请输入正确的邮箱");
		}
		issueCode(email);
		return ok(m("message", "验证邮件已发送，请查收"));
	}

	/** The captcha image; its code (len digits, default 4) is good for one use. */
	private Object captcha(Req r) {
		int length = Math.max(4, Math.min(6, number(r.p("len"), 4)));
		int width = Math.max(20, Math.min(400, number(r.p("width"), 90)));
		int height = Math.max(10, Math.min(200, number(r.p("higth"), 40)));
		String code = digits(length);
		captchas.put(code, System.currentTimeMillis() + CODE_LIFETIME);
		lastCodes.put("captcha", code);
		return new Raw(200, "image/png", Png.digits(code, width, height));
	}

	static int number(String text, int fallback) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	// ---------------------------------------------------------------- verification and passwords

	/** Checks the SMS code of a phone; the owner may then change the pay password (10 minutes). */
	private Object verifyUser(Req r) {
		String username = r.p("username");
		if (!takeCode(username, r.p("verifycode"))) {
			return fail("验证码错误或已过期");
		}
		User user = find(username);
		if (user != null) {
			user.phoneVerifiedUntil = System.currentTimeMillis() + CODE_LIFETIME;
		}
		return ok(m("message", "验证成功"));
	}

	/**
	 * Checks the SMS code sent to cellphone. Signed in: binds the phone to the account. Not signed in
	 * (find password): answers the phone's account with a new authcode for the password reset.
	 */
	private Object verifySms(Req r) {
		if (badAuth(r)) {
			return denied();
		}
		String phone = r.p("cellphone");
		User me = user(r);
		User owner = find(phone);
		if (me != null && owner != null && owner != me) {
			return fail("该手机号已被其他帐号绑定");
		}
		if (me == null && owner == null) {
			return fail("该手机号未注册");
		}
		if (!takeCode(phone, r.p("verifycode"))) {
			return fail("验证码错误或已过期");
		}
		if (me != null) {
			me.phone = phone;
			return ok(m("uid", me.uid, "authcode", r.p("authcode"), "message", "手机绑定成功"));
		}
		return ok(m("uid", owner.uid, "authcode", issueAuthcode(owner), "message", "验证成功"));
	}

	/** Find password, step 1: account + captcha; verify "1" = by phone, "2" = by e-mail. */
	private Object findPassword(Req r) {
		if (badAuth(r)) {
			return denied();
		}
		String account = r.p("fieldval");
		if (!takeCaptcha(r.p("verifycode"))) {
			return fail("验证码错误或已过期");
		}
		User user = find(account);
		if (user == null) {
			return fail("帐号不存在");
		}
		return ok(m("message", "验证成功", "verify", isEmail(account) ? "2" : "1", "uid", user.uid, "authcode", ""));
	}

	/** New sign-in password; every authcode of the user stops working. */
	private Object changePassword(Req r) {
		if (r.params.containsKey("passwd")) {
			return payPassword(r);
		}
		User user = user(r);
		if (user == null) {
			return denied();
		}
		String password = r.p("password");
		if (password.length() < 6 || password.length() > 20) {
			return fail("密码长度应为6-20位");
		}
		if (!password.equals(r.p("repassword"))) {
			return fail("两次输入的密码不一致");
		}
		user.password = password;
		user.authcodes.clear();
		return ok(m("message", "密码修改成功，请重新登录"));
	}

	/** Pay password: type "1" sets it once, type "2" changes it after the phone was verified. */
	private Object payPassword(Req r) {
		User user = user(r);
		if (user == null) {
			return denied();
		}
		String password = r.p("passwd");
		String type = r.p("type");
		if (password.length() < 6 || password.length() > 20) {
			return fail("支付密码长度应为6-20位");
		}
		if (!password.equals(r.p("repasswd"))) {
			return fail("两次输入的密码不一致");
		}
		if (type.equals("1")) {
			if (!user.payPassword.isEmpty()) {
				return fail("支付密码已设置");
			}
		} else if (type.equals("2")) {
			if (user.phoneVerifiedUntil < System.currentTimeMillis()) {
				return fail("请先验证手机号");
			}
			user.phoneVerifiedUntil = 0;
		} else {
			return fail("参数错误");
		}
		user.payPassword = password;
		return ok(m("message", type.equals("1") ? "支付密码设置成功" : "支付密码修改成功", "paypasswd", "1"));
	}

	/** Binds a phone (needs the SMS code sent to it) and/or an e-mail address to the account. */
	private Object bind(Req r) {
		User user = user(r);
		if (user == null) {
			return denied();
		}
		String phone = r.p("cellphone");
		String email = r.p("email");
		if (phone.isEmpty() && email.isEmpty()) {
			return fail("请输入手机号或邮箱");
		}
		if (!phone.isEmpty()) {
			User owner = find(phone);
			if (!isPhone(phone)) {
				return fail("请输入正确的手机号");
			}
			if (owner != null && owner != user) {
				return fail("该手机号已被其他帐号绑定");
			}
		}
		if (!email.isEmpty()) {
			User owner = find(email);
			if (!isEmail(email)) {
				return fail("请输入正确的邮箱");
			}
			if (owner != null && owner != user) {
				return fail("该邮箱已被其他帐号绑定");
			}
		}
		if (!phone.isEmpty() && !takeCode(phone, r.p("smscode"))) {
			return fail("验证码错误或已过期");
		}
		if (!phone.isEmpty()) {
			user.phone = phone;
		}
		if (!email.isEmpty()) {
			user.email = email;
		}
		return ok(m("message", "绑定成功", "bindphone", user.phone.isEmpty() ? "0" : "1", "paypasswd",
				user.payPassword.isEmpty() ? "0" : "1"));
	}

	private Object thirdParty(Req r) {
		String api = r.p("api");
		String hash = r.p("hash");
		if (api.isEmpty() || hash.isEmpty()) {
			return fail("授权信息不完整");
		}
		String key = api + ":" + hash;
		User user = null;
		for (User each : users.values()) {
			if (key.equals(each.thirdKey)) {
				user = each;
			}
		}
		if (user == null) {
			user = newUser(r.has("nickname") ? r.p("nickname") : api + "_" + nextUid, "3");
			user.thirdKey = key;
		}
		user.avatar = r.p("headimgurl");
		return ok(loginData(user, "授权登录成功"));
	}

	// ---------------------------------------------------------------- device, configuration, update

	private Object device(Req r) {
		String imei = r.p("imme");
		String id = imei.isEmpty() ? null : devices.get(imei);
		if (id == null) {
			id = "D" + (100000 + nextDevice++);
			if (!imei.isEmpty()) {
				devices.put(imei, id);
			}
		}
		return ok(m("deviceId", id, "status", "1"));
	}

	private Object webConfig(Req r) {
		String root = server.root();
		Map<String, Object> html = new LinkedHashMap<String, Object>();
		for (String page : new String[] {"home", "loading", "goods_list", "goodsmore", "goods", "cart", "wallet",
				"integral", "help", "search", "refund", "contactus", "aboutus", "customs", "coupon", "collect", "bonus",
				"catalog", "record", "findpasswd"}) {
			html.put(page, root + "/h5/" + page + ".php");
		}
		// the list and search pages carry a query already: the app appends "&" + its own pairs
		html.put("goods_list", root + ShopGoods.PAGE);
		html.put("search", root + "/h5/search.php?t=1");
		Map<String, Object> web = m("name", "示例商城", "summary", "示例商城测试服务", "logo", root + "/images/logo.png",
				"icp", "京ICP备00000000号", "tel", "400-000-0000", "keywords", "手表", "isVideoShop", "1",
				"cart", root + "/h5/cart.php", "coupon", root + "/h5/coupon.php", "bonus", root + "/h5/bonus.php");
		List<Object> menus = new ArrayList<Object>();
		String[][] menuItems = {{"0", "首页"}, {"1", "腕表"}, {"2", "配饰"}, {"3", "箱包"}};
		for (String[] item : menuItems) {
			String name = URLEncoder.encode(item[1], StandardCharsets.UTF_8);
			String url = item[0].equals("0") ? root + "/h5/home.php"
					: "galsarel://showGoodsList?catId=" + item[0] + "&catName=" + name;
			menus.add(m("id", item[0], "pid", "0", "name", name, "url", url, "defaultIconUrl",
					root + "/images/menu/" + item[0] + ".png", "pressIconUrl", root + "/images/menu/" + item[0] + "on.png",
					"childrenMenu", new ArrayList<Object>()));
		}
		List<Object> payments = new ArrayList<Object>();
		int id = 1;
		for (Map.Entry<String, String> payment : Shop.PAYMENTS.entrySet()) {
			payments.add(m("id", String.valueOf(id++), "code", payment.getKey(), "text", payment.getValue(), "config",
					"", "image", root + "/images/pay/" + payment.getKey() + ".png"));
		}
		return ok(m("appConf", m("android", root + "/download/" + latestName, "update", root + "/app/update.json",
				"ios", "", "version", String.valueOf(latestVersion)),
				"payConf", m("status", Arrays.asList("未付款", "已付款"), "list", payments),
				"menus", menus,
				"orderConf", m("status", m("1", "待付款", "2", "已付款", "3", "已取消", "4", "交易成功")),
				"shippingAddress", m("status", Arrays.asList("未发货", "已发货", "已收货", "备货中"), "time", HARVEST_TIMES,
						"url", root + "/app/region.json", "version", 8),
				"htmlConf", html, "webConf", web,
				"serverTime", String.valueOf(System.currentTimeMillis() / 1000)));
	}

	/** Offers the latest version unless the request's version is already at least that. */
	private Object update(Req r) {
		int current = number(r.p("version"), 0);
		if (current >= latestVersion) {
			return fail("已经是最新版本了");
		}
		return ok(m("msg", "发现新版本", "info", "版本 " + latestVersion + " 已发布", "name", latestName, "version",
				String.valueOf(latestVersion), "url",
				server.root() + "/download/" + URLEncoder.encode(latestName, StandardCharsets.UTF_8)));
	}

	void setLatestVersion(int versionCode, String name) {
		latestVersion = versionCode;
		latestName = name.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/** Bytes of the file update.json names, or null for any other name. */
	byte[] updateFile(String name) {
		if (!name.equals(latestName)) {
			return null;
		}
		// The download is a fixed 2048-byte file holding only the text "update <name> version <n>"
		// followed by zero bytes, not an installable package.
		byte[] file = new byte[2048];
		byte[] text = ("update " + latestName + " version " + latestVersion).getBytes(StandardCharsets.UTF_8);
		System.arraycopy(text, 0, file, 0, Math.min(text.length, file.length));
		return file;
	}
}
