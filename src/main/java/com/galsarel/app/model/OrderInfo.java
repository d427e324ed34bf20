/*
 * Holds nine text values for one order; every field has a setter, but only text1, text7, text8 and
 * text9 have getters, so the rest are readable only through package access.
 */
package com.galsarel.app.model;

public class OrderInfo {
	/**
	 * Fields are package-private, so classes in the model package can read or write them without
	 * the accessors.
	 */
	String text1;
	String text2;
	String text3;
	String text4;
	String text5;
	String text6;
	String text7;
	String text8;
	String text9;
	
	public String getText9() {
		return text9;
	}

	public void setText9(String text9) {
		this.text9 = text9;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText1() {
		return text1;
	}

	public String getText7() {
		return text7;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText8() {
		return text8;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public void setText4(String text4) {
		this.text4 = text4;
	}

	public void setText5(String text5) {
		this.text5 = text5;
	}

	public void setText6(String text6) {
		this.text6 = text6;
	}

	public void setText7(String text7) {
		this.text7 = text7;
	}

	public void setText8(String text8) {
		this.text8 = text8;
	}

}
