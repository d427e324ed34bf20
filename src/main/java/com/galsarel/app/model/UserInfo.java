/*
 * Holds fourteen text values for one user as package-private fields. Every field from text1 to
 * text14 has a getter, and every one but text11 has a setter, so text11 can be written only
 * through package access.
 */
package com.galsarel.app.model;

public class UserInfo {
	/**
	 * All fields start as null, and no accessor checks or converts values, so callers may store
	 * null or empty strings.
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
	String text10;
	String text11;
	String text12;
	String text13;
	String text14;

	
	
	public String getText12() {
		return text12;
	}

	public void setText12(String text12) {
		this.text12 = text12;
	}

	public String getText13() {
		return text13;
	}

	public void setText13(String text13) {
		this.text13 = text13;
	}

	public String getText14() {
		return text14;
	}

	public void setText14(String text14) {
		this.text14 = text14;
	}

	/**
	 * No setter matches this getter, so text11 stays null unless code in this package assigns the
	 * field.
	 */
	public String getText11() {
		return text11;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText1() {
		return text1;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText2() {
		return text2;
	}
	
	public void setText3(String text3) {
		this.text3 = text3;
	}

	public String getText3() {
		return text3;
	}

	public void setText4(String text4) {
		this.text4 = text4;
	}

	public String getText4() {
		return text4;
	}

	public void setText5(String text5) {
		this.text5 = text5;
	}

	public String getText5() {
		return text5;
	}

	public void setText6(String text6) {
		this.text6 = text6;
	}

	public String getText6() {
		return text6;
	}

	public void setText7(String text7) {
		this.text7 = text7;
	}

	public String getText7() {
		return text7;
	}

	public void setText8(String text8) {
		this.text8 = text8;
	}

	public String getText8() {
		return text8;
	}

	public void setText9(String text9) {
		this.text9 = text9;
	}

	public String getText9() {
		return text9;
	}

	public void setText10(String text10) {
		this.text10 = text10;
	}

	public String getText10() {
		return text10;
	}
	
}
