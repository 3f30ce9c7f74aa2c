// Stand-in for Umeng feedback's logger (com.umeng.fb.util.Log): hands on to android.util.Log.
package com.umeng.fb.util;

public class Log {

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
	}
}
