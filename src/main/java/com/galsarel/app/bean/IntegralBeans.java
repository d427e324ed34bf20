/*
 * Holds one points entry (its id, amount, note and time) next to reply-wide data: the total points
 * and cursor paging (previous and next cursor, current count, total number). Every field has a
 * setter and none has a getter here. All values are strings, so any arithmetic on points or counts
 * needs parsing first.
 */
package com.galsarel.app.bean;

import java.io.Serializable;

/**
 * One entry of the integral (points) list, with the paging data of its reply.
 */
public class IntegralBeans implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String total_integral;
	private String pre_cursor;
	private String next_cursor;
	private String current_count;
	private String total_number;
	private String id;
	private String integral;
	private String note;
	private String times;

	public void setTotal_integral(String total_integral) {
		this.total_integral = total_integral;
	}

	public void setPre_cursor(String pre_cursor) {
		this.pre_cursor = pre_cursor;
	}

	public void setNext_cursor(String next_cursor) {
		this.next_cursor = next_cursor;
	}

	public void setCurrent_count(String current_count) {
		this.current_count = current_count;
	}

	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setTimes(String times) {
		this.times = times;
	}
}
