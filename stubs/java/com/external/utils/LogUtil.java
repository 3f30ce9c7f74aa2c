// Stand-in for com.external.utils.LogUtil: debug output over android.util.Log.
package com.external.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "LogUtil";

	public static void output(String msg) {
		Log.i(TAG, msg);
	}
}
