/*
 * Finishes one activity from any of three entry points: a dialog click, a dialog cancel, or being
 * run as a Runnable. The first two simply delegate to run().
 */
package com.galsarel.app.qr.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the given activity when a dialog is clicked or cancelled.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener,
        Runnable {

    private final Activity activity;

    public FinishListener(Activity activityToFinish) {
        activity = activityToFinish;
    }

    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    public void run() {
        activity.finish();
    }
}
