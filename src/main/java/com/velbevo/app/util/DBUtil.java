package com.velbevo.app.util;

import android.content.Context;

/** Hands out the one SQLHelper the app shares, built on the application context. */
public class DBUtil {
	private static SQLHelper sqlHelper;

	public static synchronized SQLHelper getSQLHelper(Context context) {
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(context.getApplicationContext());
		}
		return sqlHelper;
	}
}
