/*
 * Handles clicks on the evaluation screen: the back button closes it with the slide-out animation
 * pair, and the submit button checks the rating and text before handing a Bundle to
 * submitEvaluation.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.view.View;

import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

class EvaluationClickListener implements View.OnClickListener {
	final EvaluationActivity activity;
	
	
	
	EvaluationClickListener(EvaluationActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_title_back:
				this.activity.finish();
				this.activity.overridePendingTransition(R.anim.push_finish_in, R.anim.push_finish_out);
				break;
			case R.id.btn_detail_right:
				// The text is read once into pendingText, so every check and the Bundle below use
				// the same value.
				this.activity.pendingText = this.activity.getMessage();
				// Checks run in order: a zero rating is refused first, then text under 10 or over
				// 100 characters. Both 10 and 100 characters pass, while 9 or 101 show a toast.
				if(this.activity.ratingScore == 0){
					T.showShort(activity, "星级数不可为零~");
				}else{
					if(this.activity.pendingText.length() >= 10){
						if(this.activity.pendingText.length() <= 100){
							Bundle bundle = new Bundle();
							bundle.putString("content", this.activity.pendingText);
							bundle.putString("rank", String.valueOf(this.activity.ratingScore));
							bundle.putString("username", String.valueOf(this.activity.starCount));
							bundle.putString("goodsid", this.activity.goodsId);
							bundle.putString("orderid", this.activity.orderId);
							L.i("orderid--->"+this.activity.orderId);
							this.activity.submitEvaluation(bundle);
						} else {
							T.showShort(activity, "评价太长了~");
						}
					} else {
						T.showShort(activity, "评价太短了~");
					}
				}
				break;
		}
		
	}

}
