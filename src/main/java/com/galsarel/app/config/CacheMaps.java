/*
 * Four static raw HashMaps used as process-wide caches; HashMap is unsynchronised, so concurrent
 * writers need outside locking.
 */
package com.galsarel.app.config;

import java.util.HashMap;

public class CacheMaps {
	public static HashMap stringCache = new HashMap();	
	public static HashMap objectCache = new HashMap();
	
	public static HashMap bitmapCache = new HashMap();
	public static HashMap listCache = new HashMap(); 
}
