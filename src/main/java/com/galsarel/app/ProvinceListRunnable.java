package com.galsarel.app;

class ProvinceListRunnable implements Runnable {

    final ShoppingAddressUpdate activity;

    ProvinceListRunnable(ShoppingAddressUpdate activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        // Shows the province list in the shared picker dialog.
        activity.pickerDialog.setItems(activity.extractRegionNames(activity.provinces));
    }
}
