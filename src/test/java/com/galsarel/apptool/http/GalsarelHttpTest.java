/*
 * Exercises GalsarelHttp against a local JDK HttpServer on a free port, created before and stopped
 * after each test. The single handler records the request method, User-Agent and raw body into
 * received, then replies with a fixed JSON body holding a non-ASCII character. That lets tests
 * check both what goes out and how the reply decodes. Asynchronous callbacks arrive through the
 * main looper, which waitFor idles while polling; postSync is checked for the same body, and for
 * null when the port is closed.
 */
package com.galsarel.apptool.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HTTP layer every server call of the app goes through. */
@RunWith(RobolectricTestRunner.class)
public class GalsarelHttpTest {

	private HttpServer server;
	private final AtomicReference<String> received = new AtomicReference<String>();
	private String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the URL is built from the bound address after
		// start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app/echo.json", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			received.set(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("User-Agent")
					+ " " + body.toString("UTF-8"));
			byte[] reply = "{\"result\":true,\"data\":\"好\"}".getBytes("UTF-8");
			// The length is the UTF-8 byte count, not the string's length, since the reply holds a
			// multi-byte character.
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/echo.json";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static AjaxParams params() {
		// Covers encoding edge cases: a space, an ampersand and non-ASCII in a value, an empty key
		// and a null value.
		AjaxParams params = new AjaxParams();
		params.put("uid", "7");
		params.put("name", "张 三&");
		params.put("", "blank");
		params.put("empty", null);
		return params;
	}

	private static GalsarelHttp http() {
		GalsarelHttp http = new GalsarelHttp();
		http.configTimeout(5000);
		http.configRequestExecutionRetryCount(1);
		// The handler records this user agent, and the first test checks it.
		http.configUserAgent("galsarel");
		return http;
	}

	private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 s; it returns silently on timeout, leaving the
		// following assertions to fail.
		for (int i = 0; i < 500 && ref.get() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void postSendsFormFieldsAndCallsBackOnMainThread() throws Exception {
		final AtomicReference<String> body = new AtomicReference<String>();
		final AtomicReference<Thread> thread = new AtomicReference<Thread>();
		http().post(url, params(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				thread.set(Thread.currentThread());
				body.set(t);
			}
		});
		waitFor(body);

		assertEquals("{\"result\":true,\"data\":\"好\"}", body.get());
		assertSame(Looper.getMainLooper().getThread(), thread.get());
		// On the wire values are URL-encoded as UTF-8, with space as + and & as %26; the empty key
		// gives "=blank" and the null value nothing after "=".
		assertEquals("POST galsarel uid=7&name=%E5%BC%A0+%E4%B8%89%26&=blank&empty=", received.get());
		// toString joins the same pairs without any encoding.
		assertEquals("uid=7&name=张 三&&=blank&empty=", params().toString());
	}

	@Test
	public void postSyncReturnsBody() {
		assertEquals("{\"result\":true,\"data\":\"好\"}", http().postSync(url, params()).toString());
	}

	@Test
	public void unreachableServerEndsInFailure() throws Exception {
		// Binding port 0 and closing the socket yields a local port with nothing listening, so
		// connections are refused.
		ServerSocket socket = new ServerSocket(0);
		String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/app/web.json";
		socket.close();
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		http().post(closed, params(), new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, String strMsg) {
				failure.set(t);
			}
		});
		waitFor(failure);

		// The refusal reaches onFailure as an IOException, while the sync call returns null
		// instead of throwing.
		assertTrue(failure.get() instanceof java.io.IOException);
		assertNull(http().postSync(closed, params()));
	}
}
