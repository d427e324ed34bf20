package com.galsarel.app.qr.decode;

import android.os.Handler;
import android.os.Message;

import com.galsarel.app.qr.CaptureActivity;
import com.galsarel.app.qr.view.ViewfinderResultPointCallback;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * The scan page's side of decoding: starts the preview and the decode thread, asks for a frame
 * (code 2 to DecodeHandler) and takes the answer: 3 failed, so the next frame is asked for; 4
 * decoded, so the result goes to the page.
 */
public final class CaptureActivityHandler extends Handler {
    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private DecodeState state;

    public CaptureActivityHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        state = DecodeState.PREVIEW;
        activity.getCameraManager().startPreview();
        activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), 2);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                // Nothing read in this frame: try the next one, unless scanning has stopped.
                if (state == DecodeState.PREVIEW) {
                    activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), 2);
                }
                break;
            case 4:
                state = DecodeState.SUCCESS;
                activity.handleDecode((Result) message.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread and drops answers still on the way.
     */
    public void quitSynchronously() {
        state = DecodeState.DONE;
        activity.getCameraManager().stopPreview();
        Message.obtain(decodeThread.getHandler(), 8).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(3);
        removeMessages(4);
    }
}
