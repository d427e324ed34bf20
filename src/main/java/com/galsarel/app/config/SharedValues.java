package com.galsarel.app.config;

public class SharedValues {
	public static String first="";
	public static String second="";
	public static String third="";
	public static String fourth="";
}
