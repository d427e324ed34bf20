/*
 * Collects a refund request for one order and sends it to the server. Tapping the type or reason
 * field opens showPopup with that field's string-array choices, and the chosen line is written
 * back into the field. On submit, the text in those two fields, in the price box and in the
 * description box is sent with the order id to applyRefund. Its reply comes back to RefundHandler.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.applipaction.GalsarelApplicaption;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请退货：退货类型和退货原因从弹出列表里选，填写退款金额和说明后提交。
 * The order comes from the intent extra "orderid".
 */
public class RefundActivity extends BaseActivityTitle implements View.OnClickListener {

	/** 当前弹出的选项列表 */
	PopupWindow popupWindow = null;

	/** 退货类型 */
	TextView refundTypeView;

	/** 退货原因 */
	TextView refundOptionView;

	/** 退货类型弹出层标题 */
	String refundTypeValue;

	/** 退货原因弹出层标题 */
	String refundOptionValue;

	private EditText priceEdit;
	private EditText descEdit;
	private String orderId;

	/**
	 * Receives the applyRefund reply for this screen.
	 */
	private Handler handler = new RefundHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_refund);
		orderId = getIntent().getStringExtra("orderid");

		LinearLayout header = (LinearLayout) findViewById(R.id.header);
		ImageView backButton = (ImageView) header.findViewById(R.id.common_title_back);
		TextView titleView = (TextView) header.findViewById(R.id.common_title_name);
		titleView.setText(R.string.refund_title);
		backButton.setOnClickListener(this);

		refundTypeValue = getResources().getString(R.string.refund_type_title);
		refundOptionValue = getResources().getString(R.string.refund_option_title);
		refundTypeView = (TextView) findViewById(R.id.refund_type);
		refundOptionView = (TextView) findViewById(R.id.refund_option);
		// Arrays.asList gives fixed-size lists over the resource arrays. In showPopup the same
		// list feeds both the adapter and the item listener, so a clicked position indexes the
		// choice that was shown.
		List types = Arrays.asList(getResources().getStringArray(R.array.refund_type));
		List options = Arrays.asList(getResources().getStringArray(R.array.refund_option));
		refundTypeView.setOnClickListener(new RefundTypeClickListener(this, types));
		refundOptionView.setOnClickListener(new RefundOptionClickListener(this, options));

		priceEdit = (EditText) findViewById(R.id.refund_price);
		descEdit = (EditText) findViewById(R.id.refund_desc);
		Button submitButton = (Button) findViewById(R.id.btn_refund_submit);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 弹出选项列表：点中的一项写进 target，点列表外关闭。
	 */
	void showPopup(View anchor, List items, String title, TextView target) {
		// Inflated without a parent because the popup window becomes its container.
		View content = getLayoutInflater().inflate(R.layout.popup_refund, null);
		((TextView) content.findViewById(R.id.popup_title)).setText(title);
		ListView listView = (ListView) content.findViewById(R.id.popup_list);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new RefundPopupItemListener(this, target, items));
		content.setOnTouchListener(new PopupDismissTouchListener(this));
		// The popup is focusable and full-screen, so it takes all touches and back presses. A tap
		// outside the list lands on the content view, where PopupDismissTouchListener receives it.
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Each call builds a new window and overwrites popupWindow, so the field refers only to
		// the newest popup.
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			finish();
			break;
		case R.id.btn_refund_submit:
			// Values are read at submit time. A field the user never changed sends whatever text
			// the layout gave it, and price and description are sent as typed.
			Map data = new HashMap();
			data.put("orderid", orderId);
			data.put("refund_type", refundTypeView.getText().toString());
			data.put("refund_cause", refundOptionView.getText().toString());
			data.put("refund_price", priceEdit.getText().toString());
			data.put("refund_desc", descEdit.getText().toString());
			// The outcome arrives later as a message on handler; nothing here waits for it.
			GalsarelApplicaption.getInstance().getConnectionManager().applyRefund(handler, data);
			break;
		default:
			break;
		}
	}
}
