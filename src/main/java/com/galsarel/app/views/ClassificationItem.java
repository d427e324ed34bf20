/*
 * A LinearLayout subclass that carries fields for a classification entry: its item beans and data,
 * title and count text views, a grid view with a goods adapter, checked, expanded and loaded
 * flags, and sort and keyword settings. Every constructor passes its arguments to the matching
 * LinearLayout constructor and keeps the context, and setLayout only stores a layout id without
 * inflating anything.
 */
package com.galsarel.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.adapters.GoodsListAdapter;
import com.galsarel.app.bean.ClassificationData;
import com.galsarel.app.bean.ClassificationItemBean;
import com.galsarel.app.widgets.MyGridView;

import java.util.List;

public class ClassificationItem extends LinearLayout{

	private Context mContext = null;
	private int layout = 0;
	private LayoutInflater inflater = null;
	private List<ClassificationItemBean> items = null;
	private ClassificationData data = null;
	private LinearLayout container = null;
	private TextView titleView = null;
	private TextView countView = null;
	private boolean isChecked = false;
	private boolean isExpanded = false;
	private boolean isLoaded = false;

	private String sortOrder = "ASC";
	private String sortKey = "";
	private String keyword = "";

	private GoodsListAdapter adapter = null;
	private MyGridView gridView = null;

	public ClassificationItem(Context context) {
		super(context);
		mContext = context;
	}

	public ClassificationItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public ClassificationItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * This four-argument form relies on the LinearLayout constructor that Android added in API
	 * level 21.
	 */
	public ClassificationItem(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
		mContext = context;
	}


	public void setLayout(int layout) {
		this.layout = layout;
	}

}
