/*
 * Applies a province picked by its position in provinces: it shows the entry's region_name, stores
 * its id in provinceName and selectedRegionId, which the save sends as province, then clicks
 * cityText to move on.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

import java.util.Map;

class ProvinceSelectListener implements MessageCallback {
    final ShoppingAddressUpdate activity;

    ProvinceSelectListener(ShoppingAddressUpdate addressUpdate) {
        this.activity=addressUpdate;
    }

    @Override
    public void onResult(int index, String text) {

        Map<String, Object> optionMap = activity.provinces.get(index);
        activity.provinceText.setText(optionMap.get("region_name").toString());
        activity.provinceName =(String) optionMap.get("id");
        activity.selectedRegionId = activity.provinceName;
        // selectedTime keeps the previous province id, so choosing a different one clears both the
        // city and the area text.
        if (!activity.selectedTime.equals( activity.provinceName)) {
            activity.cityText.setText("");
            activity.areaText.setText("");
        }
        activity.selectedTime =  activity.provinceName;
        activity.cityText.performClick();
    }
}
