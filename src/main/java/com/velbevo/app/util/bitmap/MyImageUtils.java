package com.velbevo.app.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a picture from storage at a size fit for decoding a QR code, and turns a bitmap into the
 * YUV420SP (NV21) bytes the zxing luminance source reads.
 */
public class MyImageUtils {
	/** Longest side a decoded picture is brought down to. */
	private static final int MAX_SIDE = 1024;

	/** The picture at path, sampled down by powers of two; null when it can't be read. */
	public static Bitmap decodeBitmapFromSDCard(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The bitmap as NV21: width*height luminance bytes, then interleaved V and U for each 2x2 block. */
	public static byte[] rgb2YUV(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int chromaWidth = (width + 1) / 2;
		int chromaHeight = (height + 1) / 2;
		byte[] yuv = new byte[width * height + 2 * chromaWidth * chromaHeight];
		int uvStart = width * height;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[y * width + x];
				int r = (pixel >> 16) & 0xff;
				int g = (pixel >> 8) & 0xff;
				int b = pixel & 0xff;
				int luma = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				yuv[y * width + x] = (byte) clamp(luma);
				if (y % 2 == 0 && x % 2 == 0) {
					int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
					int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
					int index = uvStart + (y / 2) * chromaWidth * 2 + (x / 2) * 2;
					yuv[index] = (byte) clamp(v);
					yuv[index + 1] = (byte) clamp(u);
				}
			}
		}
		return yuv;
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : (value > 255 ? 255 : value);
	}
}
