/*
 * Shows only the rows that statusOf marks expired, labelled with their status text and listed
 * through CouponsUsedAdapter.
 */
package com.galsarel.app.fragments;

import android.widget.BaseAdapter;

import com.galsarel.app.adapter.CouponsUsedAdapter;

import java.util.List;
import java.util.Map;

/**
 * 已过期的优惠券
 */
public class ExpiredCouponFragment extends CouponListFragment {

	@Override
	String status() {
		return "expired";
	}

	@Override
	String statusName() {
		return "已过期";
	}

	@Override
	BaseAdapter createAdapter(List<Map<String, Object>> data) {
		return new CouponsUsedAdapter(getActivity(), data);
	}
}
