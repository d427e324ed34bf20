/*
 * Closes the video screen when the common title's back button is clicked; clicks on any other view
 * are ignored.
 */
package com.galsarel.app;

import android.view.View;

class VideoShoppingClickListener implements View.OnClickListener {

    final VideoShopping activity;

    VideoShoppingClickListener(VideoShopping activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                this.activity.finish();
                break;
        }
    }
}
