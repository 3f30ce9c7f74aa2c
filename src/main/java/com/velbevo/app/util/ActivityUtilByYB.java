package com.velbevo.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import com.velbevo.app.application.VgoAppliction;

/** Screen changes, toasts, the network state and a few conversions. */
public class ActivityUtilByYB {

	/** True when a network is connected. */
	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** checkNetwork for the application. */
	public static boolean isNetworkAvailable() {
		return checkNetwork(VgoAppliction.context);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A toast for Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
	public static void showSLToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void gotoActivity(Context context, Class<?> target) {
		Intent intent = new Intent(context, target);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void goBack(Activity activity) {
		activity.finish();
	}

	/** Formats a time in milliseconds; a null pattern means "yyyy-MM-dd HH:mm". */
	public static String getTimeToString(long time, String pattern) {
		return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm" : pattern,
				Locale.getDefault()).format(new Date(time));
	}

	/** The device's Android id, "" when unknown. */
	public static String getDeviceId() {
		if (VgoAppliction.context == null) {
			return "";
		}
		String id = Settings.Secure.getString(VgoAppliction.context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The bitmap turned clockwise by degrees. */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
