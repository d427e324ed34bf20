/*
 * Applies a province choice by index into AddAddress.provinces, storing its id in consigneeName
 * and provinceId, then starts the city choice.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

import java.util.Map;

class ProvincePickListener
implements MessageCallback
{
	final AddAddress addAddress;
	ProvincePickListener(AddAddress paramAddAddress)
	{
		this.addAddress = paramAddAddress;
	}

	@Override
	public void onResult(int paramInt, String paramString)
	{
		Map provence = (Map)this.addAddress.provinces.get(paramInt);
		this.addAddress.provinceText.setText(provence.get("region_name").toString());
		this.addAddress.consigneeName = ((String)provence.get("id"));
		this.addAddress.provinceId = this.addAddress.consigneeName;
		// A new province makes both the shown city and district stale, so both are cleared.
		// lastSelectedTime holds the previous province id for this test.
		if (!this.addAddress.lastSelectedTime.equals(this.addAddress.provinceId))
		{
			this.addAddress.cityText.setText("");
			this.addAddress.areaText.setText("");
		}
		this.addAddress.lastSelectedTime = this.addAddress.provinceId;

		this.addAddress.cityText.performClick();
	}
}
