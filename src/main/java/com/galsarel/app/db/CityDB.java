/*
 * Reads province and city names from a SQLite table named city at the given path and returns each
 * row as a map with one key. The constructor opens the database. Each query closes any open
 * handle, reopens it, reads through a cursor and closes both again. Once a query returns or
 * throws, the handle is therefore closed. Query errors reach the caller wrapped in a
 * RuntimeException.
 */
package com.galsarel.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 城市库连接工具类，用来查询城市库所有城市所需功能
 *
 */
public class CityDB {
	private Context context;
	/**
	 * Replaced on every query and closed again once that query finishes, so it is only open
	 * between construction and the first query.
	 */
	private SQLiteDatabase db;
	private String path = null;

	/**
	 * 数据库对象
	 * 
	 * @param context
	 * @param path
	 */
	public CityDB(Context context, String path) {
		super();
		this.context = context;
		this.path = path;
		// Opened with MODE_PRIVATE. The first query closes this handle before opening its own.
		db = this.context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
	}

	public List<Map<String, Object>> getRegion() {
		// This reopens the database because the previous query closed it. A handle still open
		// from the constructor is closed before it is replaced.
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = this.context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
		Cursor c = null;
		List<Map<String, Object>> citylist = new ArrayList<Map<String, Object>>();
		try {
			// DISTINCT gives one map per province. For example, rows (A,x), (A,y) and (B,z) give
			// two maps, A and B.
			c = db.rawQuery("SELECT DISTINCT province from city", null);
			while (c.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				String province = c.getString(c.getColumnIndex("province"));
				map.put("province", province);
				citylist.add(map);
			}
		} catch (Exception e) {
			if (db != null) {
				db.close();
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			throw new RuntimeException(e);
		} finally {
			if (db != null) {
				db.close();
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		// An exception is rethrown after the resources are closed, so a returned list is complete.
		return citylist;
	}
	public List<Map<String, Object>> getRegionCity(String region){
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = this.context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
		Cursor c = null;
		List<Map<String, Object>> citylist = new ArrayList<Map<String, Object>>();	
		try {
			// The province is bound as a selection argument, not concatenated into the SQL. A
			// province with no rows yields an empty list.
			c = db.rawQuery("SELECT * from city  where  province =?", new String[]{region});
			while (c.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Only the city column is copied into each map, under the key "city". Other
				// columns from SELECT * are ignored.
				String city = c.getString(c.getColumnIndex("city"));
				map.put("city", city);
				citylist.add(map);
			}
		} catch (Exception e) {
			if (db != null && db.isOpen()) {
				db.close();
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			throw new RuntimeException(e);
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return citylist;
	}
}
