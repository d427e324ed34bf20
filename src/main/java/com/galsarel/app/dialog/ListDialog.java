/*
 * A themed dialog with a title, a cancel button and a preview area that is replaced by a list once
 * items are supplied. onCreate inflates the layout and wires closing, so a cancel tap, an outside
 * touch or a cancel all dismiss it. setItems hides the preview, fills the list from the given
 * items and routes a tap to ItemSelectListener, which reports the index and text to the callback.
 */
package com.galsarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.adapter.TextSpinnerAdapter;
import com.galsarel.app.jsbridge.MessageCallback;

import java.util.ArrayList;

public class ListDialog extends Dialog{
	private LinearLayout previewLayout;

	/**
	 * Only stores the arguments; the views are built later in onCreate.
	 */
	public ListDialog(Context context, String title, MessageCallback listener) {
		super(context, R.style.blend_theme_dialog);
		this.context = context;
		this.title = title;
		this.listener = listener;
	}
	/**
	 * Receives the index and text of a tapped item; when null, a tap only closes the dialog.
	 */
	MessageCallback listener;
	private Context context;
	private String title;
	/**
	 * Package-visible so the item listener can read the tapped entry, which it casts to String.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Uses views looked up in onCreate, so it must be called after the dialog has been created,
	 * for example after show.
	 */
	public void setItems(ArrayList items){
		this.items = items;
		previewLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter = new TextSpinnerAdapter(this.context,items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemSelectListener(this));
	}

	TextSpinnerAdapter adapter;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.blend_dialog_preview_layout, null);
		TextView titleView = (TextView)linearLayout.findViewById(R.id.blend_dialog_title);
		titleView.setText(title);
		TextView cancel = (TextView)linearLayout.findViewById(R.id.blend_dialog_cancle_btn);
		cancel.setText(context.getResources().getString(R.string.cancel));
		previewLayout = (LinearLayout)linearLayout.findViewById(R.id.blend_dialog_preview);
		listView = (ListView)linearLayout.findViewById(R.id.blend_dialog_nextview);
		setCanceledOnTouchOutside(true);
		setOnCancelListener(new CancelDismissListener(this));
		cancel.setOnClickListener(new DismissClickListener(this));
		setContentView(linearLayout);
	}
}
