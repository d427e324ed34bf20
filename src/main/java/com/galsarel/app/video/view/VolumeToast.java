/*
 * Shows a volume level in one reusable toast whose custom layout holds a VolumnView.
 */
package com.galsarel.app.video.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.galsarel.app.R;

/**
 * 显示音量的Toast
 */
public class VolumeToast {
	// 视图变量
	private Toast toast;
	private VolumnView volumnView;
	private Context context;
	public VolumeToast(Context context){
		this.context=context;
	}
	/**
	 * 显示音量进度
	 */
	public void showVolume(float progress){
		// The toast and its view are built on the first call only; later calls update the progress
		// and show the same toast again.
		if(toast==null){
			toast = new Toast(context);
			View toastView=LayoutInflater.from(context).inflate(R.layout.videoviewvolumn, null);
			volumnView=(VolumnView)toastView.findViewById(R.id.volumnView);
			toast.setView(toastView);
			// 显示的位置
			toast.setGravity(Gravity.BOTTOM, 0, 100);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		volumnView.setProgress(progress);
		toast.show();
	}
}
