/*
 * Timer task that asks the owning RockActivity to show its coupon result on each scheduled run.
 * TimerTask.run executes on the Timer's background thread, not the UI thread.
 */
package com.galsarel.app;

import java.util.TimerTask;

/**
 * RockActivity 定时任务
 */
class RockRefreshTask extends TimerTask {

    final RockActivity owner;

    RockRefreshTask(RockActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showCouponResult();
    }
}
