package com.velbevo.app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's local database, which holds the brand-circle channel table that ChannelDao
 * reads and writes.
 */
public class SQLHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "vgo_channel.db";
	public static final int VERSION = 1;
	public static final String TABLE_CHANNEL = "channel";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String SORTNUM = "sortNum";
	public static final String SELECTED = "selected";

	private final Context context;

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps a row in sqlite_sequence, which ChannelDao resets when it clears
		// the table so _id starts again from 1.
		db.execSQL("create table if not exists " + TABLE_CHANNEL
				+ "(_id integer primary key autoincrement, "
				+ ID + " text, " + NAME + " text, "
				+ SORTNUM + " integer, " + SELECTED + " integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + TABLE_CHANNEL);
		onCreate(db);
	}
}
