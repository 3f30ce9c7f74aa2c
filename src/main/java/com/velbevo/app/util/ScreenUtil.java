package com.velbevo.app.util;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class ScreenUtil {

	/** dp in pixels for the context's display density, rounded. */
	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
