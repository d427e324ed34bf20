/*
 * Callback that receives a selected value as a string.
 */
package com.galsarel.app.widgets;

// 用户实现的自定义功能
public interface ValueSelectListener {
    public void onValueSelected(String value);
}
