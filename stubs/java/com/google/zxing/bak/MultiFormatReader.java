// Stands in for the old bundled zxing's MultiFormatReader; hands on to zxing core 3.5.4's.
package com.google.zxing.bak;

import com.google.zxing.NotFoundException;

public final class MultiFormatReader {
	private final com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();

	/** Throws NotFoundException when the image holds no code zxing can read. */
	public Result decode(BinaryBitmap image) throws NotFoundException {
		return new Result(reader.decode(image.bitmap));
	}
}
