package com.galsarel.app.bean;

import java.io.Serializable;

/**
 * Which actions an order offers (payment, logistics, refund, cancel), as the order list reply gives them.
 */
public class ActionStatusBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private String payment;
	private String logistics;
	private String refund;
	private String canceldeal;

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}

	public void setCanceldeal(String canceldeal) {
		this.canceldeal = canceldeal;
	}
}
