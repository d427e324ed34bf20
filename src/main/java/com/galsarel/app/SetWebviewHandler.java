/*
 * Handler that reads every message's obj as a link String and runs SetWebviewUrlTask on it
 * synchronously, whatever the what code.
 */
package com.galsarel.app;

import android.os.Handler;
import android.os.Message;

/**
 * SetWebview 处理类
 * 
 */
class SetWebviewHandler extends Handler {

    final SetWebview owner;

    SetWebviewHandler(SetWebview owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String jsonUrl = (String) msg.obj;
        new Thread(new SetWebviewUrlTask(this, jsonUrl)).run();
    }
}
