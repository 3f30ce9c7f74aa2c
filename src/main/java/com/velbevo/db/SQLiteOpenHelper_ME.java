/*
 * Defines the vgo table in vgo.db at schema version 1, with an integer primary key id and text
 * columns card and time, and creates it in onCreate the first time the database is opened.
 */
package com.velbevo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteOpenHelper_ME extends SQLiteOpenHelper{
	private static final String Bid="create table vgo("
			+"id INTEGER primary key,"
			+"card varchar,"
			+"time varchar)";
	public SQLiteOpenHelper_ME(Context context) {
		super(context, "vgo.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(Bid);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
