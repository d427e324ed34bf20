/*
 * Click handler for the search button. It reads and trims the search box text and stores it in the
 * owner's searchText. It then opens GoodsList with that text under the "search" extra, or shows a
 * prompt when the text is empty.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.view.View;

import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.apptool.utlis.T;

/**
 * 搜索按钮点击监听
 *
 */
class SearchButtonClickListener implements View.OnClickListener {

    final SearchClientActivity owner;

    SearchButtonClickListener(SearchClientActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Trimming means input of only spaces becomes "" and takes the prompt branch.
        owner.searchText = owner.searchEdit.getText().toString().trim();
        String search = owner.searchText;
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        if (search != null && !search.equals("")) {
            AppHelper.openActivityWithExtras(owner, GoodsList.class, bundle);
        } else {
            T.showShort(owner, "请输入搜索内容");
        }
    }

}
