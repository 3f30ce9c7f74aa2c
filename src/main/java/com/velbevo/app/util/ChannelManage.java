/*
 * Stores the user's channel list in a local database through a ChannelDao and rebuilds
 * BrandCircleBeanList items from its rows. One shared instance is made on the first getManage
 * call, and later calls return it and ignore their helper. Saving wipes the table and re-inserts
 * the items in list order.
 */
package com.velbevo.app.util;

import android.content.ContentValues;
import android.database.SQLException;
import android.util.Log;

import com.velbevo.app.model.BrandCircleBeanList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelManage {
	private ChannelDao channelDao;
	public static ChannelManage channelManage;
	
	/**
	 * Shared list that initDefaultChannel saves over the stored channels.
	 */
	public static List<BrandCircleBeanList> brandCircleBeanChannels = new ArrayList<BrandCircleBeanList>();
	
	/**
	 * Set to true once getUserChannel finds a selected row, and never reset here.
	 */
	private boolean userExist = false;

	private ChannelManage(SQLHelper paramDBHelper) throws SQLException {
		if (channelDao == null)
			channelDao = new ChannelDao(paramDBHelper.getContext());
		return;
	}

	public static ChannelManage getManage(SQLHelper dbHelper)
			throws SQLException {
		if (channelManage == null)
			channelManage = new ChannelManage(dbHelper);
		return channelManage;
	}

	public void deleteAllChannel() {
		channelDao.clearFeedTable();
	}

	public List<BrandCircleBeanList> getUserChannel() {
		// Only rows whose selected column equals "1" are read; if none come back, the method
		// returns null rather than an empty list.
		Object cacheList = channelDao.listCache("selected= ?", new String[] { "1" });
		if ((cacheList != null) && (!((List) cacheList).isEmpty())) {
			userExist = true;
			List<Map<String, String>> maplist=(List) cacheList;
			int count = maplist.size();
			List<BrandCircleBeanList> list = new ArrayList<BrandCircleBeanList>();
			for (int i = 0; i < count; i++) {
				BrandCircleBeanList navigate = new BrandCircleBeanList();
				// A row with no id becomes the fixed "全部" entry with _id 0, an empty category id
				// and sort number "0".
				if(Utils.isNull(maplist.get(i).get("id"))){
					navigate.set_id(0);
					navigate.setCategoryId("");
					navigate.setName("全部");
					navigate.setSortNum("0");
					navigate.setSelected(1);
				}else{
					int _id = Integer.parseInt(maplist.get(i).get("_id"));
					navigate.set_id(_id);
					navigate.setCategoryId(maplist.get(i).get("id")+"");
					navigate.setName(maplist.get(i).get("name"));
					// Passing sortNum through Integer.valueOf normalises it, so a stored "03" is
					// set on the item as "3".
					navigate.setSortNum(Integer.valueOf(maplist.get(i).get("sortNum"))+"");
					navigate.setSelected(Integer.valueOf(maplist.get(i).get("selected")));
				}
				list.add(navigate);
			}
			return list;
		}
		return null;
	}

	public void deleteChannel(BrandCircleBeanList channelItem) {
		channelDao.deleteCache("id= ?", new String[] { channelItem.getCategoryId()});
	}
	public void saveChannel(BrandCircleBeanList channelItem) {
		channelDao.addCache(channelItem);
	}

	public void updateChannel(BrandCircleBeanList channelItem) {
		ContentValues cv = new ContentValues();
		cv.put("id", channelItem.getCategoryId());
		cv.put("name", channelItem.getName());
		cv.put("sortNum", channelItem.getSortNum());
		cv.put("selected", channelItem.getSelected());
		channelDao.updateCache(cv, "id= ?", new String[] { channelItem.getCategoryId() });
	}

	public void saveUserChannel(List<BrandCircleBeanList> userList) {
		// Clearing first removes stored rows that are no longer in userList.
		deleteAllChannel();
		for (int i = 0; i < userList.size(); i++) {
			BrandCircleBeanList channelItem = userList.get(i);
			channelItem.setCategoryId(channelItem.getCategoryId());
			channelItem.setName(channelItem.getName());
			// Sort numbers come from list position, so the item at index 2 is saved with sortNum
			// "2".
			channelItem.setSortNum(i+"");
			channelItem.setSelected(channelItem.getSelected());
			channelDao.addCache(channelItem);
		}
	}

	private void initDefaultChannel() {
		Log.d("deleteAll", "deleteAll");
		deleteAllChannel();
		saveUserChannel(brandCircleBeanChannels);
	}
}
