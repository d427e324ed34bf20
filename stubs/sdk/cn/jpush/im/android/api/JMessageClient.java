/*
 * Stand-in for the JMessage IM SDK client (cn.jpush.im.android.api.JMessageClient). Its one
 * caller, AccountActivity's logout confirmation, calls logout(); no IM session exists here, so
 * it does nothing.
 */
package cn.jpush.im.android.api;

public class JMessageClient {

	private JMessageClient() {
	}

	public static void logout() {
	}
}
