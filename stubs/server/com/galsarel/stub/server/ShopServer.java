package com.galsarel.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's JSON server. It binds 127.0.0.1 on a free port and serves every path the
 * app's UrlConfig names under one root, keeping users, codes, carts, orders and the rest in memory
 * while it runs. Requests are form posts (query and body parameters are merged; pairs with an empty
 * key are ignored); replies are {"result":bool,"code":"...","data":...}, the shape the app's
 * callbacks read. More handlers are added with {@link #route(String, Api)}.
 */
public final class ShopServer {

	/** One endpoint: reads a request, returns a Map/List (sent as JSON) or a {@link Raw} body. */
	interface Api {
		Object handle(Req request);
	}

	/** A parsed request: path plus the merged query and form parameters. */
	static final class Req {
		final String path;
		final Map<String, String> params;

		Req(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		/** The trimmed value, or "" when the parameter is absent. */
		String p(String key) {
			String value = params.get(key);
			return value == null ? "" : value.trim();
		}

		boolean has(String key) {
			return !p(key).isEmpty();
		}
	}

	/** A non-JSON reply body. */
	static final class Raw {
		final int status;
		final String type;
		final byte[] body;

		Raw(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Map<String, Api> routes = new HashMap<String, Api>();
	private final HttpServer http;
	private final ExecutorService pool;
	private final String root;
	final Accounts accounts;
	final Shop shop;

	private ShopServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		root = "http://127.0.0.1:" + http.getAddress().getPort();
		pool = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "shop-server");
			thread.setDaemon(true);
			return thread;
		});
		accounts = new Accounts(this);
		shop = new Shop(this, accounts);
		accounts.register();
		shop.register();
		new ShopV2(this, accounts, shop).register();
		new ShopGoods(this, shop).register();
		http.createContext("/", this::exchange);
		http.setExecutor(pool);
	}

	/** Binds 127.0.0.1 on a free port, starts serving and returns the running server. */
	public static ShopServer start() {
		try {
			ShopServer server = new ShopServer();
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("shop server could not start", e);
		}
	}

	/** "http://127.0.0.1:&lt;port&gt;", the value for the galsarel.server system property. */
	public String root() {
		return root;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last code issued to a phone number or e-mail address, or to "captcha"; null if none. */
	public synchronized String lastCode(String target) {
		return accounts.lastCode(target);
	}

	/** The version update.json offers (default 1, the app's own versionCode, so no update). */
	public synchronized void setLatestVersion(int versionCode, String name) {
		accounts.setLatestVersion(versionCode, name);
	}

	/**
	 * Marks an unpaid order (by order id or order number) as paid. Orders are never paid otherwise;
	 * false when no such unpaid order exists.
	 */
	public synchronized boolean setOrderPaid(String order) {
		return shop.setPaid(order);
	}

	/** Sets a user's wallet (usable, withdrawn, balance) as profile.json reports it. */
	public synchronized void setWallet(String uid, String usable, String withdrawn, String balance) {
		shop.setWallet(uid, usable, withdrawn, balance);
	}

	/** Adds a bound bank card to a user (no request of the app adds one). */
	public synchronized void addBankCard(String uid, String owner, String number, String bankName, String info) {
		shop.addBankCard(uid, owner, number, bankName, info);
	}

	/** Credits integral to a user, as a received order does. */
	public synchronized void addIntegral(String uid, int points, String note) {
		shop.addIntegral(uid, points, note);
	}

	void route(String path, Api api) {
		routes.put(path, api);
	}

	// ---------------------------------------------------------------- replies

	static Map<String, Object> m(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static Map<String, Object> ok(Object data) {
		return m("result", true, "code", "200", "data", data);
	}

	/** A refusal as the callbacks read it: result false and data.message. */
	static Map<String, Object> fail(String message) {
		return m("result", false, "code", "400", "data", m("message", message));
	}

	/** Missing, unknown or outdated uid/authcode. */
	static Map<String, Object> denied() {
		return m("result", false, "code", "401", "data", m("message", "登录已失效，请重新登录"));
	}

	// ---------------------------------------------------------------- plumbing

	private void exchange(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			Map<String, String> params = new HashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
			Req request = new Req(path, params);
			Object reply;
			synchronized (this) {
				Api api = routes.get(path);
				reply = api != null ? api.handle(request) : file(request);
			}
			Raw raw = reply instanceof Raw ? (Raw) reply
					: new Raw(200, "application/json; charset=utf-8",
							GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			exchange.getResponseHeaders().set("Content-Type", raw.type);
			exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(raw.body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			// an empty form field leaves the address's value of that name (the app posts brandids="" to a brand's list)
			if (!key.isEmpty() && !(value.isEmpty() && into.containsKey(key))) {
				into.put(key, value);
			}
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
			return text;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Pictures, H5 pages, videos and the update file that the JSON replies link to. */
	Object file(Req request) {
		String path = request.path;
		if (path.startsWith("/images/") && path.endsWith(".png")) {
			return new Raw(200, "image/png", Png.solid(16, 16, 0x808080 | (path.hashCode() & 0x7F7F7F)));
		}
		if (path.startsWith("/h5/")) {
			String page = path.substring(4);
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page
					+ "</title></head><body><h1>" + page + "</h1></body></html>";
			return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
		if (path.startsWith("/videos/") && path.endsWith(".mp4")) {
			return new Raw(200, "video/mp4", new byte[64]);
		}
		if (path.startsWith("/download/")) {
			byte[] apk = accounts.updateFile(decode(path.substring(10)));
			if (apk != null) {
				return new Raw(200, "application/vnd.android.package-archive", apk);
			}
		}
		return new Raw(404, "application/json; charset=utf-8",
				GSON.toJson(m("result", false, "code", "404", "data", m("message", "not found")))
						.getBytes(StandardCharsets.UTF_8));
	}
}
