/*
 * Holds five text values for one goods entry behind private fields; text4 and text5 can be set but
 * have no getter, so nothing outside this class reads them back.
 */
package com.galsarel.app.model;

public class GoodsInfo {
	private String text1;
	private String text2;
	private String text3;
	private String text4;
	private String text5;
	
	
	public String getText3() {
		return text3;
	}
	public void setText3(String text3) {
		this.text3 = text3;
	}
	public String getText1() {
		return text1;
	}

	public void setText4(String text4) {
		this.text4 = text4;
	}

	public String getText2() {
		return text2;
	}

	public void setText5(String text5) {
		this.text5 = text5;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

}
