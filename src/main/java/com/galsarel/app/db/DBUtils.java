package com.galsarel.app.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the address table's create statement to the shared DatabaseHelper and opens the database.
 */
public class DBUtils {
	private DatabaseHelper db = null;
	private List<String> uri = new ArrayList<String>();
	private Context context;

	/**
	 * 构造函数，初始化创建所有表
	 * 
	 * @param context
	 */
	public DBUtils(Context context) {
		this.context = context;
		db = DatabaseHelper.getInstance(context);
		InitDatabase();
	}

	/**
	 * 创建表
	 */
	public void InitDatabase() {
		// Each call appends the statement to the list again. IF NOT EXISTS keeps a repeated create
		// harmless.
		if(db == null) db = DatabaseHelper.getInstance(this.context);
		// 存储地址的表
		uri.add("CREATE TABLE IF NOT EXISTS address "
				+ " (id integer primary key autoincrement,name char, phone char,country char,region char,region_city char,district char,street char,adress char, time char, type char)");
		db.setStatements(uri);
		db.getReadableDatabase();
	}

	/**
	 * 返回一个数据库对象
	 * 
	 * @return
	 */
	public synchronized DatabaseHelper getDbHelper() {
		// Fetches the helper lazily if the field is still null.
		if (db == null) {
			db = DatabaseHelper.getInstance(this.context);
		}
		return db;
	}
}
