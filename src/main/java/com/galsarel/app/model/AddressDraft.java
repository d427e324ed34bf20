/*
 * Holds four address strings set one by one; no getters exist, so only code in the same package
 * can read the package-private fields.
 */
package com.galsarel.app.model;

public class AddressDraft {
	String first;
	String second;
	String third;
	String fourth;
	
	public void setFirst(String first) {
		this.first = first;
	}
	
	public void setSecond(String second) {
		this.second = second;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public void setFourth(String fourth) {
		this.fourth = fourth;
	}

	
	
}
