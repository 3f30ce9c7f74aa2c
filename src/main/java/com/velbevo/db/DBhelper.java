/*
 * Stores and reads card/time records in the vgo table of the database that SQLiteOpenHelper_ME
 * opens. Each public operation first calls getdata, which puts a writable handle in the shared db
 * field. It then runs one insert, query, delete or update on that handle and closes it before
 * returning, so db is meant to be used only within a single call.
 */
package com.velbevo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velbevo.app.entity.Binder;

import java.util.ArrayList;

public class DBhelper {
	private SQLiteOpenHelper sqLiteOpenHelper;
	private SQLiteDatabase db;
	public DBhelper(Context context) {
		// sqLiteOpenHelper is an instance field, so it is always null here and each DBhelper
		// builds its own helper.
		if (sqLiteOpenHelper==null){
			sqLiteOpenHelper=new SQLiteOpenHelper_ME(context);
		}
	}
	public SQLiteDatabase getdata(){
		db=sqLiteOpenHelper.getWritableDatabase();
		return db;
	}
	
	public int inster (String card,String time){
		ContentValues cu=new ContentValues();
		cu.put("card", card);
		cu.put("time", time);
		getdata();
		long id=db.insert("vgo", null, cu);
		db.close();
		// insert returns the new row id or -1 on failure; id is the integer primary key, so rows
		// start at 1 and any success maps to 1.
		return id>0?1:0;
	}
	public ArrayList<Binder> quaeyall(){
		ArrayList<Binder> arrayList=new ArrayList<Binder>();
		Cursor cu=null;
		getdata();
		cu=db.query("vgo", null, null, null, null, null, null);
		if (cu==null) {
			return arrayList;
		}
		Binder info=null;
		while (cu.moveToNext()){
			info=new Binder();
			info.setId(cu.getInt(cu.getColumnIndex("id")));
			info.setCard(cu.getString(cu.getColumnIndex("card")));
			info.setTime(cu.getString(cu.getColumnIndex("time")));
			arrayList.add(info);
			info=null;
		}
		db.close();
		db=null;
		cu.close();
		return arrayList;
	}
	public void delete(String id){
		getdata().delete("vgo", "id=?", new String[]{id});
		db.close();
	}
	public int upadteJS(int id,String card,String time){
		ContentValues cv=new ContentValues();
		cv.put("card", card);
		cv.put("time", time);
		getdata();
		int num=db.update("vgo", cv, "id=?", new String[]{id+""});
		db.close();
		return num;
	} 
}
