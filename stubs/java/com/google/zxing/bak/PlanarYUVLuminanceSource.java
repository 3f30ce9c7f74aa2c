// Stands in for the old bundled zxing's PlanarYUVLuminanceSource; hands on to zxing core 3.5.4's.
package com.google.zxing.bak;

public final class PlanarYUVLuminanceSource extends LuminanceSource {
	private final com.google.zxing.PlanarYUVLuminanceSource source;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height, boolean reverseHorizontal) {
		super(width, height);
		source = new com.google.zxing.PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top,
				width, height, reverseHorizontal);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return source.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return source.getMatrix();
	}
}
