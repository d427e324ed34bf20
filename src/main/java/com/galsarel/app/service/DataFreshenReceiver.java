/*
 * Reads a numeric "date" extra from the freshen broadcast and compares it with the "updatemsg"
 * value in the service's data store. Missing or non-numeric dates are ignored. An empty or "0"
 * stored value is replaced with the new date.
 */
package com.galsarel.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataFreshenReceiver extends BroadcastReceiver {
	final GalsarelService service;

	DataFreshenReceiver(GalsarelService service) {
		this.service = service;
	}

	public void onReceive(Context context, Intent intent) {
		String date = intent.getStringExtra("date");
		if(date == null)
			return;
		long dateValue;
		try {
			dateValue = Long.parseLong(date);
		} catch (NumberFormatException e) {
			return;
		}
		
		// When a different date is stored, both are parsed and subtracted, e.g. 1500 minus 1000
		// gives 500. The stored value is left as it is in this branch.
		if (!this.service.dataStore.getString("updatemsg").equals("") && !this.service.dataStore.getString("updatemsg").equals("0")) {
			if (!this.service.dataStore.getString("updatemsg").equals(date)) {
				long lastDate = (long)(Long.valueOf(this.service.dataStore.getString("updatemsg"))).longValue();
				long elapsed = dateValue - lastDate;
			}
		} else {
			this.service.storeValue("updatemsg", date);
		}
	}
}
