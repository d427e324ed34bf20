/*
 * Builds a drop-down menu from a ListView, backed by MenuAdapter, inside a PopupWindow. Callers
 * add HashMap items, which the adapter reads by their name and id keys, then call showBelow with
 * an anchor view. A row click reports its position to the registered ItemSelectListener and then
 * closes the popup.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galsarel.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopMenu implements AdapterView.OnItemClickListener {
    private Context context = null;

    //menu记录列表
    List items = null;

    // 菜图框对象
    private ListView listView = null;

    // popWindow对象
    private PopupWindow popupWindow = null;

    LayoutInflater inflater = null;

    private ItemSelectListener pendingListener = null;

    // 记录监听器对象
    private ItemSelectListener itemClickListener = null;

    // 构造
    public PopMenu(Context context) {
        this.context = context;

        // This list is shared with MenuAdapter, which reads it each time it builds rows.
        items = new ArrayList();
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 初始化视图
        View view = inflater.inflate(R.layout.popmenu, null);
        listView = (ListView) view.findViewById(R.id.listView);
        // 设置listView对象
        MenuAdapter adapter = new MenuAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        // 初始化popupwindow
        popupWindow = new PopupWindow(view, context.getResources()
                .getDimensionPixelSize(R.dimen.popmenu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    // 关闭
    public void dismiss() {
        popupWindow.dismiss();
    }

    // 显示
    public void showBelow(View view) {
        // After showing, the popup is made focusable and closable by outside touches, and update()
        // applies those flags to the window already on screen.
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int lengh = display.getWidth();
        // The horizontal offset is two thirds of the display width from the anchor's left edge: a
        // display 1080 px wide gives 720.
        int x = lengh - lengh / 3;

        // 显示在View下面,指定偏移量
        popupWindow.showAsDropDown(view, x, context.getResources()
                .getDimensionPixelSize(R.dimen.popmenu_yoff));

        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // 刷新状态
        popupWindow.update();

    }

    // 实现资源点击事件的接口
    public void setItemClickListener(ItemSelectListener listener) {
        this.itemClickListener = listener;
    }

    public void addItem(HashMap item) {
        items.add(item);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // With no listener set, a click only dismisses the menu.
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(position);
        }

        dismiss();
    }
}
