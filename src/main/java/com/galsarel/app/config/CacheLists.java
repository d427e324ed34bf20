/*
 * Four static raw lists shared across the app, with no synchronisation; nothing in this class
 * fills or clears them.
 */
package com.galsarel.app.config;

import java.util.ArrayList;
import java.util.List;

public class CacheLists {
	
	public static List activities = new ArrayList();
	
	
	public static List bindingActivities = new ArrayList();
	
	
	public static List typeOneActivities = new ArrayList();

	public static List otherTypeActivities = new ArrayList();
}
