/*
 * Shows only the rows that statusOf marks used, in the same CouponsUsedAdapter as the expired tab.
 */
package com.galsarel.app.fragments;

import android.widget.BaseAdapter;

import com.galsarel.app.adapter.CouponsUsedAdapter;

import java.util.List;
import java.util.Map;

/**
 * 已使用的优惠券
 */
public class UsedCouponFragment extends CouponListFragment {

	@Override
	String status() {
		return "used";
	}

	@Override
	String statusName() {
		return "已使用";
	}

	@Override
	BaseAdapter createAdapter(List<Map<String, Object>> data) {
		return new CouponsUsedAdapter(getActivity(), data);
	}
}
