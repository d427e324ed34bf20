/*
 * Stand-in for the ShareSDK listener interface (cn.sharesdk.framework.PlatformActionListener).
 * Written from its caller LoginActivity, which implements the three methods; action 8 is the
 * user-profile request (showUser).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
