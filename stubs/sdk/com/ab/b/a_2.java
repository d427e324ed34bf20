/*
 * Stand-in for an AndBase (com.ab.*) configuration class, under the name this project's code
 * uses (com.ab.b.a_2). Its one caller, the Application's onCreate, writes the static ints a and b
 * (1080 and 1920); nothing reads them.
 */
package com.ab.b;

public class a_2 {

	public static int a;
	public static int b;

	private a_2() {
	}
}
