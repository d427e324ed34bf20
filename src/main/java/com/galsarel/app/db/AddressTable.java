/*
 * Makes sure the address table exists by giving the shared DatabaseHelper its CREATE statement and
 * then opening the database.
 */
package com.galsarel.app.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AddressTable {
	
	private DatabaseHelper helper = null;
	private List statements = new ArrayList();
	private Context context;

	public AddressTable(Context ctx) {
		context = ctx;
		helper = DatabaseHelper.getInstance(ctx);
		createTables();
	}

	public void createTables() {
		if (helper == null) {
			helper = DatabaseHelper.getInstance(context);
		}
		statements
				.add("CREATE TABLE IF NOT EXISTS address  "
						+ "(id integer primary key autoincrement,"
						+ "name char, "
						+ "phone char,"
						+ "country char,"
						+ "region char,"
						+ "region_city char,"
						+ "district char,"
						+ "street char,"
						+ "adress char, "
						+ "time char, "
						+ "type char)");

		// This replaces the helper's statement list and must come before the first open; each
		// later createTables call appends another copy, which IF NOT EXISTS makes harmless.
		helper.setStatements(statements);
		helper.getReadableDatabase();
	}

	public synchronized DatabaseHelper getHelper() {
		if (helper == null) {
			helper = DatabaseHelper.getInstance(context);
		}
		return helper;
	}
	
	
}
