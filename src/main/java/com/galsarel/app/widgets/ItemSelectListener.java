/*
 * Callback that PopMenu invokes with the clicked row's position before it dismisses itself.
 */
package com.galsarel.app.widgets;

// 用户实现的自定义功能
public interface ItemSelectListener {
    public void onItemSelected(int position);
}
