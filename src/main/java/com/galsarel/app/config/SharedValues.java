/*
 * Four mutable static strings holding share content for the whole app.
 */
package com.galsarel.app.config;

public class SharedValues {
	public static String title="";
	public static String text="";
	public static String imageUrl="";
	public static String shareUrl="";
}
