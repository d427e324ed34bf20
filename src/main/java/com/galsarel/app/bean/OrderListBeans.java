/*
 * Holds one order of the list reply. Its id, number, price, order status, pay status and add time
 * are strings. Its goods are a list of untyped maps, and its offered actions sit in an
 * ActionStatusBeans object. Only setters exist, and it is Serializable with a fixed version id.
 */
package com.galsarel.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * One order of the order list reply with its goods and the actions it offers.
 */
public class OrderListBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderid;
	private String ordernumber;
	private String orderprice;
	private String orderstatus;
	private String paystatus;
	private String addtime;
	/**
	 * Each goods entry is a raw name-to-value map, so readers must know the keys and cast the
	 * values themselves.
	 */
	private ArrayList<Map<String, Object>> goods;
	private ActionStatusBeans actionstatus;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public void setOrderprice(String orderprice) {
		this.orderprice = orderprice;
	}

	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setGoods(ArrayList<Map<String, Object>> goods) {
		this.goods = goods;
	}

	public void setActionstatus(ActionStatusBeans actionstatus) {
		this.actionstatus = actionstatus;
	}
}
