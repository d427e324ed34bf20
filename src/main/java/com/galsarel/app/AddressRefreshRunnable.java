/*
 * Replaces the shared pickerDialog's items with the time options the activity returns from
 * getTimeOptions.
 */
package com.galsarel.app;

class AddressRefreshRunnable implements Runnable {

    final ShoppingAddressUpdate activity;

    AddressRefreshRunnable(ShoppingAddressUpdate activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.pickerDialog.setItems(activity.getTimeOptions());
    }
}
