/*
 * post and postSync both read the form body from AjaxParams at call time and run execute on a
 * shared pool of daemon threads. execute tries request up to retryCount + 1 times and rethrows the
 * last IOException. post hands the response text or the failure to the callback through a Handler
 * on the main looper. postSync blocks until the attempts finish and returns null on failure.
 * Timeout, user agent and retry count are instance fields read while a request runs.
 */
package com.galsarel.apptool.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP 客户端：POST 表单请求。post 在后台线程发送，回调在主线程执行；postSync 阻塞并返回响应内容。
 */
public class GalsarelHttp {

	/**
	 * Static, so every instance shares one pool. Threads are created on demand and reused, and as
	 * daemons they do not keep the process alive.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "GalsarelHttp");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * In milliseconds, applied separately to connecting and to each read.
	 */
	private int timeout = 10 * 1000;
	/**
	 * Extra attempts after the first: 0 means one attempt, 2 means up to three.
	 */
	private int retryCount = 0;
	private String userAgent;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configRequestExecutionRetryCount(int count) {
		this.retryCount = count;
	}

	public void configUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		// 表单在调用时取出：调用方会在请求发出前复用并清空同一个 AjaxParams
		final String form = params == null ? "" : params.getBody();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = execute(url, form);
					mainHandler.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							if (callBack != null) {
								// The cast is unchecked under erasure and the body is always a
								// String, so T should be String or Object; otherwise the
								// callback's own use of the value throws ClassCastException.
								callBack.onSuccess((T) body);
							}
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callBack != null) {
								// The exception's message becomes strMsg; for a bad status it
								// reads "HTTP " plus the code.
								callBack.onFailure(e, e.getMessage());
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 阻塞请求，返回响应内容；请求失败时返回 null。请求在后台线程发出（主线程不能联网），调用方等它结束。
	 */
	public Object postSync(final String url, AjaxParams params) {
		final String form = params == null ? "" : params.getBody();
		try {
			// get() blocks the calling thread until every attempt has finished, which on the main
			// thread freezes the UI for that whole time.
			return executor.submit(new Callable<Object>() {
				@Override
				public Object call() {
					try {
						return execute(url, form);
					} catch (IOException e) {
						// Null is this method's only failure signal once every attempt has failed.
						return null;
					}
				}
			}).get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			// call() catches IOException and declares no checked exception, so the cause is a
			// RuntimeException or an Error and is rethrown unwrapped.
			throw (RuntimeException) e.getCause();
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller; the request itself keeps running on the
			// pool thread.
			Thread.currentThread().interrupt();
			return null;
		}
	}

	private String execute(String url, String form) throws IOException {
		IOException last = null;
		// retryCount 2 runs attempts 0, 1 and 2. A negative count skips the loop, and throwing the
		// still-null last raises a NullPointerException.
		for (int attempt = 0; attempt <= retryCount; attempt++) {
			try {
				return request(url, form);
			} catch (IOException e) {
				last = e;
			}
		}
		throw last;
	}

	private String request(String url, String form) throws IOException {
		// Opens a new connection on every attempt; the finally block disconnects it whether the
		// attempt succeeds or fails.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			if (userAgent != null) {
				connection.setRequestProperty("User-Agent", userAgent);
			}
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Encoded as UTF-8 to match the charset declared in Content-Type; an empty form sends
			// zero bytes.
			byte[] body = form.getBytes("UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			int code = connection.getResponseCode();
			// Any status of 300 or above counts as a failure and is retried like a network error.
			if (code >= 300) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				content.write(buffer, 0, n);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the response declares.
			return content.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
