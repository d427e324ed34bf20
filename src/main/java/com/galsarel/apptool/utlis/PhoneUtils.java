/*
 * Looks up device contacts by phone number to return a contact's photo or display name, using the
 * context given at construction for its ContentResolver. The two photo methods take the first
 * matching contact and return null when no row or photo is found. The name lookup falls back to
 * the number passed in. On the normal path each opened cursor is closed before returning.
 */
package com.galsarel.apptool.utlis;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.io.InputStream;

/**
 * 手机工具类
 *
 */

public class PhoneUtils {

    private Context context;

    public PhoneUtils(Context context) {
        this.context = context;
    }

    /**
	 * 根据所传手机号码返回头像(非网络头像)
	 * @param phoneNumber 手机号
	 * @return 返回头像，如果没有则返回null
	 */
	public Bitmap getAvatarByPhoneNumber(String phoneNumber) {
		Bitmap bit = null;
	    ContentResolver resolver = context.getContentResolver();
	    String[] proj = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,ContactsContract.CommonDataKinds.Phone.NUMBER};
	    // The query below matches NUMBER against this formatted form, so only rows stored in
	    // exactly that format match.
	    phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber);
	    // Restricts the search to mobile-type phone rows and passes the number as a bound argument
	    // rather than splicing it into the selection.
	    Cursor phonesCursor =
                resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, proj, ContactsContract.CommonDataKinds.Phone.TYPE + "=" + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE + " and " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{phoneNumber}, null);
	    if(phonesCursor != null){
	        if (phonesCursor.moveToFirst()) {
	            int index = phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
	            String id = phonesCursor.getString(index);
	            // Uses the legacy Contacts.People URI with the contact id. Long.parseLong throws
	            // if the id is null or not numeric.
	            InputStream input = Contacts.People.openContactPhotoInputStream(resolver,ContentUris.withAppendedId(Contacts.People.CONTENT_URI , Long.parseLong( id)));
	            if(input != null) {
	                try {
	                    bit = BitmapFactory.decodeStream(input);
	                    input.close();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	        }
            // Closed whether or not a row was found.
            phonesCursor.close();
	    }
	    return bit;
	}

	/**
	 * 根据所传手机号码返回联系人姓名
	 * @param phoneNum 手机号
	 * @return 返回联系人姓名
	 */
	public String getPersonName(String phoneNum) {
		// Starts as the number, so an unmatched lookup returns the number itself.
		String name = phoneNum;
		String[] projection = { android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
		Cursor personCursor = context.getContentResolver().query(
				android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{String.valueOf(phoneNum)}, null);
		if (personCursor != null) {
			int count = personCursor.getCount();
			// Each row overwrites name, so with several matches the last row's display name wins.
			for (int row = 0; row < count; row++) {
				personCursor.moveToPosition(row);
				name = personCursor.getString(personCursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			}
			personCursor.close();
		}
		return name;
	}

	/**
	 * 根据所传手机号码返回头像
	 * @param phone 手机号
	 * @return 返回头像，如果没有则返回null
	 */
	public Bitmap getPhoneAvater(String phone) {
		Bitmap photo = null;
		// Unlike getAvatarByPhoneNumber, the number is appended unformatted to the phone filter
		// URI, with no restriction to mobile rows.
		Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phone);
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Only the first row's contact_id is used, through the newer ContactsContract photo
			// API.
			Long contactID = cursor.getLong(cursor.getColumnIndex("contact_id"));
			uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
			photo = BitmapFactory.decodeStream(input);
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Closes the cursor even when it exists but has no rows.
		if (cursor != null) {
			cursor.close();
		}
		return photo;
	}

}
