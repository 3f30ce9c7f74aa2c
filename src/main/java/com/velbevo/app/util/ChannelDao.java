/*
 * Stores and reads brand-circle channel rows through the single SQLHelper that DBUtil shares.
 * addCache maps one BrandCircleBeanList to one inserted row. Delete, update and both reads pass
 * the caller's where clause and arguments straight to SQLite. Both reads go through query, which
 * sorts by _id and copies each row's columns into a map of strings.
 */
package com.velbevo.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velbevo.app.model.BrandCircleBeanList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the brand-circle channels in the SQLHelper table. Rows come back as maps of column name
 * to text (_id, id, name, sortNum, selected), in the order they were stored.
 */
public class ChannelDao implements ChannelDaoInface {
	private SQLHelper helper;

	public ChannelDao(Context context) {
		helper = DBUtil.getSQLHelper(context);
	}

	@Override
	public boolean addCache(BrandCircleBeanList channelItem) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, channelItem.getCategoryId());
		values.put(SQLHelper.NAME, channelItem.getName());
		values.put(SQLHelper.SORTNUM, channelItem.getSortNum());
		values.put(SQLHelper.SELECTED, channelItem.getSelected());
		// insert returns -1 on error, so false means no row was added.
		return helper.getWritableDatabase().insert(SQLHelper.TABLE_CHANNEL, null, values) != -1;
	}

	@Override
	public boolean deleteCache(String where, String[] whereValue) {
		// Delete and update report true only when at least one row changed; a where clause that
		// matches nothing gives false.
		return helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, where, whereValue) > 0;
	}

	@Override
	public boolean updateCache(ContentValues values, String where, String[] whereValue) {
		return helper.getWritableDatabase().update(SQLHelper.TABLE_CHANNEL, values, where, whereValue) > 0;
	}

	/** The first matching row, or an empty map when none matches. */
	@Override
	public Map<String, String> viewCache(String selection, String[] selectionArgs) {
		// With a limit of "1", only the match with the lowest _id is read.
		List<Map<String, String>> rows = query(selection, selectionArgs, "1");
		return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
	}

	@Override
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		return query(selection, selectionArgs, null);
	}

	/** Empties the table and restarts its _id numbering. */
	@Override
	public void clearFeedTable() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(SQLHelper.TABLE_CHANNEL, null, null);
		// SQLite keeps AUTOINCREMENT counters in sqlite_sequence; removing this table's entry
		// resets its counter along with the rows.
		db.delete("sqlite_sequence", "name = ?", new String[] { SQLHelper.TABLE_CHANNEL });
	}

	private List<Map<String, String>> query(String selection, String[] selectionArgs, String limit) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor cursor = helper.getReadableDatabase().query(SQLHelper.TABLE_CHANNEL, null,
				selection, selectionArgs, null, null, "_id", limit);
		try {
			int columns = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < columns; i++) {
					// getString returns every column as text, so sortNum comes back as a string,
					// and a null column comes back as null.
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(row);
			}
		} finally {
			// The finally closes the cursor even when reading a row throws.
			cursor.close();
		}
		return list;
	}
}
