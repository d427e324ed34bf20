/*
 * Receives the results of the address-list request made by ClearingAddressListAdapter and rebuilds
 * that adapter's three shared lists on the UI thread. When message 207 brings a List of UserInfo,
 * entries whose getText10() is "1" move into defaultAddresses. The remaining entries become the
 * single child list in addressGroups. Message 107 empties everything, and message 1 asks the
 * adapter to request the list again.
 */
package com.galsarel.app.adapter;

import android.os.Handler;
import android.os.Message;

import com.galsarel.app.model.UserInfo;

import java.util.List;

class AddressHandler extends Handler {
    final ClearingAddressListAdapter adapter;

    AddressHandler(ClearingAddressListAdapter addressListAdapter){
	    this.adapter = addressListAdapter;
    }
    @SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what){
		case 1:
			 adapter.refresh();

		break;
		// The old default and group lists are emptied and reused, while addresses is replaced by
		// the message's list. For example, [A, B(text10 "1"), C] ends as defaultAddresses [B],
		// addresses [A, C] and addressGroups [[A, C]].
		case 207:
			if (!adapter.addresses.isEmpty()){
				adapter.addresses.clear();
			}
			if (!adapter.defaultAddresses.isEmpty()){
				adapter.defaultAddresses.clear();
			}

			if (!adapter.addressGroups.isEmpty()){
				adapter.addressGroups.clear();
			}
			adapter.addresses =  (List)(msg.obj);

			if (!adapter.addresses.isEmpty()){
				for (int i=0; i<adapter.addresses.size(); i++){
					 String isdefault = ((UserInfo)(adapter.addresses.get(i))).getText10();
					 if (isdefault != null && !isdefault.equals("")
							 && isdefault.equals("1")){
						    adapter.defaultAddresses.add((UserInfo)(adapter.addresses.get(i)) );
						    // Removing the default from addresses keeps it out of the child rows,
						    // so it appears only as the group row.
						    adapter.addresses.remove(i);
					 }
				 }

				// When no entry is flagged, the last address is promoted. For example, [A, B, C]
				// gives default [C] and children [A, B].
				if (adapter.defaultAddresses.isEmpty()){
					int n = adapter.addresses.size();
					adapter.defaultAddresses.add((UserInfo)(adapter.addresses.get(n-1)));
					adapter.addresses.remove(n-1);
				}

				// The group holds the same list object as adapter.addresses, so later edits to
				// addresses, such as swapDefaultAddress, show up in the child rows.
				adapter.addressGroups.add(adapter.addresses);


				
			}else {
				adapter.activity.setTranslucentStatus(true);

			}
			adapter.notifyDataSetChanged();

			break;
        case 107:
		     String response = (String)msg.obj;
		     adapter.addresses.clear();
			 adapter.defaultAddresses.clear();
			 adapter.addressGroups.clear();
			 adapter.notifyDataSetChanged();
			 break;
		default:
			break;
		}
	}
}
