package com.galsarel.app.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that the page and native code talk through with JSON messages.
 * <p>
 * Page to native: the page script calls {@link #NATIVE_OBJECT}.postMessage with
 * {handlerName, data, callbackId}. The handler registered under handlerName (the default handler
 * when there is no name) gets data and a CallBackFunction; its reply goes back to the page as
 * {responseId: callbackId, responseData: reply}.
 * <p>
 * Native to page: invoke/send post {handlerName, data, callbackId} to the page's
 * window.GalsarelJSBridge; the page's reply {responseId, responseData} reaches the stored
 * CallBackFunction.
 * <p>
 * The page side is {@link #BRIDGE_JS}, injected each time a page finishes loading. Messages for the
 * page wait until then. Handlers and callbacks run on the main thread.
 * <p>
 * This class sets its own WebViewClient; another one set by a caller replaces the injection and the
 * finish callback.
 */
public class BridgeWebView extends WebView implements GalsarelJSBridge {

	/** Name of the native object the page posts its messages to. */
	static final String NATIVE_OBJECT = "galsarelNative";

	/**
	 * Page side of the bridge: window.GalsarelJSBridge with registerHandler(name, fn(data, reply)),
	 * init(fn(data, reply)) for the default handler, callHandler(name, data, callback) and
	 * send(data, callback). A "GalsarelJSBridgeReady" event is fired on document once it exists.
	 */
	static final String BRIDGE_JS = "(function(){"
			+ "if(window.GalsarelJSBridge){return;}"
			+ "var handlers={},callbacks={},uid=0,defaultHandler=null;"
			+ "function post(m){window." + NATIVE_OBJECT + ".postMessage(JSON.stringify(m));}"
			+ "function callHandler(name,data,cb){var m={data:data};if(name){m.handlerName=name;}"
			+ "if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}post(m);}"
			+ "window.GalsarelJSBridge={"
			+ "registerHandler:function(name,fn){handlers[name]=fn;},"
			+ "init:function(fn){defaultHandler=fn;},"
			+ "callHandler:callHandler,"
			+ "send:function(data,cb){callHandler(null,data,cb);},"
			+ "_handleMessageFromNative:function(m){"
			+ "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
			+ "var id=m.callbackId;"
			+ "var reply=function(d){if(id){post({responseId:id,responseData:d});}};"
			+ "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;"
			+ "if(h){h(m.data,reply);}}"
			+ "};"
			+ "var e=document.createEvent('Events');e.initEvent('GalsarelJSBridgeReady');"
			+ "e.bridge=window.GalsarelJSBridge;document.dispatchEvent(e);"
			+ "})();";

	private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
	private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
	/** Messages for the page, kept until its bridge script is in place. */
	private final List<String> pendingMessages = new ArrayList<String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BridgeHandler defaultHandler = null;
	private FinishCallback finishCallBack = null;
	private boolean pageReady = false;
	private boolean touchMoving = false;
	private long uniqueId = 0;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new NativeBridge(), NATIVE_OBJECT);
		setWebViewClient(new BridgeWebViewClient());
	}

	/** Handler for page messages that name handlerName. */
	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			messageHandlers.put(handlerName, handler);
		}
	}

	/** Same as registerHandler. */
	public void on(String handlerName, BridgeHandler handler) {
		registerHandler(handlerName, handler);
	}

	/** Handler for page messages without a handlerName. */
	public void setDefaultHandler(BridgeHandler handler) {
		defaultHandler = handler;
	}

	/**
	 * Told when a page has finished loading: webViewFinish(true), then webViewTitle with the page
	 * title.
	 */
	public void setFinishCallBack(FinishCallback finishCallBack) {
		this.finishCallBack = finishCallBack;
	}

	/** Calls the page handler handlerName with data; the page's reply goes to responseCallback. */
	public void invoke(String handlerName, String data, CallBackFunction responseCallback) {
		JSONObject message = new JSONObject();
		try {
			if (handlerName != null) {
				message.put("handlerName", handlerName);
			}
			message.put("data", data);
			if (responseCallback != null) {
				String callbackId = "java_cb_" + (++uniqueId);
				responseCallbacks.put(callbackId, responseCallback);
				message.put("callbackId", callbackId);
			}
		} catch (JSONException e) {
			return;
		}
		dispatchMessage(message.toString());
	}

	/** Sends data to the page's default handler, with no reply expected. */
	@Override
	public void send(String data) {
		invoke(null, data, null);
	}

	/** Sends data to the page's default handler; its reply goes to responseCallback. */
	@Override
	public void send(String data, CallBackFunction responseCallback) {
		invoke(null, data, responseCallback);
	}

	/**
	 * The page reports a touch move of its own (for example a swipe inside the page): until the next
	 * touch goes down, the pull container does not start a pull down.
	 */
	public void setMove() {
		touchMoving = true;
	}

	/** Same as setMove. */
	public void handleTouchMove() {
		setMove();
	}

	/** True after setMove, until the next touch goes down. */
	public boolean isTouchMoving() {
		return touchMoving;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchMoving = false;
		}
		return super.onTouchEvent(event);
	}

	/** Sends one JSON message to the page on the main thread, or keeps it until the page is ready. */
	private void dispatchMessage(final String messageJson) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					dispatchMessage(messageJson);
				}
			});
			return;
		}
		if (!pageReady) {
			pendingMessages.add(messageJson);
			return;
		}
		// JSON is a JavaScript expression, except for these two line separators.
		String argument = messageJson.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
		evaluateJavascript("window.GalsarelJSBridge&&GalsarelJSBridge._handleMessageFromNative(" + argument + ");", null);
	}

	/** Runs on the main thread. */
	private void handleMessageFromPage(String messageJson) {
		JSONObject message;
		try {
			message = new JSONObject(messageJson);
		} catch (JSONException e) {
			return;
		}
		String responseId = optString(message, "responseId");
		if (responseId != null) {
			CallBackFunction function = responseCallbacks.remove(responseId);
			if (function != null) {
				function.onCallBack(optString(message, "responseData"));
			}
			return;
		}
		final String callbackId = optString(message, "callbackId");
		CallBackFunction reply = new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				if (callbackId == null) {
					return;
				}
				JSONObject response = new JSONObject();
				try {
					response.put("responseId", callbackId);
					response.put("responseData", data);
				} catch (JSONException e) {
					return;
				}
				dispatchMessage(response.toString());
			}
		};
		String handlerName = optString(message, "handlerName");
		BridgeHandler handler = handlerName == null ? defaultHandler : messageHandlers.get(handlerName);
		if (handler != null) {
			handler.handler(optString(message, "data"), reply);
		}
	}

	/** The value as a string (objects as JSON text), or null when missing or null. */
	private static String optString(JSONObject message, String name) {
		return message.isNull(name) ? null : message.optString(name);
	}

	/** The object the page script calls; JavaBridge thread, so each message moves to the main thread. */
	private class NativeBridge {

		@JavascriptInterface
		public void postMessage(final String messageJson) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					handleMessageFromPage(messageJson);
				}
			});
		}
	}

	private class BridgeWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pageReady = false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			evaluateJavascript(BRIDGE_JS, null);
			pageReady = true;
			List<String> messages = new ArrayList<String>(pendingMessages);
			pendingMessages.clear();
			for (String messageJson : messages) {
				dispatchMessage(messageJson);
			}
			// Callers block network images while the page loads; they show once it has loaded.
			getSettings().setBlockNetworkImage(false);
			if (finishCallBack != null) {
				finishCallBack.webViewFinish(true);
				finishCallBack.webViewTitle(view.getTitle());
			}
		}
	}
}
