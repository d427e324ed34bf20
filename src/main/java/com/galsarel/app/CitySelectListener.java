/*
 * Applies a city picked by its position in cities: it shows the entry's region_name, stores its id
 * in cityName and selectedProvinceId, then clicks areaText to move on.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

import java.util.Map;

class CitySelectListener implements MessageCallback {
    final ShoppingAddressUpdate activity;

    CitySelectListener(ShoppingAddressUpdate addressUpdate) {
        this.activity=addressUpdate;
    }

    @Override
    public void onResult(int index, String text) {

        Map<String, Object> optionMap = activity.cities.get(index);
        activity.cityText.setText(optionMap.get("region_name").toString());
        activity.cityName = (String) optionMap.get("id");
        activity.selectedProvinceId= activity.cityName;
        // selectedTimeLabel keeps the previous city id, so choosing a different city clears the
        // area text.
        if (!activity.selectedTimeLabel.equals( activity.cityName)) {
            activity.areaText.setText("");
        }
        activity.selectedTimeLabel = activity.cityName;
        activity.areaText.performClick();
    }
}
