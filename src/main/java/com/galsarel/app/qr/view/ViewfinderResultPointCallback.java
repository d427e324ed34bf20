/*
 * Relays each possible result point reported during decoding to the viewfinder view through
 * addPossibleResultPoint, keeping no state of its own.
 */
package com.galsarel.app.qr.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
    private final com.galsarel.app.qr.view.ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(com.galsarel.app.qr.view.ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }
}
