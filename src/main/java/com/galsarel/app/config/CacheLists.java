package com.galsarel.app.config;

import java.util.ArrayList;
import java.util.List;

public class CacheLists {
	
	public static List first = new ArrayList();
	
	
	public static List second = new ArrayList();
	
	
	public static List third = new ArrayList();

	public static List fourth = new ArrayList();
}
