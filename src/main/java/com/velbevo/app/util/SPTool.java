/*
 * Wraps one private SharedPreferences file with typed get and put methods, each put committing
 * immediately. A static instance is created on the first getInstance call and reused afterwards,
 * while the public constructor gives a separate, uncached wrapper.
 */
package com.velbevo.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences 工具类
 */
public class SPTool {

	private SharedPreferences	mPreferences;

	/**
	 * Created lazily by getInstance and kept for the process lifetime.
	 */
	private static SPTool sp;
	
	private String PREFS_NAME = "VgoPreferences";//默认存放文件名
	
	
	private SPTool(Context context){
		mPreferences = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);	
	}
	
	public SPTool(Context context,String PREFS_NAME){
		mPreferences = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}
	
	/**
	 * Only the first call decides the file: later calls return the cached instance and ignore the
	 * name passed. If Utils.isNull accepts the name, the default file name is used.
	 */
	public static SPTool getInstance(Context context,String PREFS_NAME){
		if(Utils.isNull(PREFS_NAME)){
			if (sp == null){
				sp = new SPTool(context);
			}
		}else{
			if (sp == null){
				sp = new SPTool(context, PREFS_NAME);
			}
		}
		return sp;
	}

	public int getPreferencesVal(String key, int def) {
		return mPreferences.getInt(key, def);
	}

	public long getPreferencesVal(String key, long def) {
		return mPreferences.getLong(key, def);
	}

	public String getPreferencesVal(String key, String def) {
		return mPreferences.getString(key, def);
	}

	public boolean getPreferencesVal(String key, boolean def) {
		return mPreferences.getBoolean(key, def);
	}

	public void putPreferencesVal(String key, int val) {
		SharedPreferences.Editor localEditor = mPreferences.edit();
		localEditor.putInt(key, val);
		// commit writes synchronously on the calling thread, and its success result is discarded
		// here.
		localEditor.commit();
	}

	public void putPreferencesVal(String key, long val) {
		SharedPreferences.Editor localEditor = mPreferences.edit();
		localEditor.putLong(key, val);
		localEditor.commit();
	}

	public void putPreferencesVal(String key, String val) {
		SharedPreferences.Editor localEditor = mPreferences.edit();
		localEditor.putString(key, val);
		localEditor.commit();
	}

	public void putPreferencesVal(String key, boolean val) {
		SharedPreferences.Editor localEditor = mPreferences.edit();
		localEditor.putBoolean(key, val);
		localEditor.commit();
	}

}
