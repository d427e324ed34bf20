/*
 * Key handler on the search box that makes Enter start a search. On Enter key-down it hides the
 * soft keyboard and stores the trimmed text in the owner's searchText. It then opens GoodsList
 * with the "search" extra, or shows a prompt if the text is empty, the same flow as the search
 * button.
 */
package com.galsarel.app;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.apptool.utlis.T;

/**
 * 搜索框按键监听，回车实现搜索
 *
 */
class SearchKeyListener implements View.OnKeyListener {
    final SearchClientActivity owner;

    SearchKeyListener(SearchClientActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled. Enter key-up and all other keys return false, so
        // the view keeps its default handling for them.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            owner.searchText = owner.searchEdit.getText().toString().trim();
            String search = owner.searchText;
            if (search != null && !search.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("search", search);
                AppHelper.openActivityWithExtras(owner, GoodsList.class, bundle);
            } else {
                T.showShort(owner, "请输入搜索内容");
            }
            // Returning true consumes the Enter key-down, whether or not a search was started.
            return true;
        }
        return false;
    }

}
