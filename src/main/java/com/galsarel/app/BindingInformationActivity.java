/*
 * Shows one of three binding forms, chosen by the "type" extra: email only (1), phone with a
 * verification code (2), or both (3). onCreate sets the layout, then readTypes reads "types" and
 * adds the activity to one of two CacheLists lists. It then calls initViews to bind the header and
 * setupBindingView to show the chosen layout and bind only that layout's fields and buttons. Every
 * click goes to a BindingInfoClickListener, and results arrive at a BindingInfoHandler. Fields of
 * the forms not shown stay null.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.config.CacheLists;

public class BindingInformationActivity extends com.galsarel.app.baseactivity.BaseActivityTitle {
	private LinearLayout header;
	private ImageView backButton;	
	private TextView titleText;
	private TextView infoTitleText;
	private RelativeLayout infoLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout emailLayout;

	String types = "0";
	EditText infoPhoneEdit;
	EditText phoneEdit;
	EditText infoCodeEdit;
	EditText phoneCodeEdit;
	EditText infoEmailEdit;
	EditText emailEdit;
	private Button infoOkButton;
	private Button infoGainCodeButton;
	private Button phoneGainCodeButton;
	private Button phoneOkButton;
	private Button emailOkButton;
	
	Handler handler = new BindingInfoHandler(this);

	/**
	 * Fails if the intent has no extras; a missing "types" keeps the default "0".
	 */
	private void readTypes() {
		Bundle extras = getIntent().getExtras();
		// "types" is the flow (UpdateVerifyHandler puts "1"; YanaWalletActivity puts none, which
		// keeps "0"), "type" the form shown (1 email, 2 phone, 3 both), read by getBindingType.
		this.types = extras.getString("types", types);

		if (types.equals("1")) {
			CacheLists.bindingActivities.add(this);
		} else {
			CacheLists.activities.add(this);
		}
		// initViews must come first, because setupBindingView changes the layouts it binds.
		initViews();
		setupBindingView();
	}

	private void initViews() {
		this.header = (LinearLayout) findViewById(R.id.header);
		this.backButton = (ImageView) header
				.findViewById(R.id.common_title_back);
		this.titleText = (TextView) header.findViewById(R.id.common_title_name);
		this.titleText.setText(R.string.binding_information_title);
		this.infoLayout = (RelativeLayout) findViewById(R.id.bindingInfo_layout);
		this.phoneLayout = (RelativeLayout) findViewById(R.id.bindingPhone_layout);
		this.emailLayout = (RelativeLayout) findViewById(R.id.bindingemail_layout);
		this.infoTitleText = (TextView) findViewById(R.id.tv_bindingInfo_title);
		backButton.setOnClickListener(new BindingInfoClickListener(this));

	}

	/**
	 * Parses the extra on every call, and setupBindingView calls it up to three times. A missing
	 * or non-numeric "type" throws a NumberFormatException.
	 */
	private int getBindingType() {
		return Integer.valueOf(getIntent().getExtras().getString("type"));
	}

	/**
	 * For example, type 2 shows the phone layout, hides the other two, and binds the phone field,
	 * code field, get-code button and OK button. A type outside 1 to 3 binds nothing and changes
	 * no visibility.
	 */
	private void setupBindingView() {
		if (getBindingType() == 1) {
			emailLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			emailEdit = (EditText) findViewById(R.id.et_bindingemail_email);
			emailOkButton = (Button) findViewById(R.id.btn_bindingemail_ok);
			emailOkButton.setOnClickListener(new BindingInfoClickListener(this));		
		}
		if (getBindingType() == 2) {
			phoneLayout.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.GONE);
			emailLayout.setVisibility(View.GONE);
			phoneEdit = (EditText) findViewById(R.id.et_bindingphone_phone_number);
			phoneGainCodeButton = (Button) findViewById(R.id.btn_bindingphone_gainCode);
			phoneCodeEdit = (EditText) findViewById(R.id.et_bindingphone_code);
			phoneOkButton = (Button) findViewById(R.id.btn_bindingphone_ok);
			phoneGainCodeButton.setOnClickListener(new BindingInfoClickListener(this));
			phoneOkButton.setOnClickListener(new BindingInfoClickListener(this));

		}
		if (getBindingType() == 3) {
			infoLayout.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			infoPhoneEdit = (EditText) findViewById(R.id.et_bindingInfo_phone_number);
			infoGainCodeButton = (Button) findViewById(R.id.btn_bindingInfo_gainCode);
			infoCodeEdit = (EditText) findViewById(R.id.et_bindingInfo_code);
			infoEmailEdit = (EditText) findViewById(R.id.et_bindingInfo_email);
			infoOkButton = (Button) findViewById(R.id.btn_bindingInfo_ok);
			infoGainCodeButton.setOnClickListener(new BindingInfoClickListener(this));
			infoOkButton.setOnClickListener(new BindingInfoClickListener(this));

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_binding_information);
		readTypes();
	}

}
