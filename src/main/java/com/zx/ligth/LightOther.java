package com.zx.ligth;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * The flash light of devices other than HTC: it opens the back camera and sets its flash to
 * torch. Many devices light the torch only while a preview runs, so a small preview surface is
 * handed to LightActivity, which shows it until the first frame arrives and then steps back.
 */
@SuppressWarnings("deprecation")
public class LightOther extends Light {
	private final Context context;
	private Camera camera;

	public LightOther(Context context) {
		this.context = context;
	}

	@Override
	public void turnOn() {
		if (camera == null && !openCamera()) {
			return;
		}
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		super.turnOn();
	}

	@Override
	public void turnOff() {
		if (camera != null) {
			setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}
		super.turnOff();
	}

	@Override
	public boolean switchFlashlight(boolean isOpen) {
		if (isOpen) {
			turnOn();
		} else {
			turnOff();
		}
		return isOpenFlashlight;
	}

	@Override
	public void release() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Opens the camera and starts LightActivity with the preview surface; reports either outcome. */
	private boolean openCamera() {
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			cameraNotAvailable();
			return false;
		}
		SurfaceView surface = new SurfaceView(context);
		surface.getHolder().addCallback(surfaceCallback);
		LightActivity.surface = surface;
		Intent intent = new Intent(context, LightActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		cameraReady();
		return true;
	}

	private void setFlashMode(String mode) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFlashModes();
			if (modes != null && modes.contains(mode)) {
				parameters.setFlashMode(mode);
				camera.setParameters(parameters);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (camera == null) {
				return;
			}
			try {
				camera.setPreviewDisplay(holder);
				camera.setPreviewCallback(new Camera.PreviewCallback() {
					@Override
					public void onPreviewFrame(byte[] data, Camera cam) {
						cam.setPreviewCallback(null);
						LightActivity.onReceivedCameraData();
					}
				});
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
			LightActivity.onSurfaceReady();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	};
}
