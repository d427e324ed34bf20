/*
 * Shows a drop-down popup list whose rows each pair a name with a picture, backed by a list of
 * string maps filled through addList. The constructor inflates the popmenu layout, attaches the
 * inner adapter to its ListView and wraps it in a PopupWindow of fixed width. showAsDrowDownPop
 * then anchors it under a view. A row tap reports its position to the listener set through
 * setOnItemClickLisener and closes the popup. The adapter reads listname directly, so rows reflect
 * whatever addList has appended when they are drawn.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.publicmsg.GlobalConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPopwindow implements AdapterView.OnItemClickListener {
	private Context context = null;
	/**
	 * Each map needs a "name" entry for the row text and an "id" entry holding a decimal integer
	 * used as an index into GlobalConstant.PICTURE.
	 */
	private List<HashMap<String, String>> listname = null;
	private ListView listView = null;
	private PopupWindow pop = null;
	private LayoutInflater inflater = null;

	private OnItemClickLisener lisetr = null;

	public MyPopwindow(Context context) {
		this.context = context;
		listname = new ArrayList<HashMap<String, String>>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popmenu, null);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(new ListPopAdapater());
		listView.setOnItemClickListener(this);
		pop = new PopupWindow(view, context.getResources().getDimensionPixelSize(R.dimen.popmenu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Colour 0 gives a fully transparent background, so only the popmenu layout's own look
		// shows, while the popup still has a non-null background drawable.
		pop.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void showAsDrowDownPop(View v) {
		WindowManager win = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int x = win.getDefaultDisplay().getWidth();
		// Integer division. For example, a display width of 480 gives 480 - 160 = 320 pixels of
		// horizontal offset from the anchor's left edge.
		int offx = x -(x/3);
		pop.showAsDropDown(v, offx,context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
		// These flags are set after showing, so the update call below is what applies them to the
		// window that is already on screen.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.update();

	}

	public interface OnItemClickLisener {
		public void OnItemClickLisener(int position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a listener the tap only closes the popup.
		if (lisItemClickLister != null)
			lisItemClickLister.OnItemClickLisener(position);
		this.dismiss();
	}

	public void dismiss() {
		pop.dismiss();
	}

	/**
	 * ListView适配器 给ListView设置数据
	 **/
	public class ListPopAdapater extends BaseAdapter {
		@Override
		public int getCount() {
			return listname.size();
		}

		@Override
		public Object getItem(int position) {
			return listname.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, so ids follow list order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler viewHodler;
			// A new row view is inflated only when none is recycled. The holder is stored as its
			// tag, so findViewById runs once per row view rather than on every bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pomenu_item, null);
				viewHodler = new ViewHodler();
				convertView.setTag(viewHodler);
				viewHodler.text = (TextView) convertView.findViewById(R.id.textView);
				viewHodler.image = (ImageView) convertView.findViewById(R.id.tv_picture);
			} else {
				viewHodler = (ViewHodler) convertView.getTag();
			}
			viewHodler.text.setText(listname.get(position).get("name"));
			// The "id" string is parsed to pick the picture, so "2" selects PICTURE[2]. A
			// non-numeric value throws NumberFormatException, and a value outside the array throws
			// an index exception.
			viewHodler.image.setBackgroundResource(GlobalConstant.PICTURE[Integer.valueOf(listname.get(position).get("id"))]);
			return convertView;
		}

		public class ViewHodler {
			TextView text = null;
			ImageView image = null;
		}
	}

	private OnItemClickLisener lisItemClickLister = null;

	public void setOnItemClickLisener(
			OnItemClickLisener lisItemClickLister) {
		this.lisItemClickLister = lisItemClickLister;
	}

	/**
	 * Appends in the given order after the existing entries, with no check for duplicates.
	 */
	public void addList(List<HashMap<String, String>> items) {
		for (HashMap<String, String> s : items) {
			listname.add(s);
		}
	}

	public void addList(HashMap<String, String> items) {
		listname.add(items);
	}

}
