/*
 * Declares native blur routines for pixel arrays and bitmaps and loads the JNI_ImageBlur library
 * when the class initializes.
 */
package com.velbevo.app.share;

import android.graphics.Bitmap;

public class ImageBlur {
	
	public static native void blurIntArray(int[] colors, int width, int height, int radius);
		
	public static native void blurBitMap(Bitmap bitmap, int radius);
		
	static {
		System.loadLibrary("JNI_ImageBlur");
	}
	
}
