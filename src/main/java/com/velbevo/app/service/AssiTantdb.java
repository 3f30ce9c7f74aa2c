/*
 * Stores assistant records as rows of table assitantinfo in the file AssiTantdb_1.db under
 * Other.getSDPath(). Every public operation calls getData(), which opens the file (creating it and
 * the table if needed). The operation then runs one statement and closes the handle, so no
 * connection is held between calls and the field sb only keeps the latest handle. querAll(0)
 * returns every row, and any other value returns the row with that id.
 */
package com.velbevo.app.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velbevo.app.helpers.Other;

import java.util.ArrayList;

public class AssiTantdb {
	SQLiteDatabase sb = null;

	public AssiTantdb() {

	}

	/**
	 * Can run on each call: the "if not exists" clause makes table creation a no-op once the table
	 * is there.
	 */
	public SQLiteDatabase getData() {
		sb = SQLiteDatabase.openOrCreateDatabase(Other.getSDPath()
				+ "/AssiTantdb_1.db", null);
		sb.execSQL("create table if not exists "
				+ "assitantinfo("
				+ "id integer primary key autoincrement,"
				+ "content varchar," + "time varchar," + "oderno varchar,"
				+ "gono varchar," + "type varchar," + "imagepath varchar,"
				+ "statuck varchar," + "userid varchar" + ")");
		Log.d("DBPATH", "create or open AssiTantdb  success ！ path __>"
				+ Other.getSDPath() + "/AssiTantdb_1.db");
		return sb;
	}

	public long insert(AssiTantinfo not) {
		sb = getData();
		ContentValues con = new ContentValues();
		con.put("content", not.getContent());
		con.put("time", not.getTime());
		con.put("oderno", not.getOderno());
		con.put("gono", not.getGono());
		con.put("type", not.getType());
		con.put("userid", not.getUserid());
		// SQLite matches column names regardless of case, so this key fills the imagepath column.
		con.put("imagePath", not.getImagepath());
		con.put("statuck", not.getStatuck());
		// Returns the new row id, or -1 if SQLite rejects the insert.
		long value = sb.insert("assitantinfo", null, con);
		sb.close();
		return value;
	}

	public ArrayList<AssiTantinfo> querAll(int no) {
		sb = getData();
		Cursor cu;
		ArrayList<AssiTantinfo> arr = new ArrayList<AssiTantinfo>();
		if (no == 0) {
			cu = sb.rawQuery("select * from assitantinfo", null);
		} else {
			cu = sb.rawQuery("select * from assitantinfo where id=" + no, null);
		}
		if (cu != null) {
			while (cu.moveToNext()) {
				AssiTantinfo not = new AssiTantinfo();
				not.setId(cu.getInt(cu.getColumnIndex("id")));
				not.setContent(cu.getString(cu.getColumnIndex("content")));
				not.setTime(cu.getString(cu.getColumnIndex("time")));
				not.setGono(cu.getString(cu.getColumnIndex("gono")));
				not.setOderno(cu.getString(cu.getColumnIndex("oderno")));
				not.setType(cu.getString(cu.getColumnIndex("type")));
				not.setImagepath(cu.getString(cu.getColumnIndex("imagepath")));
				not.setStatuck(cu.getString(cu.getColumnIndex("statuck")));
				not.setUserid(cu.getString(cu.getColumnIndex("userid")));
				arr.add(not);

			}
		}
		cu.close();
		sb.close();
		return arr;
	}

	/**
	 * The array is bound to the single placeholder, so it must hold one id, such as {"3"}.
	 */
	public void delete(String[] id) {
		sb = getData();
		sb.delete("assitantinfo", "id=?", id);
		sb.close();
	}

	public void deleteall() {
		sb = getData();
		sb.delete("assitantinfo", null, null);
		sb.close();
	}

	/**
	 * Deletes every row whose content equals title[0].
	 */
	public void deleted(String[] title) {
		sb = getData();
		sb.delete("assitantinfo", "content=?", title);
		sb.close();
	}

	public int update(String id, ContentValues cv) {
		sb = getData();
		int num = sb.update("assitantinfo", cv, "id=?", new String[]{id});
		sb.close();
		return num;
	}

	public void closeDB() {
		sb.close();
	}
}
