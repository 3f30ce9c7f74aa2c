// Stands in for the old bundled zxing's HybridBinarizer; hands on to zxing core 3.5.4's.
package com.google.zxing.bak.common;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * Unlike zxing's, it does not extend GlobalHistogramBinarizer; calls go to a wrapped zxing
 * HybridBinarizer.
 */
public final class HybridBinarizer extends Binarizer {
	private final com.google.zxing.common.HybridBinarizer binarizer;

	public HybridBinarizer(LuminanceSource source) {
		super(source);
		binarizer = new com.google.zxing.common.HybridBinarizer(source);
	}

	@Override
	public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
		return binarizer.getBlackRow(y, row);
	}

	@Override
	public BitMatrix getBlackMatrix() throws NotFoundException {
		return binarizer.getBlackMatrix();
	}

	@Override
	public Binarizer createBinarizer(LuminanceSource source) {
		return new HybridBinarizer(source);
	}
}
