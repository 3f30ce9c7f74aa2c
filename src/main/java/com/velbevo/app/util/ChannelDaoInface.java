/*
 * Declares the storage operations for cached channel rows, with rows returned as maps from column
 * name to string value.
 */
package com.velbevo.app.util;

import android.content.ContentValues;

import com.velbevo.app.model.BrandCircleBeanList;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
	public abstract boolean addCache(BrandCircleBeanList channelItem);
	/**
	 * Where strings use ? placeholders filled in order from the argument array, e.g. "id= ?" with
	 * a category id.
	 */
	public boolean deleteCache(String where, String[] whereValue);
	public boolean updateCache(ContentValues values, String where,String[] whereValue);
	public Map<String, String> viewCache(String selection, String[] selectionArgs);
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs);
	public void clearFeedTable();
}
