/*
 * Item click handler for the search list. It takes the clicked item's getText3 value and posts it
 * to the owner's handler as a what=11 message, which SearchResultHandler sends through
 * SearchUrlTask.
 */
package com.galsarel.app;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.galsarel.app.model.GoodsInfo;

/**
 * 搜索页列表点击监听
 * 
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchClientActivity owner;

    SearchItemClickListener(SearchClientActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int searchId = 1;
        // The cast requires pageLoader's item at each position to be a GoodsInfo.
        String searchText = ((GoodsInfo) owner.pageLoader.getItem(position)).getText3();
        Message msg = owner.handler.obtainMessage(searchId, searchId, searchId, searchText);
        // obtainMessage set what, arg1 and arg2 to 1. Only what is changed here, to 11, the value
        // SearchResultHandler treats as a tapped link.
        msg.what = 11;
        owner.handler.sendMessage(msg);
    }

}
