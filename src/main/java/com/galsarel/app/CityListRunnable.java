/*
 * Fills the shared pickerDialog with the region names that extractRegionNames pulls from the
 * activity's cities list.
 */
package com.galsarel.app;

class CityListRunnable implements Runnable {

    final ShoppingAddressUpdate activity;

    CityListRunnable(ShoppingAddressUpdate activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.pickerDialog.setItems(activity.extractRegionNames(activity.cities));
    }
}
