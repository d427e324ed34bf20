/*
 * Shows the picked delivery-time text and keeps the index plus one in detailAddress for
 * harvest_time, so index 2 gives "3".
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

class HarvestTimePickListener implements MessageCallback {

	final AddAddress addAddress;

	HarvestTimePickListener(AddAddress paramAddAddress) {
		this.addAddress = paramAddAddress;
	}
	
	@Override
	public void onResult(int paramInt, String paramString) {
		this.addAddress.timeText.setText(paramString);
		this.addAddress.detailAddress = String.valueOf((paramInt + 1));
	}

}
