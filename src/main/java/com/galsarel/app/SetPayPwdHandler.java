/*
 * Message handler for the pay-password screen. Each known what code toasts the String in obj.
 * After that, 214 closes this activity, 114 finishes each activity in
 * CacheLists.typeOneActivities, 224 does the same for otherTypeActivities, and 124 only toasts.
 */
package com.galsarel.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galsarel.app.config.CacheLists;
import com.galsarel.apptool.utlis.T;

class SetPayPwdHandler extends Handler {

    final SetPayPwdActivity owner;

    SetPayPwdHandler(SetPayPwdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 214:

                String message = (String) msg.obj;
                T.showShort(owner, message);
                owner.finish();
                break;
            // 关闭相关页面
            case 114:

                String message1 = (String) msg.obj;
                T.showShort(owner, message1);
                // The loop finishes each cached activity in index order but leaves the entries in
                // the list.
                if (CacheLists.typeOneActivities.size() > 0) {
                    for (int i = 0; i < CacheLists.typeOneActivities.size(); i++) {
                        ((Activity) CacheLists.typeOneActivities.get(i)).finish();
                    }
                }
                break;
            case 124:

                String message3 = (String) msg.obj;
                T.showShort(owner, message3);
                break;
            // 关闭相关页面
            case 224:

                String message4 = (String) msg.obj;
                T.showShort(owner, message4);
                // Same pattern as code 114, applied to the other activity list.
                if (CacheLists.otherTypeActivities.size() > 0) {
                    for (int i = 0; i < CacheLists.otherTypeActivities.size(); i++) {
                        ((Activity) CacheLists.otherTypeActivities.get(i)).finish();
                    }
                }
                break;
            // Unknown codes are ignored, with no toast.
            default:
                break;
        }
    }
}
