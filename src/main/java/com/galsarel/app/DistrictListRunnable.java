/*
 * Fills the shared pickerDialog with the region names that extractRegionNames pulls from the
 * activity's districts list.
 */
package com.galsarel.app;

class DistrictListRunnable implements Runnable {

    final ShoppingAddressUpdate activity;

    DistrictListRunnable(ShoppingAddressUpdate activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.pickerDialog.setItems(activity.extractRegionNames(activity.districts));
    }
}
