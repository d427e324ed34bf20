/*
 * Applies a district choice: the entry at the picked index of AddAddress.districts gives the text
 * for areaText and the id stored in consigneeIdCard and areaId, which the save button sends as
 * district.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

import java.util.Map;

class DistrictPickListener implements MessageCallback {
	final AddAddress addAddress;

	DistrictPickListener(AddAddress paramAddAddress) {
		this.addAddress = paramAddAddress;
	}

	@Override
	public void onResult(int paramInt, String paramString) {
		Map region = (Map)this.addAddress.districts.get(paramInt);
		this.addAddress.areaText.setText(region.get("region_name").toString());
		this.addAddress.consigneeIdCard = ((String)region.get("id"));
		this.addAddress.areaId = this.addAddress.consigneeIdCard;
		if (this.addAddress.lastSelectedName.equals(this.addAddress.areaId));
		// lastSelectedName keeps the id of the latest district chosen.
		this.addAddress.lastSelectedName = this.addAddress.areaId;
	}
}
