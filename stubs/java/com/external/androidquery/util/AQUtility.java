// Stands in for android-query's AQUtility: runs work on the main thread.
package com.external.androidquery.util;

import android.os.Handler;
import android.os.Looper;

public class AQUtility {
	private static Handler handler;

	private static Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static void postDelayed(Runnable run, long delay) {
		getHandler().postDelayed(run, delay);
	}
}
