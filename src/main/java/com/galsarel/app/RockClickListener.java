/*
 * Click handler that, for whatever view it is attached to, starts a ScaleOutAnimation on the
 * owning RockActivity's ruleDialog.
 */
package com.galsarel.app;

import android.view.View;

import com.galsarel.app.animation.ScaleOutAnimation;

/**
 * RockActivity 点击监听
 */
class RockClickListener implements View.OnClickListener {

    final RockActivity owner;

    RockClickListener(RockActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new ScaleOutAnimation(owner.ruleDialog).start3();
    }
}
