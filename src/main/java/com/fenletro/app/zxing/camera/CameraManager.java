package com.fenletro.app.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: opens the back camera on the preview surface (turned upright for a
 * portrait screen), hands single preview frames to the decoder, and gives the framing square
 * that ViewfinderView draws and the decoder reads.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
	private static CameraManager cameraManager;

	private final Point screenResolution;
	private Camera camera;
	private Point previewResolution;
	private Rect framingRect;
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			return;
		}
		camera = Camera.open();
		if (camera == null) {
			throw new IOException("no back camera");
		}
		camera.setPreviewDisplay(holder);
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewResolution = new Point(size.width, size.height);
		camera.setDisplayOrientation(90);
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** Sends the next preview frame to handler as message what: obj the bytes, arg1 and arg2 its width and height. */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera == null || !previewing) {
			return;
		}
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera cam) {
				handler.obtainMessage(what, previewResolution.x, previewResolution.y, data).sendToTarget();
			}
		});
	}

	/** The centred square, in screen pixels, where a code is to be held: five eighths of the narrow side. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * The part of a landscape preview frame under the framing square, as zxing reads it: the
	 * luminance plane is turned a quarter clockwise to match the portrait screen, then cropped.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[y * width + x];
			}
		}
		int uprightWidth = height;
		int uprightHeight = width;
		Rect frame = getFramingRect();
		int left = frame.left * uprightWidth / screenResolution.x;
		int top = frame.top * uprightHeight / screenResolution.y;
		int cropWidth = Math.min(frame.width() * uprightWidth / screenResolution.x, uprightWidth - left);
		int cropHeight = Math.min(frame.height() * uprightHeight / screenResolution.y, uprightHeight - top);
		return new PlanarYUVLuminanceSource(rotated, uprightWidth, uprightHeight, left, top,
				cropWidth, cropHeight, false);
	}
}
