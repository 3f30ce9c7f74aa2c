/*
 * Keeps codes per user in table ecodeinfo of Ecode_user.db. Unlike the other stores here, the
 * constructor opens the file once and every method reuses that handle. The object must therefore
 * stay alive across calls, and closeDB() ends its use.
 */
package com.velbevo.app.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velbevo.app.helpers.Other;

import java.util.ArrayList;

public class Ecodedb {
	SQLiteDatabase sb = null;

	public Ecodedb() {
		sb = SQLiteDatabase.openOrCreateDatabase(Other.getSDPath()
				+ "/Ecode_user.db", null);
		sb.execSQL("create table if not exists " + "ecodeinfo("
				+ "id integer primary key autoincrement," + "code varchar,"
				+ "user varchar" + ")");
	}

	public long insert(Ecodeinfo not) {
		ContentValues con = new ContentValues();
		con.put("code", not.getCode());
		con.put("user", not.getUser());
		// Returns the new row id, or -1 if the insert fails.
		return sb.insert("ecodeinfo", null, con);
	}

	public ArrayList<Ecodeinfo> querAll(int no) {
		Cursor cu;
		ArrayList<Ecodeinfo> arr = new ArrayList<Ecodeinfo>();
		if (no == 0) {
			cu = sb.rawQuery("select * from ecodeinfo", null);
		} else {
			cu = sb.rawQuery("select * from ecodeinfo where id=" + no, null);
		}
		if (cu != null) {
			while (cu.moveToNext()) {
				Ecodeinfo not = new Ecodeinfo();
				not.setId(cu.getInt(cu.getColumnIndex("id")));
				not.setCode(cu.getString(cu.getColumnIndex("code")));
				not.setUser(cu.getString(cu.getColumnIndex("user")));
				arr.add(not);
			}
		}
		cu.close();
		return arr;
	}

	/**
	 * Appends each code of the user to the shared static list Other.NOBINDER_ECARD and returns
	 * that same list. The list is not cleared here, so calling twice for a user with codes A and B
	 * yields A, B, A, B.
	 */
	public ArrayList<String> querAll(String user) {
		Cursor cu;
		cu = sb.rawQuery("select * from ecodeinfo where user=?",
				new String[]{String.valueOf(user)});
		if (cu != null) {
			while (cu.moveToNext()) {
				Other.NOBINDER_ECARD.add(cu.getString(cu.getColumnIndex("code")));
				Log.i("shuju", cu.getString(cu.getColumnIndex("code")));
				}
		}
		cu.close();
		return Other.NOBINDER_ECARD;
	}

	public void delete(String[] id) {
		sb.delete("ecodeinfo", "id=?", id);
	}

	public void deleteall() {
		sb.delete("ecodeinfo", null, null);
	}

	/**
	 * Deletes every row whose code equals title[0].
	 */
	public void deleted(String[] title) {
		sb.delete("ecodeinfo", "code=?", title);
	}

	public int update(String id, ContentValues cv) {
		return sb.update("ecodeinfo", cv, "id=?", new String[]{id});
	}

	public void closeDB() {
		sb.close();
	}
}
