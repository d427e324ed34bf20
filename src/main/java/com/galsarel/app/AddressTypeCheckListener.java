/*
 * Copies a check box's state into the activity's defaultFlag, "1" when checked and "0" when not;
 * the address save sends that flag as the type field.
 */
package com.galsarel.app;

import android.widget.CompoundButton;

class AddressTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingAddressUpdate activity;

    AddressTypeCheckListener(ShoppingAddressUpdate addressUpdate) {
        this.activity=addressUpdate;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.defaultFlag = "1";
        } else {
            activity.defaultFlag = "0";
        }
    }
}
