/*
 * Lets the user pick one of four payment methods from rows in a themed dialog, and marks the
 * chosen row by swapping its check image. On open, the marks are restored from a display label
 * held in a static field of OrdersDetailActivity. On a tap, the chosen code goes into that
 * activity's static paymentCode and the matching label into its static payment text view, then the
 * dialog closes. The dialog therefore shares its result with the activity through static fields
 * rather than a callback.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsarel.app.OrdersDetailActivity;
import com.galsarel.app.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择支付方式
 */

public class PayModelDialog extends Dialog implements View.OnClickListener{

	private Context context =  null;

	public PayModelDialog(Context context) {
		super(context, R.style.blend_theme_dialog);
		this.context = context;
	}

	public static String defaultPayType = "unionpay";
	private String selectedType = null;

	private RelativeLayout unionpayLayout;
	private ImageView unionpayChoice;

	private RelativeLayout weixinLayout;
	private ImageView weixinChoice;

	private RelativeLayout zhifubaoLayout;
	private ImageView zhifubaoChoice;

	private RelativeLayout yijifuLayout;
	private ImageView yijifuChoice;

	private Map choices;
	/**
	 * Must run after setContentView, since it looks up the rows and images in that layout; all
	 * four rows send their clicks to this dialog's onClick.
	 */
	private void initViews(){
		choices = new HashMap();
		
		unionpayLayout=(RelativeLayout)findViewById(R.id.unionpay_layout);
		unionpayChoice=(ImageView)findViewById(R.id.iv_unionpay_choice);
		unionpayLayout.setOnClickListener(this);

		weixinLayout=(RelativeLayout)findViewById(R.id.weixin_layout);
		weixinChoice=(ImageView)findViewById(R.id.iv_weixin_choice);
		weixinLayout.setOnClickListener(this);

		zhifubaoLayout=(RelativeLayout)findViewById(R.id.zhifubao_layout);
		zhifubaoChoice=(ImageView)findViewById(R.id.iv_zhifubao_choice);
		zhifubaoLayout.setOnClickListener(this);
		
		yijifuLayout=(RelativeLayout)findViewById(R.id.yijifu_layout);
		yijifuChoice=(ImageView)findViewById(R.id.iv_yijifu_choice);
		yijifuLayout.setOnClickListener(this);
		
		// The marks are restored from the label last shown, not from the code, so these labels
		// must match the ones selectPayType writes.
		updateChoices(OrdersDetailActivity.paymentMethod);
	}

	/**
	 * 选择支付类型
	 */
	private void selectPayType(String selectedType){
		// The code is stored even when it matches none of the four branches below; in that case
		// the label text is left as it was.
		OrdersDetailActivity.paymentCode = selectedType;
		
		if(selectedType.equals("unionpay")){
			OrdersDetailActivity.paymentView.setText("银联支付");
		}else if(selectedType.equals("weixin")){
			OrdersDetailActivity.paymentView.setText("微信");
		}else if(selectedType.equals("alipay")){
			OrdersDetailActivity.paymentView.setText("支付宝");
		}else if(selectedType.equals("yijifu")){
			OrdersDetailActivity.paymentView.setText("易极付");
		}
	}
	/**
	 * 更新选项
	 */
	private void updateChoices(String choice){
		// A null or empty label, like an unknown one, leaves every image as the layout defines it.
		if(choice==null||choice.equals("")){
			
		}else{
			
			// Each branch sets the matching row's image to round_btn_2 and the other three to
			// round_btn_1, so exactly one row looks selected.
			if(choice.equals("银联支付")){
				unionpayChoice.setImageResource(R.drawable.round_btn_2);
				weixinChoice.setImageResource(R.drawable.round_btn_1);
				zhifubaoChoice.setImageResource(R.drawable.round_btn_1);
				yijifuChoice.setImageResource(R.drawable.round_btn_1);
			}else if(choice.equals("微信")){
				unionpayChoice.setImageResource(R.drawable.round_btn_1);
				weixinChoice.setImageResource(R.drawable.round_btn_2);
				zhifubaoChoice.setImageResource(R.drawable.round_btn_1);
				yijifuChoice.setImageResource(R.drawable.round_btn_1);
			}else if(choice.equals("支付宝")){
				unionpayChoice.setImageResource(R.drawable.round_btn_1);
				weixinChoice.setImageResource(R.drawable.round_btn_1);
				zhifubaoChoice.setImageResource(R.drawable.round_btn_2);
				yijifuChoice.setImageResource(R.drawable.round_btn_1);
			}else if(choice.equals("易极付")){
				unionpayChoice.setImageResource(R.drawable.round_btn_1);
				weixinChoice.setImageResource(R.drawable.round_btn_1);
				zhifubaoChoice.setImageResource(R.drawable.round_btn_1);
				yijifuChoice.setImageResource(R.drawable.round_btn_2);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Each case marks its own row, stores its fixed code through selectPayType and then
		// closes, so the activity already holds the new code by the time the dialog goes away.
		switch (v.getId()) {
		case R.id.unionpay_layout:
			unionpayChoice.setImageResource(R.drawable.round_btn_2);
			weixinChoice.setImageResource(R.drawable.round_btn_1);
			zhifubaoChoice.setImageResource(R.drawable.round_btn_1);
			yijifuChoice.setImageResource(R.drawable.round_btn_1);
			selectPayType("unionpay");
			dismiss();
			break;
		case R.id.weixin_layout:
			unionpayChoice.setImageResource(R.drawable.round_btn_1);
			weixinChoice.setImageResource(R.drawable.round_btn_2);
			zhifubaoChoice.setImageResource(R.drawable.round_btn_1);
			yijifuChoice.setImageResource(R.drawable.round_btn_1);
			selectPayType("weixin");
			dismiss();
			break;
		case R.id.zhifubao_layout:
			unionpayChoice.setImageResource(R.drawable.round_btn_1);
			weixinChoice.setImageResource(R.drawable.round_btn_1);
			zhifubaoChoice.setImageResource(R.drawable.round_btn_2);
			yijifuChoice.setImageResource(R.drawable.round_btn_1);
			selectPayType("alipay");
			dismiss();
			break;
			
		case R.id.yijifu_layout:
			unionpayChoice.setImageResource(R.drawable.round_btn_1);
			weixinChoice.setImageResource(R.drawable.round_btn_1);
			zhifubaoChoice.setImageResource(R.drawable.round_btn_1);
			yijifuChoice.setImageResource(R.drawable.round_btn_2);
			selectPayType("yijifu");
			dismiss();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content must be set before initViews, whose lookups search this layout.
		setContentView(R.layout.layout_paymodel_act);
		initViews();
	}
}
