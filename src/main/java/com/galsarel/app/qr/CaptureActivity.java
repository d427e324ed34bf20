/*
 * Runs the scan screen. onResume makes a CameraManager and opens the camera on the preview
 * SurfaceView, at once if the surface is live or else from surfaceCreated. onPause stops the
 * handler and releases the camera. hasSurface tracks the surface between these calls. If the
 * camera fails to open, a dialog is shown; a read code ends the screen.
 */
package com.galsarel.app.qr;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galsarel.app.R;
import com.galsarel.app.SetWebview;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.qr.camera.CameraManager;
import com.galsarel.app.qr.decode.CaptureActivityHandler;
import com.galsarel.app.qr.decode.FinishListener;
import com.galsarel.app.qr.view.ViewfinderView;
import com.google.zxing.Result;

import java.io.IOException;

/**
 * 扫描二维码页面: the camera preview under the viewfinder; the first code read opens SetWebview
 * with its text as "uri".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // No surface exists until the layout's SurfaceView creates one.
        hasSurface = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager each resume; the one from the last pause has already released its camera.
        cameraManager = new CameraManager();
        // Cleared so initCamera builds a handler for this resume.
        handler = null;
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // The camera opens onto the surface, so it waits for surfaceCreated the first time.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The handler is stopped before the camera is released, then cleared so the next resume
        // makes a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // If the surface never arrived, the callback from onResume is still registered. Removing
        // it keeps a late surfaceCreated from opening the camera while paused.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
            // At most one handler per resume, even if initCamera runs again.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, null, null);
            }
        } catch (IOException e) {
            showCameraError();
        } catch (RuntimeException e) {
            // Camera.open throws when the camera is taken or not allowed.
            showCameraError();
        }
    }

    private void showCameraError() {
        // The same listener serves the button and a cancel, so either way of closing the dialog
        // reaches it.
        new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage("相机打开失败，请检查相机权限")
                .setPositiveButton("确定", new FinishListener(this))
                .setOnCancelListener(new FinishListener(this)).show();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The guard opens the camera once per surface, even if the callback fires twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next resume then waits for surfaceCreated before opening the camera.
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * A code was read: its text goes to SetWebview, which shows a shop page or the text itself.
     */
    public void handleDecode(Result result) {
        Bundle bundle = new Bundle();
        bundle.putString("uri", result.getText());
        AppHelper.openActivityWithExtras(this, SetWebview.class, bundle);
        // Finishing runs onPause, which releases the camera, and Back from SetWebview does not
        // return to the scanner.
        finish();
    }
}
