/*
 * Each timer tick lowers countdownSeconds by one and posts the new value to the activity's
 * handler, so 60 sends 59 first; UpdateVerifyHandler turns each value into countdown text.
 */
package com.galsarel.app;

import android.os.Message;

import com.galsarel.app.publicmsg.GlobalConstant;

import java.util.TimerTask;

class VerifyCodeCountdownTask extends TimerTask {

    final UpdateVerifyActivity activity;

    VerifyCodeCountdownTask(UpdateVerifyActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds -= 1;
        Message msg = new Message();
        msg.what = GlobalConstant.YNG_TIMER_COUND_DOWN;
        msg.obj = activity.countdownSeconds;
        activity.handler.sendMessage(msg);
    }
}
