/*
 * Groups a cart's five text values with an AddressDraft and an item list, all package-private and
 * filled through setters.
 */
package com.galsarel.app.model;

import java.util.List;

public class CartInfo {
	String text1;
	String text2;
	String text3;
	String text4;
	String text5;
	
	AddressDraft address;
	
	List items;

	public String getText1() {
		return text1;
	}

	public void setAddress(AddressDraft address) {
		this.address = address;
	}
	
	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public String getText4() {
		return text4;
	}

	public void setText4(String text4) {
		this.text4 = text4;
	}

	public String getText5() {
		return text5;
	}

	public void setText5(String text5) {
		this.text5 = text5;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Returns the stored list itself, so changes made through it are seen by this object; the raw
	 * List type lets any element type in.
	 */
	public List getItems() {
		return items;
	}


}
