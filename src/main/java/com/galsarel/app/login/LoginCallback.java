/*
 * Callback through which the login screen hands the account and password to its host.
 */
package com.galsarel.app.login;

public interface LoginCallback {
	void login(String account, String password);
}
