/*
 * Four public static Activity lists shared across the process; this class only creates them, so
 * entries stay referenced until other code removes them.
 */
package com.galsarel.app.publicmsg;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FinishActivity
 * @Description: 退出关闭activity
 */
public class FinishActivity {
	
	public static List<Activity> registlist    =       new ArrayList<Activity>();
	public static List<Activity> setpaylist    =       new ArrayList<Activity>();
	public static List<Activity> updatelist    =       new ArrayList<Activity>();
	public static List<Activity> findlist      =       new ArrayList<Activity>();
	

}
