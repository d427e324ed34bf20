/*
 * Reads the system screen brightness, and applies a new brightness to both the activity window and
 * the system setting.
 */
package com.galsarel.app.video.view;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 调节亮度的方法
 */
public class BrightnessUtil {
    /**
     * 获取当前的亮度
     */
    public static int getBrightness(Activity activity) {
        // Returns -1 when the setting cannot be found.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * 修改当前屏幕亮度
     */
    public static void setBrightness(Activity activity, int brightness) {
        // Any exception in these steps, such as the system settings write being refused, ends in a
        // short toast instead of propagating.
        try {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Maps the 0–255 setting onto the window's 0–1 scale and raises 0 or less to 1: 128
            // gives about 0.502, and 0 gives 1/255.
            params.screenBrightness =  (brightness <= 0 ? 1 : brightness) / 255f;
            activity.getWindow().setAttributes(params);
            // The setting gets the raw, unclamped value after the window change has already been
            // applied, so a failed write still leaves the window brightness changed.
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            Toast.makeText(activity, "无法改变亮度", Toast.LENGTH_SHORT).show();
        }
    }

}
