/*
 * Shows the chosen harvest time text and stores its one-based position in addressId, so picking
 * index 0 stores "1"; the save sends it as harvest_time.
 */
package com.galsarel.app;

import com.galsarel.app.jsbridge.MessageCallback;

class HarvestTimeSelectListener implements MessageCallback {
    final ShoppingAddressUpdate activity;

    HarvestTimeSelectListener(ShoppingAddressUpdate addressUpdate) {
        this.activity=addressUpdate;

    }

    @Override
    public void onResult(int index, String text) {
        activity.timeText.setText(text);
        activity.addressId = String.valueOf(index + 1);
    }
}
