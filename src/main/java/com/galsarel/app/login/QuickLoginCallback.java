/*
 * Callback that hands a phone number and a verification code to the host activity.
 */
package com.galsarel.app.login;

public interface QuickLoginCallback {
	void quickLogin(String phone, String code);
}
