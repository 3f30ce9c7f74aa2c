package com.velbevo.app.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/** Toasts shown for a given number of milliseconds; a new one replaces the one showing. */
public class CustomToast {

	private static Toast mToast;
	private static final Handler mHandler = new Handler(Looper.getMainLooper());
	private static final Runnable mCancel = new Runnable() {
		@Override
		public void run() {
			if (mToast != null) {
				mToast.cancel();
			}
		}
	};

	/** At the bottom of the screen. */
	public static void showToast(Context context, String text, int duration) {
		show(context, text, duration, false);
	}

	/** In the middle of the screen. */
	public static void showMiddleToast(Context context, String text, int duration) {
		show(context, text, duration, true);
	}

	private static void show(Context context, String text, int duration, boolean middle) {
		mHandler.removeCallbacks(mCancel);
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
		if (middle) {
			mToast.setGravity(Gravity.CENTER, 0, 0);
		}
		mToast.show();
		mHandler.postDelayed(mCancel, duration);
	}
}
