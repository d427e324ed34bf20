/*
 * Wraps one SQLite database behind a single shared instance: callers such as AddressTable supply
 * CREATE statements through setStatements, the first open runs them in onCreate, and the other
 * methods forward updates, deletes and queries. The statements must be set before the first open,
 * because onCreate runs only for a new database file. query and close share the database and
 * cursor fields.
 */
package com.galsarel.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton over the "galsarel" database, version 1.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper instance = null;
	private SQLiteDatabase database = null;
	private Cursor cursor;
	private List statements = null;

	private DatabaseHelper(Context ctx) {
		super(ctx, "galsarel", null, 1);
		statements = new ArrayList();
	}

	/**
	 * 得到实例
	 */
	public static synchronized DatabaseHelper getInstance(Context ctx) {
		// The first Context passed in is kept; later calls return the same instance and ignore
		// their argument.
		if (instance == null) {
			instance = new DatabaseHelper(ctx);
		}
		return instance;
	}

	public void update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		db.update(table, values, whereClause, whereArgs);
	}

	public void updateAndNotify(String table, ContentValues values,
			String whereClause, String[] whereArgs, Handler handler) {
		SQLiteDatabase db = getWritableDatabase();
		db.update(table, values, whereClause, whereArgs);
		Message msg = new Message();
		// The handler gets what = 1 only after the update returns; the affected-row count is not
		// passed on.
		msg.what = 1;
		handler.sendMessage(msg);

	}

	public void delete(String table, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(table, whereClause, whereArgs);
	}

	/**
	 * The cursor stays open for the caller; close() closes it together with the database.
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		database = getReadableDatabase();
		// Each call overwrites the cursor field, so close() reaches only the most recent cursor.
		cursor = database.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy);
		return cursor;
	}

	public void setStatements(List statements) {
		this.statements = statements;
	}

	@Override
	public void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		database = db;

		for (int i = 0; i < statements.size(); i++) {
			db.execSQL((String) statements.get(i));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades rerun the current create statements; those using IF NOT EXISTS leave existing
		// tables as they are.
		onCreate(db);
	}
}
