package com.velbevo.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbevo.app.share.FastBlur;

/**
 * Blurs the home screen's screenshot for its frosted top bar.
 */
public class Blur {

	/** A blurred copy of sentBitmap; the original is left as it is. */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		return FastBlur.doBlur(sentBitmap, radius, false);
	}
}
