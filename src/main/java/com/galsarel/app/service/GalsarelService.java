/*
 * Runs as a started, unbindable service. On creation it resolves a package context, takes the
 * application's settings store as dataStore, and registers a DataFreshenReceiver for the
 * "com.galsarel.app.data.freshen" action. The receiver and ServiceHandler reach back into this
 * class through dataStore, storeValue and freshenRunnable, so dataStore is set before the receiver
 * is registered.
 */
package com.galsarel.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.galsarel.app.jsbridge.PrefStore;
import com.galsarel.applipaction.GalsarelApplicaption;

public class GalsarelService extends Service {
	
    private Context packageContext;
    PrefStore dataStore = null;
    
    private long lastUpdate = 0;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private Handler handler = new ServiceHandler(this);
	private BroadcastReceiver freshenReceiver = new DataFreshenReceiver(this);
	Runnable freshenRunnable = new EmptyRunnable(this);
	@Override
	public void onCreate() {
		initPackageContext();
		dataStore = GalsarelApplicaption.getInstance().getSettingsStore();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galsarel.app.data.freshen");
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(freshenReceiver, filter);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; onCreate then
		// registers the receiver again.
		return START_STICKY;
	}
	
	private void initPackageContext(){
        try {
            // If the package is not found, the trace is printed and packageContext stays null.
            packageContext = createPackageContext("com.galsarel.app", CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
	
	public void storeValue(String key, String value) {
		dataStore.putString(key, value);
    }
}
