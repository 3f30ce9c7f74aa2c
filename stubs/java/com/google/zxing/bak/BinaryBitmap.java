// Stands in for the old bundled zxing's BinaryBitmap; hands on to zxing core 3.5.4's.
package com.google.zxing.bak;

import com.google.zxing.Binarizer;

public final class BinaryBitmap {
	final com.google.zxing.BinaryBitmap bitmap;

	public BinaryBitmap(Binarizer binarizer) {
		bitmap = new com.google.zxing.BinaryBitmap(binarizer);
	}
}
