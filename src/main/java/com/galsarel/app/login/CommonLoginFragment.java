/*
 * Password login screen: onAttach takes the host activity as its LoginCallback, and initViews
 * wires up the fields and gives the button a CommonLoginClickListener, which reads the
 * package-private fields. The fragment also watches the username field for changes.
 */
package com.galsarel.app.login;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galsarel.app.R;
import com.galsarel.app.baseactivity.BaseFragment;

public class CommonLoginFragment
	extends BaseFragment
	implements TextWatcher
{
	private String pageName = "commonlogin";
	EditText usernameEdit;
	EditText passwordEdit;
	private Button loginButton;
	
	LoginCallback loginCallback;
	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host activity does not implement
		// LoginCallback.
		loginCallback = (LoginCallback) activity;
		super.onAttach(activity);
	}
	@Override
	public void initViews(View rootView) {
		usernameEdit = (EditText) rootView.findViewById(R.id.login_username);
		passwordEdit = (EditText) rootView.findViewById(R.id.login_password);
		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		usernameEdit.addTextChangedListener(this);
		loginButton.setOnClickListener(new CommonLoginClickListener(this));
		super.initViews(rootView);
	}
	@Override
	public int getLayoutId() {
		return R.layout.layout_commonlogin;
	}
	@Override
	public void afterTextChanged(Editable s) {

	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit to the username clears the password field.
		passwordEdit.setText("");
	}
}
