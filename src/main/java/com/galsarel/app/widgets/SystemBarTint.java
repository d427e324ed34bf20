package com.galsarel.app.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Adds tint views behind a translucent status bar and navigation bar
 * and lets their visibility and color be changed.
 */
public class SystemBarTint {

    /**
     * Holds the qemu.hw.mainkeys system property; it is null below KITKAT or when the property
     * cannot be read.
     */
    static String mainKeysSetting;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is a hidden platform class, so it is reached by reflection. Any
                // failure leaves the setting null.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                mainKeysSetting = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable error) {
                mainKeysSetting = null;
            }
        }
    }

    /**
     * Constructor. Tint views are added to the window's decor view for the
     * bars that are translucent.
     *
     * @param activity The Activity whose window will be decorated.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTint(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        boolean statusBarAvailable = false;
        boolean navBarAvailable = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // check theme attrs
            int[] attrs = {android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation};
            // Theme attributes are read first; window flags set in code below can also mark a bar
            // translucent.
            TypedArray a = activity.obtainStyledAttributes(attrs);
            try {
                statusBarAvailable = a.getBoolean(0, false);
                navBarAvailable = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
            // check window flags
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                statusBarAvailable = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                navBarAvailable = true;
            }
        }

        // config gets the pre-check values; navigation is dropped afterwards if the device has no
        // navigation bar.
        config = new SystemBarConfig(activity, statusBarAvailable, navBarAvailable);
        // device might not have virtual navigation keys
        if (!config.hasNavigationBar()) {
            navBarAvailable = false;
        }

        // These flags gate every setter, so a tint view that was never added is never touched.
        // They must be set before the views are added, because addStatusBarView reads
        // translucentNavigation.
        translucentStatus = statusBarAvailable;
        translucentNavigation = navBarAvailable;

        // Both tint views start GONE; setStatusBarEnabled or setNavBarEnabled must show them.
        if (statusBarAvailable) {
            addStatusBarView(activity, decorViewGroup);
        }
        if (navBarAvailable) {
            addNavBarView(activity, decorViewGroup);
        }
    }

    private final SystemBarConfig config;
    private boolean statusBarVisible;
    private boolean navBarVisible;
    private boolean translucentStatus;
    private boolean translucentNavigation;
    private View statusBarView;
    private View navBarView;

    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // When navigation sits at the side, the status tint stops short of it by its width so the
        // two do not overlap.
        if (translucentNavigation && !config.isNavigationAtBottom()) {
            params.rightMargin = config.getNavigationBarWidth();
        }
        statusBarView.setLayoutParams(params);
        // semi-transparent black
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        // Added as a child of the decor view, on top of the content.
        decorViewGroup.addView(statusBarView);
    }

    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params;
        // At the bottom the tint is full width and bar height. Otherwise it is bar width, full
        // height, on the right.
        if (config.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(
                    config.getNavigationBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        // semi-transparent black
        navBarView.setBackgroundColor(0x99000000);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    /**
     * Set the color of both tinted system bars.
     *
     * @param color The color of the background tint.
     */
    public void setTintColor(int color) {
        // Each bar is colored only if it is translucent; the other is left alone.
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    /**
     * Manually set the visibility of the tinted status bar.
     * Note: this requires that a status bar exists on the device,
     * otherwise it will do nothing.
     */
    public void setStatusBarEnabled(boolean show) {
        // The wanted visibility is recorded even when no status tint view exists.
        statusBarVisible = show;
        if (translucentStatus) {
            statusBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set the color of tinted status bar.
     * Note: this requires that a status bar exists on the device,
     * otherwise it will do nothing.
     */
    public void setStatusBarColor(int color) {
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * Manually set the visibility of the tinted navigation bar.
     * Note: this requires that a navigation bar exists on the device,
     * otherwise it will do nothing.
     */
    public void setNavBarEnabled(boolean show) {
        // The wanted visibility is recorded even when no navigation tint view exists.
        navBarVisible = show;
        if (translucentNavigation) {
            navBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set the color of tinted navigation bar.
     * Note: this requires that a navigation bar exists on the device,
     * otherwise it will do nothing.
     */
    public void setNavBarColor(int color) {
        if (translucentNavigation) {
            navBarView.setBackgroundColor(color);
        }
    }
}
