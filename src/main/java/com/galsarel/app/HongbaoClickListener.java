/*
 * Any click routed here closes Myhongbaoactivity with the finish transition. The view id is not
 * checked.
 */
package com.galsarel.app;

import android.view.View;

class HongbaoClickListener implements View.OnClickListener{
	final Myhongbaoactivity hongbaoActivity;

	HongbaoClickListener(Myhongbaoactivity hongbaoActivity){
		this.hongbaoActivity = hongbaoActivity;
	}

	@Override
	public void onClick(View v) {
		hongbaoActivity.finish();
		hongbaoActivity.overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
	}
}
