/*
 * Applies a district picked by its position in districts: it shows the entry's region_name in
 * areaText and stores its id in districtName, selectedCityId and selectedAreaName; the save sends
 * selectedCityId as district.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

import java.util.Map;

class DistrictSelectListener implements MessageCallback {
    final ShoppingAddressUpdate activity;

    DistrictSelectListener(ShoppingAddressUpdate addressUpdate) {
        this.activity=addressUpdate;
    }

    @Override
    public void onResult(int index, String text) {

        Map<String, Object> optionMap = activity.districts.get(index);
        activity.areaText.setText(optionMap.get("region_name").toString());
        activity.districtName =(String) optionMap.get("id");
        activity.selectedCityId= activity.districtName;
        activity.selectedAreaName.equals( activity.districtName);
        activity.selectedAreaName = activity.districtName;
    }
}
