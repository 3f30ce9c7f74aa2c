/*
 * Stores messages in table messaginfo of the file Message_2.db under Other.getSDPath(), using an
 * open-per-call pattern. Each operation opens through getData(), which creates the table if
 * absent, then runs one statement and closes again. querAll(0) reads every row, and any other
 * value reads the single row with that id. Rows can be deleted by id, by message text, or all at
 * once.
 */
package com.velbevo.app.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velbevo.app.helpers.Other;

import java.util.ArrayList;

public class Messagedb {

	SQLiteDatabase sb = null;

	public Messagedb() {

	}

	public SQLiteDatabase getData() {
		sb = SQLiteDatabase.openOrCreateDatabase(Other.getSDPath()
				+ "/Message_2.db", null);
		sb.execSQL("create table if not exists "
				+ "messaginfo(id integer primary key autoincrement,"
				+ "messag varchar," + "time varchar," + "type varchar,"
				+ "prid varchar," + "userid varchar," + "orderno varchar,"
				+ "orderitemid varchar" + ")");
		Log.d("DBPATH", "create or open messagedb  success ！ path __>"
				+ Other.getSDPath() + "/Message_1.db");
		return sb;
	}

	public long insert(MessagInfo not) {
		sb = getData();
		ContentValues con = new ContentValues();
		con.put("messag", not.getMessag());
		con.put("time", not.getTime());
		con.put("type", not.getType());
		con.put("prid", not.getPrid());
		con.put("userid", not.getUserid());
		con.put("orderno", not.getOrderno());
		con.put("orderitemid", not.getOrderitemid());
		// Returns the new row id, or -1 on failure.
		long value = sb.insert("messaginfo", null, con);
		sb.close();
		return value;
	}

	public ArrayList<MessagInfo> querAll(int no) {
		sb = getData();
		Cursor cu;
		ArrayList<MessagInfo> arr = new ArrayList<MessagInfo>();
		if (no == 0) {
			cu = sb.rawQuery("select * from messaginfo", null);
		} else {
			// id is the primary key, so this branch yields at most one item.
			cu = sb.rawQuery("select * from messaginfo where id=" + no, null);
		}
		if (cu != null) {
			while (cu.moveToNext()) {
				MessagInfo not = new MessagInfo();
				not.setId(cu.getInt(cu.getColumnIndex("id")));
				not.setMessag(cu.getString(cu.getColumnIndex("messag")));
				not.setTime(cu.getString(cu.getColumnIndex("time")));
				not.setType(cu.getString(cu.getColumnIndex("type")));
				not.setPrid(cu.getString(cu.getColumnIndex("prid")));
				not.setUserid(cu.getString(cu.getColumnIndex("userid")));
				not.setOrderno(cu.getString(cu.getColumnIndex("orderno")));
				not.setOrderitemid(cu.getString(cu.getColumnIndex("orderitemid")));
				arr.add(not);
			}
		}
		cu.close();
		sb.close();
		return arr;
	}

	public void delete(String[] id) {
		sb = getData();
		sb.delete("messaginfo", "id=?", id);
		sb.close();
	}

	public void deleteall() {
		sb = getData();
		sb.delete("messaginfo", null, null);
		sb.close();
	}

	/**
	 * Removes every row whose messag text equals title[0], so identical messages are deleted
	 * together.
	 */
	public void deleted(String[] title) {
		sb = getData();
		sb.delete("messaginfo", "messag=?", title);
		sb.close();
	}

	/**
	 * Returns the number of rows changed: 1 if the id exists, 0 otherwise.
	 */
	public int update(String id, ContentValues cv) {
		sb = getData();
		int num = sb.update("messaginfo", cv, "id=?", new String[]{id});
		sb.close();
		return num;
	}

	public void closeDB() {
		sb.close();
	}
}
