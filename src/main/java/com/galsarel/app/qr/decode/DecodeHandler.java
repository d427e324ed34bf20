/*
 * Runs on the decode thread's looper and decodes camera preview frames with one reused
 * multi-format reader. Each frame is rotated a quarter turn, wrapped as a luminance source from
 * the activity's camera manager, binarized and decoded. A failure is reported to the activity's
 * handler as what 3. A success is reported as what 4, carrying the result and a bitmap of the
 * source under "barcode_bitmap". A quit request stops this thread's looper.
 */
package com.galsarel.app.qr.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.galsarel.app.qr.CaptureActivity;
import com.galsarel.app.qr.camera.CameraLuminanceSource;

import java.util.Hashtable;

/**
 * Decodes preview frames on the decode thread and reports the result to the capture activity.
 */
final class DecodeHandler extends Handler {
    private static final String TAG = DecodeHandler.class.getSimpleName();
    private final com.google.zxing.MultiFormatReader reader;
    private final CaptureActivity activity;

    /**
     * The hints are set once here and decodeWithState reuses them for every frame.
     */
    DecodeHandler(com.galsarel.app.qr.CaptureActivity scanCodeActivity, Hashtable hints) {
        reader = new com.google.zxing.MultiFormatReader();
        reader.setHints(hints);
        this.activity = scanCodeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // decode request: obj holds the frame, arg1/arg2 its width and height
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 8:
                // quit request
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }

    private void decodeFrame(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result result = null;
        // rotate the frame by 90 degrees
        byte[] rotatedData = new byte[data.length];
        // Rotates clockwise: pixel (x, y) moves to row x, column height-1-y of a frame height
        // pixels wide. For a 2x3 frame, (0,0) lands at index 2 and (1,2) at index 3. Only the
        // first width*height bytes are filled; any bytes beyond stay zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[(x * height) + height - y - 1] = data[x + y * width];
            }
        }
        // Swaps the dimensions so the luminance source sees the rotated shape.
        int tmp = width;
        width = height;
        height = tmp;
        data = rotatedData;

        CameraLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Runs after every attempt, success or not, so no reader state carries into the next
            // frame.
            reader.reset();
        }

        if (result == null) {
            android.os.Message message = android.os.Message.obtain(activity.getHandler(), 3);
            message.sendToTarget();
        } else {
            long end = System.currentTimeMillis();
            Log.d(TAG, (new StringBuilder()).append("Found barcode (").append(end - start).append(" ms):\n").append(result.toString()).toString());
            Message message = Message.obtain(activity.getHandler(), 4, result);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", source.toBitmap());
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
