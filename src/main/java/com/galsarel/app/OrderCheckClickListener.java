/*
 * Toggles one order's selection when its check icon is tapped. The view id serves as the row
 * position in paramMap and the view tag as the order. Selecting appends the order to orderItems;
 * deselecting removes every entry with the same getText1 id. The select-all box is then unchecked
 * and the list redrawn.
 */
package com.galsarel.app;

import android.view.View;

import com.galsarel.app.model.CartInfo;

class OrderCheckClickListener implements View.OnClickListener {
	final OrdersAdapter adapter;
	
	OrderCheckClickListener(OrdersAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
			// Any status other than "orders" is treated as the not-paid screen.
			if(adapter.orderStatus.equals("orders")){
				adapter.activity.cancelSelectAll.setChecked(false);
			}else{
				adapter.activity.notPaySelectAll.setChecked(false);
			}
			CartInfo cartInfo = (CartInfo) v.getTag();
			String id = cartInfo.getText1();
			if ((Boolean) adapter.activity.paramMap.get(v.getId())) {
				adapter.activity.paramMap.put(v.getId(), false);
				// Walking backwards keeps indices valid while entries are removed.
				for (int i = adapter.activity.orderItems.size() - 1; i >= 0; i--) {
					if(id.equals(((CartInfo) adapter.activity.orderItems.get(i)).getText1())){
						adapter.activity.orderItems.remove(i);
					}
				}
			}else{
				adapter.activity.paramMap.put(v.getId(), true);
				adapter.activity.orderItems.add(cartInfo);
			}
			adapter.notifyDataSetChanged();
	}
}
