/*
 * Applies a city choice by index into AddAddress.cities, then moves on to the district choice.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

import java.util.Map;

class CityPickListener
implements MessageCallback
{
	final AddAddress addAddress;
	CityPickListener(AddAddress paramAddAddress)
	{
		this.addAddress = paramAddAddress;
	}

	@Override
	public void onResult(int paramInt, String paramString)
	{
		Map oneRegion = (Map)this.addAddress.cities.get(paramInt);
		this.addAddress.cityText.setText(oneRegion.get("region_name").toString());
		this.addAddress.consigneePhone = ((String)oneRegion.get("id"));
		this.addAddress.cityId = this.addAddress.consigneePhone;
		// A different city makes the shown district stale, so it is cleared; re-picking the same
		// city keeps it. performClick then starts the next step.
		if (!this.addAddress.lastSelectedRegion.equals(this.addAddress.cityId)) {
			this.addAddress.areaText.setText("");
		}
		this.addAddress.lastSelectedRegion = this.addAddress.cityId;
		this.addAddress.areaText.performClick();
	}
}
