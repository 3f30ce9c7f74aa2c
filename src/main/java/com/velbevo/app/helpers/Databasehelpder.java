/*
 * Stores records of adr, name and path in a textInfo table of the SQLite file vgo.db under
 * Other.getSDPath(), and maps rows to NoteInfo. Every operation goes through getData, which
 * reopens the handle if it is null or closed and creates the table when missing. As a result
 * closeDB can be called between operations, but only after getData has run once, since database
 * starts out null.
 */
package com.velbevo.app.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Databasehelpder {

	SQLiteDatabase database = null;

	/*
	 * 获得一个SQLteDatabase
	 */
	public SQLiteDatabase getData() {
		// 创建或打开已存在的数据库
			System.out.println("Other.getSDPath()" + Other.getSDPath());
			// The open handle is reused; a new one is opened only when none is open.
			if (database == null || !database.isOpen()) {
				database = SQLiteDatabase.openOrCreateDatabase(
						Other.getSDPath() + "/vgo.db", null);
			}
			// Runs on every getData call; IF NOT EXISTS makes repeats harmless.
			database.execSQL("create table if not exists textInfo("
					+ "id integer primary key autoincrement,"
					+ "adr varchar,"
					+ "name varchar,"
					+ "path varchar)");

		return database;
	}

	/*
	 * 向数据库中插入数据
	 */
	public long insert(NoteInfo not) {
		ContentValues con = new ContentValues();
		con.put("adr", not.getAdr());
		con.put("name", not.getName());
		con.put("path", not.getPath());
		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		return this.getData().insert("textInfo", null, con);
	}

	/*
	 * 查询数据库中的内容，id为0时查询全部，采用Cursor检索
	 */
	public ArrayList<NoteInfo> querAll(int id) {
		ArrayList<NoteInfo> arr = new ArrayList<NoteInfo>();
		Cursor cursor;
		
		// An id of 0 selects every row; any other id is an int, so only digits are concatenated
		// into the query.
		if (id==0) {
			cursor = this.getData().rawQuery("select * from textInfo", null);
		} else {
			cursor = this.getData().rawQuery(
					"select * from textInfo where id=" + id, null);
		}
		if (cursor != null) {
			while (cursor.moveToNext()) {
				NoteInfo not = new NoteInfo();
				not.setId(cursor.getInt(cursor.getColumnIndex("id")));
				not.setAdr(cursor.getString(cursor.getColumnIndex("adr")));
				not.setName(cursor.getString(cursor.getColumnIndex("name")));
				not.setPath(cursor.getString(cursor.getColumnIndex("path")));
				arr.add(not);
			}
		}
		cursor.close();// 关闭
		return arr;
	}

	/*
	 * 按id删除数据库中的数据
	 */
	public void delete(String[] id) {
		// The array's single element binds to the ? placeholder.
		this.getData().delete("textInfo", "id=?", id);
	}

	/*
	 * 删除表中所有数据
	 */
	public void deleteall() {
		// A null where clause deletes every row of the table.
		this.getData().delete("textInfo", null, null);
	}

	/*
	 * 按title删除数据
	 */
	public void deleted(String[] title) {
		this.getData().delete("textInfo", "name=?", title);
	}

	/*
	 * 按id更新数据
	 */
	public int update(String id, ContentValues cv) {
		int num = this.getData().update("textInfo", cv, "id=?",
				new String[] { id });
		return num;
	}

	public void closeDB(){
		database.close();
	}
}
