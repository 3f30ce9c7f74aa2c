package com.velbevo.app.share;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur: two rounds of a horizontal and a vertical pass, which together
 * come close to a gaussian blur of the given radius.
 */
public class FastBlur {

	/**
	 * Returns the blurred bitmap. With canReuseInBitmap and a mutable bitmap the pixels are
	 * blurred in place; otherwise a mutable copy is blurred and returned.
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap;
		if (canReuseInBitmap && sentBitmap.isMutable()) {
			bitmap = sentBitmap;
		} else {
			bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (radius < 1 || w == 0 || h == 0) {
			return bitmap;
		}
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int round = 0; round < 2; round++) {
			boxBlur(pix, tmp, w, h, radius, true);
			boxBlur(tmp, pix, w, h, radius, false);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Sets each pixel of out to the mean of the radius pixels either side of it in in, along rows
	 * or along columns. Pixels past the edge repeat the edge pixel.
	 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean rows) {
		int lines = rows ? h : w;
		int len = rows ? w : h;
		int step = rows ? 1 : w;
		int div = 2 * r + 1;
		for (int l = 0; l < lines; l++) {
			int start = rows ? l * w : l;
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int i = -r; i <= r; i++) {
				int p = in[start + clamp(i, len) * step];
				sa += p >>> 24;
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[start + i * step] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | (sb / div);
				int pOut = in[start + clamp(i - r, len) * step];
				int pIn = in[start + clamp(i + r + 1, len) * step];
				sa += (pIn >>> 24) - (pOut >>> 24);
				sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				sb += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
