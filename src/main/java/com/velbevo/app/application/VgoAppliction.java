/*
 * Sets its static fields in onCreate, so code that reads context or the screen sizes before then
 * sees null or zero. Screens are registered through addActivity and held weakly, so a destroyed
 * screen can still be collected. exitApp finishes each one that is still live and then empties the
 * list.
 */
package com.velbevo.app.application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/** The application: keeps the open screens so that exitApp can close them, and the screen size. */
public class VgoAppliction extends Application {
	private static VgoAppliction app;
	public static Context context;
	public static List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();
	public static int screenWidth;
	public static int screenWidthPx;
	public static int screenHeightPx;
	public static float screenDensity;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		context = getApplicationContext();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidthPx = dm.widthPixels;
		screenHeightPx = dm.heightPixels;
		screenDensity = dm.density;
		// Width in dp is the pixel width over the density, truncated. Example: 1080 px at density
		// 3.0 gives 360.
		screenWidth = (int) (screenWidthPx / screenDensity);
	}

	public static VgoAppliction getApp() {
		return app;
	}

	public void addActivity(Activity activity) {
		activityList.add(new WeakReference<Activity>(activity));
	}

	public void exitApp() {
		for (WeakReference<Activity> ref : activityList) {
			Activity activity = ref.get();
			// Skips screens already collected or already finishing, so finish is not called on
			// them again.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
