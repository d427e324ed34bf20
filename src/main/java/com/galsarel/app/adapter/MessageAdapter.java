/*
 * Backs the message-station list. Each row shows a type-dependent icon, a title colored by read
 * state, time, type text, and a body in a TextViewUpAndDown widget. The widget reports back
 * through TopCallback: onMessageExpanded sends a "read" update, onTopViewChanged records the title
 * view to recolor, and onMessageClick opens a target through the app's jump tools. The delete icon
 * stores the message id in MID, asks for confirmation, then sends a "delete" update. The reply to
 * either update arrives in the handler, which removes the matching row or recolors the recorded
 * title. Because MID and clickView are single fields, each holds only the most recent tap.
 */
package com.galsarel.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.bean.MessageBean;
import com.galsarel.app.dialog.CommonDialogCallBack;
import com.galsarel.app.dialog.CommonlyDiloag;
import com.galsarel.app.widgets.TextViewUpAndDown;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.util.List;

public class MessageAdapter extends BaseAdapter implements
		TextViewUpAndDown.TopCallback {
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	/**
	 * Sent as the "sources" extra with every message click.
	 */
	private String source = "MessageStation";

	private Context context = null;
	private Activity mActivity = null;
	private LayoutInflater layoutInflater = null;
	private List<MessageBean> msg_list = null;
	private CommonlyDiloag commonlyDiloag = null;
	/**
	 * Id of the message picked for deletion; set by the delete icon's listener and read by
	 * deleteMessage and handler case 246.
	 */
	private String MID = null;


	public MessageAdapter(Context context, List<MessageBean> msg_list) {
		this.msg_list = msg_list;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		// The context must be an Activity, or this cast throws; addMsgToList needs it for
		// runOnUiThread.
		this.mActivity = (Activity) context;
	}

	@Override
	public int getCount() {
		return msg_list.size() > 0 ? msg_list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return msg_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.message_stations_item,
					null);
			holder.iv_msg_delete = (ImageView) convertView
					.findViewById(R.id.message_delete);
			holder.iv_msg_icon = (ImageView) convertView
					.findViewById(R.id.msg_icon);
			holder.tv_msg_title_name = (TextView) convertView
					.findViewById(R.id.message_title);
			holder.tv_msg_mat_time = (TextView) convertView
					.findViewById(R.id.date_time);
			holder.tv_msg_mat_typeline = (TextView) convertView
					.findViewById(R.id.type_name);
			holder.textViewUpAndDown = (TextViewUpAndDown) convertView
					.findViewById(R.id.textView_up_and_down);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (msg_list.size() > 0) {
			MessageBean messageBeans = msg_list.get(position);
			if (messageBeans != null) {

				String icontype = messageBeans.getIcontype();
				String icon = messageBeans.getIcon();
				String name = messageBeans.getTitlename();
				String timeline = messageBeans.getDates();
				String typeline = messageBeans.getTypeline();
				String matter = messageBeans.getMatter();
				String readno = messageBeans.getReadorno();

				// An icon is set only for the values "system" and "custom"; any other value leaves
				// a recycled row showing its previous icon.
				if (!icontype.equals("")) {

					if (icon.equals("system")) {
						holder.iv_msg_icon.setImageBitmap(GalsarelApplicaption
								.getInstance()
								.getIOFormat()
								.drawable2Bitmap(
										context.getResources().getDrawable(
												R.drawable.message_stations)));
					} else if (icon.equals("custom")) {
						holder.iv_msg_icon.setImageBitmap(GalsarelApplicaption
								.getInstance()
								.getIOFormat()
								.drawable2Bitmap(
										context.getResources().getDrawable(
												R.drawable.message_kefu)));
					}
				}
				/** 已读未读状态 */
				if (readno.equals("0")) {
					holder.tv_msg_title_name.setTextColor(context
							.getResources().getColor(R.color.read_no_res));
				} else if (readno.equals("1")) {
					holder.tv_msg_title_name.setTextColor(context
							.getResources().getColor(R.color.text_main));
				}

				holder.tv_msg_title_name.setText(name);
				holder.tv_msg_mat_time.setText(timeline);
				holder.tv_msg_mat_typeline.setText(typeline);

				holder.textViewUpAndDown.setMessageBeans(messageBeans);

				holder.textViewUpAndDown.setText(matter);

				// The widget gets the title view and this adapter. Through onTopViewChanged it hands
				// back the view that case 246 "read" recolors.
				holder.textViewUpAndDown.setTOPViewRPG(holder.tv_msg_title_name);

				holder.textViewUpAndDown
						.setTextViewUpAndDownCallback(this);
			}

		}

		// The bean is tagged on each bind so the shared click listener reads the row currently
		// shown.
		holder.iv_msg_delete.setTag(msg_list.get(position));

		holder.iv_msg_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageBean messageBeans = (MessageBean) v.getTag();
				// Tapping another delete icon before confirming replaces this id.
				MID = messageBeans.getId();
				L.v("ID" + MID);
				showDiloag();

			}
		});

		return convertView;
	}

	public void updateMsg(List<MessageBean> msg_list) {
		this.msg_list = msg_list;
		notifyDataSetChanged();
	}

	class ViewHolder {

		ImageView iv_msg_icon;
		ImageView iv_msg_delete;
		TextView tv_msg_title_name;
		TextView tv_msg_mat_time;
		TextView tv_msg_mat_typeline;
		TextViewUpAndDown textViewUpAndDown;
	}

	/**
	 * Only the ok callback deletes; every callback dismisses the dialog.
	 */
	private void showDiloag() {

		commonlyDiloag = new CommonlyDiloag();
		commonlyDiloag.showCommonDialog(context, "温馨提示", "您确认要删除吗！！！",
				true, true, false, new CommonDialogCallBack() {
					@Override
					public void reset(Dialog dialog, int which) {
						commonlyDiloag.commonDialogDismiss();
					}

					@Override
					public void ok(Dialog dialog, int which) {
						deleteMessage();
						commonlyDiloag.commonDialogDismiss();
					}

					@Override
					public void cancel(Dialog dialog, int which) {
						commonlyDiloag.commonDialogDismiss();
					}

				});
	}

	/** 删除消息 */
	private void deleteMessage() {
		// The server reply comes back as 246 on success or 146 on failure, with the operation
		// string in msg.obj.
		String operation = "delete";
		GalsarelApplicaption.getInstance().getParseResponseData()
				.upDataMessageType(handler, MID, operation);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 146:
				String error = (String) msg.obj;
				// Only a failed delete is reported to the user; a failed "read" is ignored.
				if (error.equals("delete")) {
					T.showShort(context, "删除失败了！！！");
				}
				break;
			case 246:
				String operation = (String) msg.obj;
				if (operation.equals("read")) {
					// Only the last view passed to onTopViewChanged is recolored.
					if (clickView!=null) {
						clickView.setTextColor(context.getResources()
								.getColor(R.color.text_main));
					}
				}
				if (operation.equals("delete")) {
					// Removes the row whose id equals MID, then redraws the list.
					for (int i = 0; i < msg_list.size(); i++) {
						String messag_id = msg_list.get(i).getId();
						if (messag_id.equals(MID)) {
							msg_list.remove(i);
						}
					}
					MessageAdapter.this.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onMessageExpanded(String id) {
		String operation = "read";
		L.v("ID是" + id);
		// A null or empty id sends no update.
		if (id != null && !id.equals("")) {
			GalsarelApplicaption.getInstance().getParseResponseData()
					.upDataMessageType(handler, id, operation);
		}
	}

	@Override
	public void onTopViewChanged(TextView view) {
		clickView = view;
	}

	@Override
	public void onMessageClick(String target, String href) {

		Bundle bundle = new Bundle();
		bundle.putString("target", target);
		bundle.putString("href", href);
		bundle.putString("sources", source);

		GalsarelApplicaption.getInstance().getJumpTools()
				.jumpToActivtiy(context, bundle);
	}

	/**
	 * The list is changed and refreshed on the UI thread, so this may be called from a background
	 * thread.
	 */
	public void addMsgToList(final MessageBean msg) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				msg_list.add(0, msg);
				updateMsg(msg_list);
			}
		});
	}

	/**
	 * Returns null for an empty list. Since addMsgToList inserts at index 0, the last element is
	 * the one added earliest.
	 */
	public MessageBean getLastMsg() {
		if (msg_list.size() > 0) {
			return msg_list.get(msg_list.size() - 1);
		} else {
			return null;
		}
	}

	/**
	 * Title view recorded by onTopViewChanged and recolored when a "read" update succeeds.
	 */
	private TextView clickView = null;

}
