/*
 * Turns connectivity broadcasts into two callback calls. The owner builds it with a context, sets
 * a callback, then calls register and later unregister on that same context. On each matching
 * broadcast it asks the application's network utility whether a connection exists and calls
 * onConnected or onDisconnected.
 */
package com.galsarel.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * 监听网络连接的变化，registered by a screen while it is open: the callback hears whether the
 * network has been lost or is back.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	public interface NetworkCallback {
		void onDisconnected();

		void onConnected();
	}

	private final Context context;
	private NetworkCallback callback;

	public NetworkStateReceiver(Context context) {
		this.context = context;
	}

	public void setCallback(NetworkCallback callback) {
		this.callback = callback;
	}

	public void register() {
		// Registers on the context given to the constructor, so unregister must run on that same
		// receiver; unregistering one that was never registered makes Android throw
		// IllegalArgumentException.
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts are dropped until a callback is set, and any other action is ignored.
		if (callback == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		// The state is checked again through the app's NetworkUtils instead of being read from the
		// intent extras.
		if (GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)) {
			callback.onConnected();
		} else {
			callback.onDisconnected();
		}
	}
}
