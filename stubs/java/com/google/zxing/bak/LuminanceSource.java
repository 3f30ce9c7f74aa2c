// Stands in for the old bundled zxing's LuminanceSource; it is a zxing core 3.5.4 LuminanceSource.
package com.google.zxing.bak;

public abstract class LuminanceSource extends com.google.zxing.LuminanceSource {

	protected LuminanceSource(int width, int height) {
		super(width, height);
	}
}
