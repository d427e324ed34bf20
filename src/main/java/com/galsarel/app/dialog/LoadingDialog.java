/*
 * Builds a centered loading dialog from a fixed layout and starts the frame animation on its image
 * whenever window focus changes. The factory stores the newest dialog in a static field, and until
 * the factory has run, focus changes do nothing.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.galsarel.app.R;

public class LoadingDialog extends Dialog {
    private static LoadingDialog instance = null;
    private Context context = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
    public static LoadingDialog createLoadingDialog(Context context) {
        instance = new LoadingDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.layout_load_dialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {//Window窗口焦点改变，通知Activity或View其拥有或失去焦点
        if (instance == null) {
            return;
        }
        ImageView loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
        // The image's background must be an AnimationDrawable for this cast to hold; start runs on
        // every focus change, whether focus is gained or lost.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
        animationDrawable.start();
    }
}
