/*
 * Message dispatcher for the search page. Code 132 shows obj as a toast, and 232 rebuilds the
 * sorted brand list and its adapter from a JSON result. Code 11 routes a tapped link through
 * SearchUrlTask.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

import com.galsarel.app.adapter.IndexedContactAdapter;
import com.galsarel.apptool.utlis.T;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 搜索页消息处理
 *
 */
class SearchResultHandler extends Handler {

    final SearchClientActivity owner;

    SearchResultHandler(SearchClientActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String jsonUrl;

        switch (msg.what) {
            // 显示提示信息
            case 132:
                T.showShort(owner, (String) msg.obj);
                break;
            // 列表 数据显示
            case 232:
                // pageLoader is assigned only here, so the item and section listeners read the
                // adapter built from the latest 232 result.
                owner.dataJson = (JSONObject) msg.obj;
                owner.brandList = owner.parseBrands(owner.dataJson);
                Collections.sort(owner.brandList, owner.brandSorter);
                owner.pageLoader = new IndexedContactAdapter(owner, owner.brandList);
                owner.brandListView.setAdapter(owner.pageLoader);
                break;
            // 处理点击的链接
            case 11:
                jsonUrl = (String) msg.obj;
                // run() is called directly, so the link task executes on this handler's thread
                // before handleMessage returns.
                new Thread(new SearchUrlTask(this, jsonUrl)).run();
                break;
            default:
                break;
        }
    }

}
